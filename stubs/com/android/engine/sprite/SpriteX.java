package com.android.engine.sprite;

import android.graphics.Canvas;

/**
 * Stand-in for the sprite engine's animated sprite: paint draws the image centred on x, y and
 * steps to the next frame of the action; once the last frame is painted the action is over until
 * the next paint starts it again at frame 0.
 */
public class SpriteX {
	private final SpriteData data;
	private int x, y;
	private int action, sequence;
	private boolean over;
	private boolean visible = true;

	public SpriteX(SpriteData data) {
		this.data = data;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setAction(int action) {
		this.action = action;
		sequence = 0;
		over = false;
	}

	public int getAction() {
		return action;
	}

	public int getSequence() {
		return sequence;
	}

	public boolean getActionPlayOver() {
		return over;
	}

	public int getWidth() {
		return data.image.getWidth();
	}

	public int getHeight() {
		return data.image.getHeight();
	}

	public void paint(Canvas g) {
		if (!visible) {
			return;
		}
		if (over) {
			sequence = 0;
			over = false;
		}
		g.drawBitmap(data.image, x - getWidth() / 2, y - getHeight() / 2, null);
		if (sequence + 1 >= data.frames[action]) {
			over = true;
		} else {
			sequence++;
		}
	}
}
