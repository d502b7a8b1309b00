/*
 * Robolectric tests of play: level start behind the fade, monster spawning and the level end,
 * shots, gun slots, reloading, rewards and attacks, tilt scrolling, the bomb, the pause menu and
 * game over. They step MyCanvas's 50 ms tick with Player's ticks helper, feed touches and
 * accelerometer events, and place monsters directly with monster().
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

public class PlayTest extends Player {
	/** A monster of type at x, y that attacks after its first step. */
	private Enemy monster(int type, int x, int y) {
		Enemy enemy = new Enemy(view.sprdata[type], view.sprbaozhadata, view.sprspr, type, view.MapX);
		enemy.SprEnemy.setPosition(x, y);
		enemy.Long = 0;
		view.vecEnemy.addElement(enemy);
		return enemy;
	}

	private static boolean dead(Enemy enemy) {
		// This mirrors MyView.isLive: action 2 or above counts as dying.
		return enemy.SprEnemy.getAction() >= 2;
	}

	private void tilt(float x) {
		// Only the x axis is set. The tests expect a negative value to set isRight and a positive
		// one isLeft.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 0})
				.setTimestamp(1).build());
	}

	@Test
	public void enteringPlayStartsTheLevelBehindTheFade() {
		cover(0);
		monster(0, 300, 200);
		// Leftover state is planted before play starts, to show that entering play resets it.
		view.MapX = -100;
		MyView.HeroLife = 1;
		Gun.zidan[1] = 0;
		tap(100, 150);
		assertEquals(Game.STATE_STANDARD, Game.state);
		assertEquals(MyView.HERO_LIFE, MyView.HeroLife);
		assertEquals(0, view.MapX);
		assertTrue(view.vecEnemy.isEmpty());
		assertEquals(30, Gun.zidan[1]);
		// Logic stays off for the 6-tick fade, so ten ticks are enough to switch it on.
		assertFalse(Game.isLogicOn);
		ticks(10);
		assertTrue(Game.isLogicOn);
	}

	@Test
	public void aLevelSendsItsMonstersThenEndsInTheShop() {
		// isPay lets the next-level button at (250, 270) pass the activation check at guanqia 3.
		MyView.guanqia = 3;
		MyView.isPay = true;
		cover(0);
		tap(250, 270);
		ticks(10);
		// Level 3 sends 10 + 5 * 3 = 25 monsters, one per 40 ticks. The bomb clears each one and
		// life is refilled, so only the 25th is type 6.
		for (int i = 0; i < 25; i++) {
			ticks(40);
			int type = ((Enemy) view.vecEnemy.lastElement()).index;
			assertTrue(i < 24 ? type <= 3 : type == 6);
			MyView.isPayBao = true;
			MyView.HeroLife = MyView.HERO_LIFE;
		}
		ticks(10);
		assertEquals(Game.STATE_SHOP, Game.state);
		// The raised level is saved, so it survives the restart.
		assertEquals(4, MyView.guanqia);
		restart();
		assertEquals(4, MyView.guanqia);
	}

	@Test
	public void aTouchAimsAndFiresOneShotThatHitsOnlyTheMonsterUnderIt() {
		play();
		Enemy near = monster(0, 200, 200);
		Enemy far = monster(0, 300, 200);
		// A shot lands once its impact animation ends, which takes 8 ticks here.
		touch(MotionEvent.ACTION_DOWN, 197, 210);
		touch(MotionEvent.ACTION_UP, 197, 210);
		ticks(8);
		assertEquals(8, Gun.zidan[0]);
		touch(MotionEvent.ACTION_DOWN, 197, 210);
		assertTrue(MyView.isFire);
		ticks(8);
		assertEquals(7, Gun.zidan[0]);
		assertEquals(999, Gun.danjiazidan[0]);
		assertTrue(dead(near));
		assertFalse(dead(far));
		// The kill is counted once, and the round score grows with the gold earned.
		assertEquals(1, MyView.intkill[0]);
		assertTrue(MyView.gold >= 5);
		assertEquals(MyView.gold, MyView.intscore[1]);
	}

	@Test
	public void slotsChangeToOwnedGunsAndAnAreaShotHitsAround() {
		play();
		// x 150 is slot 3. It is ignored until that gun is owned, then selects index 2.
		tap(150, 300);
		assertEquals(0, view.gun.index);
		MyView.isBuythegun[2] = true;
		tap(150, 300);
		assertEquals(2, view.gun.index);
		Enemy near = monster(0, 250, 200);
		Enemy far = monster(0, 350, 200);
		// The area shot reaches the monster near the aim point but not the one 100 px further
		// right.
		touch(MotionEvent.ACTION_DOWN, 200, 240);
		ticks(8);
		assertTrue(dead(near));
		assertFalse(dead(far));
	}

	@Test
	public void aGunReloadsFromItsReserve() {
		play();
		MyView.isBuythegun[1] = true;
		// x 90 selects slot 2, gun index 1.
		tap(90, 300);
		Gun.zidan[1] = 1;
		Gun.danjiazidan[1] = 100;
		touch(MotionEvent.ACTION_DOWN, 240, 160);
		// The test expects a reserve of 100 to refill the clip to 30 and drop to 99.
		ticks(20);
		assertEquals(30, Gun.zidan[1]);
		assertEquals(99, Gun.danjiazidan[1]);
		Gun.zidan[1] = 1;
		Gun.danjiazidan[1] = 5;
		touch(MotionEvent.ACTION_DOWN, 240, 160);
		ticks(20);
		// With a reserve of 5, the clip and the reserve are expected to end at 4 each.
		assertEquals(4, Gun.zidan[1]);
		assertEquals(4, Gun.danjiazidan[1]);
	}

	@Test
	public void aMonsterRewardsOnceAndItsAttackLandsOncePerAnimation() {
		Enemy enemy = monster(1, 300, 200);
		enemy.Behit(100);
		int gold = MyView.gold;
		assertTrue(gold >= 20 && gold < 30);
		// A second hit on a dying monster gives no more gold and no second kill.
		enemy.Behit(100);
		assertEquals(gold, MyView.gold);
		assertEquals(1, MyView.intkill[1]);
		play();
		monster(0, 300, 200);
		// A monster set to attack at once is expected to cost 3 life in 35 ticks and leave the
		// hurt sprite back at action 1.
		ticks(35);
		assertEquals(MyView.HERO_LIFE - 3, MyView.HeroLife);
		assertEquals(1, MyView.sprhurt.getAction());
	}

	@Test
	public void tiltScrollsTheMapAndItsMonstersWithinItsEdges() {
		play();
		Enemy enemy = monster(0, 300, 200);
		tilt(-5);
		assertTrue(view.isRight);
		ticks(10);
		// Ten ticks at 6 px move the map to -60. The monster moves 3 px on its own plus 60 px with
		// the map.
		assertEquals(-60, view.MapX);
		assertEquals(300 - 3 - 60, enemy.SprEnemy.getX());
		ticks(100);
		// Scrolling stops at the right edge, 480 - 1050 = -570. Tilting the other way returns the
		// map to 0.
		assertEquals(480 - 1050, view.MapX);
		tilt(5);
		assertTrue(view.isLeft);
		ticks(100);
		assertEquals(0, view.MapX);
	}

	@Test
	public void aBombKillsEveryMonsterAndShakesTheScreen() {
		play();
		activity.bommNumber = 2;
		Enemy small = monster(0, 100, 200);
		Enemy big = monster(4, 400, 200);
		// (280, 10) is the bomb button. The next tick uses up the flag, and the spent bomb is
		// saved, leaving 1 after the restart.
		tap(280, 10);
		assertTrue(MyView.isPayBao);
		ticks(1);
		assertTrue(dead(small) && dead(big));
		assertFalse(MyView.isPayBao);
		assertNotEquals(0, view.xExcursion);
		restart();
		assertEquals(1, activity.bommNumber);
	}

	@Test
	public void thePauseMenuStopsPlayAndOffersItsItems() {
		play();
		Enemy enemy = monster(0, 300, 200);
		// A long walk keeps the monster moving, so an unchanged x proves the pause stops it.
		enemy.Long = 100;
		tap(440, 10);
		assertTrue(view.isPause && view.isOption);
		int x = enemy.SprEnemy.getX();
		ticks(20);
		assertEquals(x, enemy.SprEnemy.getX());
		// The four menu rows sit at y 125, 155, 185 and 215. 155 opens settings, and 140 is then
		// its music row.
		tap(100, 155);
		tap(100, 140);
		assertFalse(Game.mo.isMusicOn);
		// Back from settings returns to the still-open pause menu.
		back();
		tap(100, 185);
		assertTrue(view.isHelp);
		back();
		assertTrue(view.isOption && !view.isHelp);
		tap(100, 125);
		assertFalse(view.isPause);
		ticks(5);
		assertNotEquals(x, enemy.SprEnemy.getX());
		back();
		assertTrue(view.isPause && view.isOption);
		tap(100, 215);
		assertEquals(Game.STATE_COVER, Game.state);
		assertFalse(view.isPause);
	}

	@Test
	public void gameOverRecordsTheScoreAndShowsTheTable() {
		play();
		MyView.intscore[1] = 300;
		// Life at 0 ends the game on the next tick.
		MyView.HeroLife = 0;
		ticks(1);
		assertEquals(Game.STATE_COVER, Game.state);
		assertTrue(view.isScore);
		restart();
		assertEquals(300, activity.canvas.game.scoreArray[0]);
	}
}
