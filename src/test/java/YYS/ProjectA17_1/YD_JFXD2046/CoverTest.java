/*
 * Robolectric tests of the cover buttons, the help, about and score panels, the music and sound
 * switches, the score table, saved records, the paycode dialog and the activity lifecycle. They
 * drive the app through Player's helpers cover, tap, back, restart and press. Several tests
 * restart the activity and check what was read back from SharedPreferences.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class CoverTest extends Player {
	@Test
	public void startAtLevelOneTeachesThenATapPlays() {
		// At guanqia 1, the first cover button opens the teaching text and stays on the cover.
		cover(0);
		assertTrue(view.isTeach);
		assertEquals(Game.STATE_COVER, Game.state);
		// (400, 20) lies outside the panel, but any tap during teaching starts play.
		tap(400, 20);
		assertFalse(view.isTeach);
		assertEquals(Game.STATE_STANDARD, Game.state);
	}

	@Test
	public void settingsSwitchMusicAndSoundAndAreReadAtTheNextStart() {
		assertTrue(Game.mo.playerMusic.isPlaying());
		cover(1);
		assertTrue(view.isOption);
		// (140 - 110) * 2 / 120 = 0 picks the music row. The tap at y 200 gives 1, the sound row.
		tap(100, 140);
		assertFalse(Game.mo.playerMusic.isPlaying());
		tap(100, 200);
		// The Robolectric SoundPool shadow's play list is read through reflection. It stays empty
		// while sound is off.
		List<?> played = ReflectionHelpers.getField(shadowOf(Game.mo.soundPool), "playedSounds");
		Game.mo.voiceStartSound(2);
		assertEquals(0, played.size());
		// (10, 10) is outside the panel, which closes settings. isOption follows isPause, which is
		// false on the cover.
		tap(10, 10);
		assertFalse(view.isOption);
		// The restart reloads record 1, so both switches come back off and the music stays paused.
		restart();
		assertFalse(Game.mo.isMusicOn);
		assertFalse(Game.mo.isSoundOn);
		assertFalse(Game.mo.playerMusic.isPlaying());
		Game.mo.isSoundOn = true;
		Game.mo.voiceStartSound(2);
		assertEquals(1, ((List<?>) ReflectionHelpers.getField(shadowOf(Game.mo.soundPool), "playedSounds")).size());
	}

	@Test
	public void helpAboutAndScoresOpenPanelsThatATapOutsideOrBackCloses() {
		Game game = activity.canvas.game;
		cover(2);
		assertTrue(view.isHelp);
		assertEquals("触屏瞄准开火，倾斜手机移动视野，点底部换枪，点钢弹全屏轰炸。", String.join("", game.strText[0]));
		for (String line : game.strText[0]) {
			assertTrue(MyCanvas.paint.measureText(line) <= game.textDrawAreaW);
		}
		// A tap inside a text panel is ignored. Only the tap outside closes it and releases
		// strText.
		tap(100, 150);
		assertTrue(view.isHelp);
		tap(10, 10);
		assertFalse(view.isHelp);
		assertNull(game.strText);
		cover(3);
		assertTrue(view.isAbout);
		assertTrue(game.strText[0].length > 0);
		back();
		assertFalse(view.isAbout);
		cover(4);
		assertTrue(view.isScore);
		back();
		assertFalse(view.isScore);
		cover(5);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void doScoreKeepsTheTableDescending() {
		Game game = activity.canvas.game;
		// The cases show the table's rules. A score equal to the last entry (20) is not inserted.
		// A score equal to 40 goes after the existing 40, and the lowest entry drops off.
		game.scoreArray = new int[] {50, 40, 30, 20, 10};
		game.doScore(35);
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, game.scoreArray);
		game.doScore(20);
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, game.scoreArray);
		game.doScore(40);
		assertArrayEquals(new int[] {50, 40, 40, 35, 30}, game.scoreArray);
		game.doScore(60);
		assertArrayEquals(new int[] {60, 50, 40, 40, 35}, game.scoreArray);
	}

	@Test
	public void recordsAndPurchasesSurviveARestart() {
		Game game = activity.canvas.game;
		game.scoreArray[0] = 500;
		MyView.gold = 1234;
		MyView.guanqia = 3;
		MyView.isBuythegun[2] = true;
		Gun.danjiazidan[1] = 7;
		Game.mo.isSoundOn = false;
		// Each record is saved on its own before the restart reads both back.
		Game.mo.saveData((byte) 1, game);
		MyView.isPay = true;
		activity.bommNumber = 4;
		activity.isFirstNew = false;
		activity.isSecondNew = true;
		activity.isFirstSuper = false;
		Game.mo.saveData((byte) 2, game);
		restart();
		assertEquals(500, activity.canvas.game.scoreArray[0]);
		assertEquals(1234, MyView.gold);
		assertEquals(3, MyView.guanqia);
		assertTrue(MyView.isBuythegun[2]);
		assertEquals(7, Gun.danjiazidan[1]);
		assertFalse(Game.mo.isSoundOn);
		assertTrue(MyView.isPay);
		assertEquals(4, activity.bommNumber);
		assertFalse(activity.isFirstNew);
		assertTrue(activity.isSecondNew);
		assertFalse(activity.isFirstSuper);
	}

	@Test
	public void thePaycodeMenuSavesTheCodeThatTheNextStartReads() {
		// The field starts at "001". The saved value is expected back without the spaces typed
		// around it.
		assertEquals("001", paycodeDialog().getText().toString());
		paycodeDialog().setText(" 777 ");
		press(DialogInterface.BUTTON_POSITIVE);
		restart();
		assertEquals("777", paycodeDialog().getText().toString());
	}

	private EditText paycodeDialog() {
		activity.onOptionsItemSelected(new RoboMenuItem(_Project.ITEM0));
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	@Test
	public void pauseStopsTiltPlayAndMusicAndFinishingReleasesTheMusic() {
		play();
		// Pausing the activity opens the pause menu, pauses the music and removes the sensor
		// listener. Resuming registers one again.
		controller.pause();
		assertTrue(view.isPause && view.isOption);
		assertFalse(Game.mo.playerMusic.isPlaying());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		controller.resume();
		assertEquals(1, shadowOf(sensors).getListeners().size());
		activity.showDialog("计费", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Undefined error", shadowOf(dialog).getMessage().toString());
		MediaPlayer music = Game.mo.playerMusic;
		activity.finish();
		controller.pause().stop().destroy();
		// Finishing and destroying the activity leaves the music player in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}
}
