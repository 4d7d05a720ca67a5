/*
 * Checks that a fresh canvas starts its music with the MIDI sequencer open, and that the menu's
 * sound item switches isVolOn and bgPlayer off and back on.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.sound.midi.Sequencer;

import org.junit.Test;

public class SoundTest {
	@Test
	public void theMusicPlaysAndTheSoundItemSwitchesThePlayer() {
		RPGCanvas c = Phone.fresh();
		assertEquals(Player.STARTED, c.load.p.getState());
		assertTrue(((Sequencer) Phone.get(c.load.p, "sequencer")).isOpen());
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);
		assertTrue(c.isVolOn);
		// Each further FIRE toggles: off leaves bgPlayer null, and on builds a new one.
		Phone.press(c, Phone.FIRE);
		assertFalse(c.isVolOn);
		assertNull(c.bgPlayer);
		Phone.press(c, Phone.FIRE);
		assertTrue(c.isVolOn);
		assertNotNull(c.bgPlayer);
	}
}
