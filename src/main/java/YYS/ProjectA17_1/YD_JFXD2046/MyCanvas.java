package YYS.ProjectA17_1.YD_JFXD2046;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.engine.tools.Util;

/**
 * The game's view: every 50 ms it runs the screens' logic, paints them into a 480x320 buffer and
 * shows the buffer, in the screen coordinates that the touches use.
 */
public class MyCanvas extends View {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;
	public static Paint paint;
	public Game game;
	public MyView view;
	final Bitmap buffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Canvas bufferCanvas = new Canvas(buffer);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			if (_Project.running) {
				view.logic();
				view.paint(bufferCanvas);
				invalidate();
				handler.postDelayed(this, 50);
			}
		}
	};

	public MyCanvas(Context context) {
		super(context);
		Util.setContext(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(14);
		paint.setColor(Color.WHITE);
		game = new Game();
		view = new MyView(game);
		game.init(view);
		Game.mo.playMusic();
		view.setStateAndFadeOn(Game.STATE_COVER);
		handler.post(tick);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(buffer, 0, 0, null);
	}

	/** BACK closes an open panel, or opens the pause menu in play. */
	public void keyPressed(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !view.closePanel() && Game.state == Game.STATE_STANDARD) {
			view.isPause = true;
			view.isOption = true;
		}
	}

	/** The tick ends with the activity's window. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(tick);
	}

	public void keyReleased(int keyCode) {
	}

	/** The activity goes to the background: play pauses with its menu, and so does the music. */
	public void hideNotify() {
		if (Game.state == Game.STATE_STANDARD) {
			view.isPause = true;
			view.isOption = true;
		}
		if (Game.mo.playerMusic != null && Game.mo.playerMusic.isPlaying()) {
			Game.mo.playerMusic.pause();
		}
	}
}
