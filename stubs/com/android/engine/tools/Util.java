package com.android.engine.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

/**
 * Stand-in for the sprite engine's utilities: random numbers, assets, text and hit tests.
 */
public class Util {
	private static final Random RANDOM = new Random();
	private static Context context;

	/** Hands over the Context whose assets loadImage and readTextFileUnicode read. */
	public static void setContext(Context c) {
		context = c;
	}

	/** A number in [0, n). */
	public static int getRandomInt(int n) {
		return RANDOM.nextInt(n);
	}

	/** Decodes the asset name + ".png". */
	public static Bitmap loadImage(String name) {
		try (InputStream in = context.getAssets().open(name + ".png")) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	public static String readTextFileUnicode(String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(path, e);
		}
	}

	/** The text between start and end, searched from index from. */
	public static String readTextFormString(String buffer, String start, String end, int from) {
		int begin = buffer.indexOf(start, from) + start.length();
		return buffer.substring(begin, buffer.indexOf(end, begin));
	}

	/** Wraps text into lines no wider than width, breaking at '\n' too. */
	public static String[] getStringSub(Paint paint, String text, int width) {
		ArrayList<String> lines = new ArrayList<String>();
		StringBuilder line = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '\n' || line.length() > 0 && paint.measureText(line.toString() + c) > width) {
				lines.add(line.toString());
				line.setLength(0);
			}
			if (c != '\n') {
				line.append(c);
			}
		}
		if (line.length() > 0) {
			lines.add(line.toString());
		}
		return lines.toArray(new String[0]);
	}

	public static boolean isPointInclusionRect(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
