/*
 * Tests the shop and the paid offers through Player by tapping screen points, answering the
 * billing dialog with press and checking static game fields. Payments fail while GameInterface
 * answers 2, as install sets it, and succeed once a test sets 1. Since restart resets the statics
 * before launching, each value asserted after it must be restored by the game on launch.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShopTest extends Player {
	/** From the cover at level 2, where start opens the shop. */
	private void shop() {
		MyView.guanqia = 2;
		cover(0);
		assertEquals(Game.STATE_SHOP, Game.state);
	}

	/** Taps an offer, checks that its dialog shows payType's message, and buys. */
	private void buy(int x, int y, int payType) {
		tap(x, y);
		// The message shows which offer was tapped, so a wrong offer fails here before any
		// payment.
		assertEquals(_Project.payMsg[payType], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(_Project.isPaying);
	}

	@Test
	public void theShopSellsGunsAndAmmoForGoldThenStartsTheNextLevel() {
		// Marks the game activated, so the exit at 250,270 starts the level rather than opening
		// the activation prompt.
		MyView.isPay = true;
		MyView.gold = 600;
		shop();
		tap(200, 40);
		tap(250, 170);
		// 600 gold does not buy gun 2; gun 1 then costs 500, leaving 100, and tapping buy again on
		// an owned gun charges nothing.
		assertFalse(MyView.isBuythegun[2]);
		assertEquals(600, MyView.gold);
		tap(120, 40);
		tap(250, 170);
		assertTrue(MyView.isBuythegun[1]);
		assertEquals(100, MyView.gold);
		tap(250, 170);
		assertEquals(100, MyView.gold);
		// Ammo costs 50 gold for 30 rounds: gold 100 becomes 50, ammo 100 becomes 130.
		tap(250, 220);
		assertEquals(50, MyView.gold);
		assertEquals(130, Gun.danjiazidan[1]);
		MyView.gold = 100000;
		tap(435, 40);
		tap(250, 170);
		assertFalse(MyView.isBuythegun[5]);
		tap(250, 270);
		assertEquals(Game.STATE_STANDARD, Game.state);
		restart();
		assertTrue(MyView.isBuythegun[1]);
		assertEquals(130, Gun.danjiazidan[1]);
		assertEquals(50, MyView.gold);
	}

	@Test
	public void level2WaitsForActivation() {
		shop();
		// The saved level makes the next process open the shop again, so activation can be retried
		// after restart.
		Game.mo.saveData((byte) 1, activity.canvas.game);
		tap(250, 270);
		assertTrue(view.is判断);
		// With result 2 activation fails and the game falls back to the cover.
		tap(400, 130);
		assertEquals(Game.STATE_COVER, Game.state);
		assertFalse(_Project.isPaying);
		restart();
		cover(0);
		assertEquals(Game.STATE_SHOP, Game.state);
		tap(250, 270);
		assertEquals(Game.STATE_SHOP, Game.state);
		GameInterface.setResult(1);
		tap(400, 130);
		assertEquals(Game.STATE_STANDARD, Game.state);
		restart();
		assertTrue(MyView.isPay);
	}

	@Test
	public void theGoldPackAddsGoldOnlyWhenPaid() {
		shop();
		tap(250, 270);
		tap(400, 250);
		// While the activation prompt is open the gold pack shows no dialog; tapping 100,250
		// closes the prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(100, 250);
		assertFalse(view.is判断);
		tap(400, 250);
		press(DialogInterface.BUTTON_NEGATIVE);
		buy(400, 250, Game.PAY_GAME_Money);
		assertEquals(0, MyView.gold);
		GameInterface.setResult(1);
		buy(400, 250, Game.PAY_GAME_Money);
		assertEquals(75000, MyView.gold);
	}

	@Test
	public void theDestroyerGunIsSoldOnlyByPayment() {
		shop();
		tap(435, 40);
		tap(80, 135);
		assertFalse(MyView.isBuythegun[5]);
		GameInterface.setResult(1);
		tap(80, 135);
		assertTrue(MyView.isBuythegun[5]);
		restart();
		assertTrue(MyView.isBuythegun[5]);
	}

	@Test
	public void coverOffersRewardOnlyWhenPaidAndMoveOn() {
		// The offer at 430,40 changes after each paid purchase: 1 bomb, then 5 bombs and 50000
		// gold, then 500000 gold.
		buy(430, 40, Game.PAY_GAME_FIRSTNEW);
		assertEquals(0, activity.bommNumber);
		GameInterface.setResult(1);
		buy(430, 40, Game.PAY_GAME_FIRSTNEW);
		assertEquals(1, activity.bommNumber);
		buy(430, 40, Game.PAY_GAME_SECONDNEW);
		assertEquals(6, activity.bommNumber);
		assertEquals(50000, MyView.gold);
		buy(430, 40, Game.PAY_GAME_NEW);
		assertEquals(550000, MyView.gold);
		buy(330, 40, Game.PAY_GAME_FIRSTSUPER);
		assertEquals(11, activity.bommNumber);
		buy(330, 40, Game.PAY_GAME_SUPER);
		assertEquals(35, activity.bommNumber);
		assertEquals(800000, MyView.gold);
	}

	@Test
	public void withNoBombsLeftTheBombButtonSellsOne() {
		play();
		// With no bombs the button asks for payment; a failed one neither grants the bomb nor
		// leaves the game paused.
		tap(280, 10);
		assertFalse(view.isPause);
		assertFalse(MyView.isPayBao);
		GameInterface.setResult(1);
		tap(280, 10);
		assertTrue(MyView.isPayBao);
		assertFalse(view.isPause);
		assertFalse(_Project.isPaying);
	}
}
