/*
 * Checks start-up: the gauge fills to its maximum and the canvas is shown in the menu with a live
 * thread. pauseApp and destroyApp each end that thread, while startApp starts a new one.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void loadingHandsOverToTheCanvasWhoseLoopPauseAndDestroyStop() throws Exception {
		RPGMidlet m = Phone.launch();
		RPGCanvas c = m.getCanvas();
		assertTrue(m.gameLoading.loadProgressIsOver);
		assertEquals(m.gameLoading.gauge.getMaxValue(), m.gameLoading.gaugeCnt);
		assertTrue(Phone.shown(c));
		Thread loop = c.gameThread;
		assertTrue(loop.isAlive());
		assertEquals(RPGCanvas.GAME_MENU, Phone.num(c, "gameState"));

		m.pauseApp();
		// join(2000) waits at most 2 s, so a loop that will not stop fails the next assertion
		// instead of hanging.
		loop.join(2000);
		assertFalse(loop.isAlive());
		m.startApp();
		loop = c.gameThread;
		assertTrue(loop.isAlive());
		m.destroyApp(true);
		loop.join(2000);
		assertFalse(loop.isAlive());
	}
}
