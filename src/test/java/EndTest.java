/*
 * Checks that walking onto the end spot ends the game only once isBossDead is set and
 * mroleProperty[0] is 2. It then checks that the exit soft key destroys the midlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class EndTest {
	@Test
	public void theFlagEndsTheGameOnceTheBossIsDeadAndTheExitKeyCloses() {
		RPGCanvas c = Phone.newGame();
		Phone.place(c, 338, 390);
		Phone.hold(c, Phone.UP, 42);
		Phone.hold(c, Phone.LEFT, 3);
		// On the first visit the boss is alive, so gameOver must stay false.
		assertFalse(Phone.is(c, "gameOver"));

		Phone.hold(c, Phone.RIGHT, 3);
		Phone.set(c, "isBossDead", Boolean.TRUE);
		RPGCanvas.mroleProperty[0] = 2;
		Phone.hold(c, Phone.LEFT, 3);
		assertTrue(Phone.is(c, "gameOver"));
		Phone.step(c);
		Phone.soft(c.exitGame);
		assertNull(RPGMidlet.instance);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
