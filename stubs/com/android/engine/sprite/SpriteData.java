package com.android.engine.sprite;

import android.graphics.Bitmap;

import com.android.engine.tools.Util;

/**
 * Stand-in for the sprite engine's data: one image drawn for every frame, and the frame count of
 * each action, read from the asset spriteFile (one line, e.g. "4 4 4 1 1").
 */
public class SpriteData {
	final Bitmap image;
	final int[] frames;

	public SpriteData(String spriteFile, Bitmap image) {
		this.image = image;
		String[] counts = Util.readTextFileUnicode(spriteFile).trim().split("\\s+");
		frames = new int[counts.length];
		for (int i = 0; i < counts.length; i++) {
			frames[i] = Integer.parseInt(counts[i]);
		}
	}
}
