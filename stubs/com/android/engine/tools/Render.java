package com.android.engine.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for the sprite engine's drawing helpers. Anchors are J2ME Graphics bits: 1 HCENTER,
 * 2 VCENTER, 4 LEFT, 8 RIGHT, 16 TOP, 32 BOTTOM.
 */
public class Render {
	private static final Paint PAINT = new Paint();

	public static void drawFill(Canvas g, int x, int y, int w, int h, int color) {
		PAINT.setColor(color);
		g.drawRect(x, y, x + w, y + h, PAINT);
	}

	/** Cells 0-9 of image are the digits; cell 10, the sign, goes first when sign is set. */
	public static void drawImageNumber(Canvas g, Bitmap image, int number, int x, int y, int cellW, int cellH,
			int gap, boolean sign, int anchor) {
		String digits = Integer.toString(number);
		int n = digits.length() + (sign ? 1 : 0);
		int w = n * cellW + (n - 1) * gap;
		if ((anchor & 1) != 0) {
			x -= w / 2;
		} else if ((anchor & 8) != 0) {
			x -= w;
		}
		if ((anchor & 2) != 0) {
			y -= cellH / 2;
		} else if ((anchor & 32) != 0) {
			y -= cellH;
		}
		for (int i = 0; i < n; i++) {
			int cell = sign && i == 0 ? 10 : digits.charAt(sign ? i - 1 : i) - '0';
			int left = x + i * (cellW + gap);
			g.drawBitmap(image, new Rect(cell * cellW, 0, cell * cellW + cellW, cellH),
					new Rect(left, y, left + cellW, y + cellH), null);
		}
	}
}
