package YYS.ProjectA17_1.YD_JFXD2046;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** Installs the game afresh, starts it as Android does and plays it: taps, keys and ticks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land")
public abstract class Player {
	ActivityController<_Project> controller;
	_Project activity;
	MyView view;

	SensorManager sensors;

	@Before
	public void install() {
		// An hour-long track: Robolectric's looping player piles up its events at every end of track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		GameInterface.setResult(2);
		newProcess();
		launch();
		ticks(10);
	}

	/** Static fields outlive an activity as they would a process: a new process starts them afresh. */
	static void newProcess() {
		Game.state = Game.STATE_NULL;
		Game.isLogicOn = false;
		_Project.isPaying = false;
		MyView.intkill = new int[7];
		MyView.gold = 0;
		MyView.intscore = new int[2];
		MyView.isPay = false;
		MyView.isBuythegun = new boolean[] {true, false, false, false, false, false};
		MyView.isPayBao = false;
		MyView.guanqia = 1;
		MyView.isFire = false;
		Gun.zidan = new int[] {8, 30, 1, 60, 30, 60};
		Gun.danjiazidan = new int[] {999, 100, 60, 300, 100, 60};
	}

	void launch() {
		controller = Robolectric.buildActivity(_Project.class).setup();
		activity = controller.get();
		view = activity.canvas.view;
	}

	/** Closes the activity and its process, then starts both again. */
	void restart() {
		activity.finish();
		controller.pause().stop().destroy();
		newProcess();
		launch();
	}

	static void ticks(int n) {
		ShadowLooper.idleMainLooper(50L * n, TimeUnit.MILLISECONDS);
	}

	void touch(int action, int x, int y) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps cover button i. */
	void cover(int i) {
		tap(270, 112 + 36 * i);
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** From the cover at level 1: start, then the tap on the teach panel that plays. */
	void play() {
		cover(0);
		tap(100, 150);
		ticks(10);
	}

	static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}
}
