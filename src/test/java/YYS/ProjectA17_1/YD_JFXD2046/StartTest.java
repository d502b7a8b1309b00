/*
 * Checks launch: the billing application class is used, and cover logic waits for the fade.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends Player {
	@Test
	public void startShowsTheCoverAndRunsItsLogicOnceTheFadeEnds() {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		// Unlike install, restart runs no ticks, so the fade is still going.
		restart();
		assertEquals(Game.STATE_COVER, Game.state);
		assertFalse(Game.isLogicOn);
		ticks(10);
		assertTrue(Game.isLogicOn);
	}
}
