import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
	@Test
	public void theMusicPlaysAndTheSoundItemSwitchesThePlayer() {
		RPGCanvas c = Phone.fresh();
		assertEquals(Player.STARTED, c.load.p.getState());
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);
		assertTrue(c.isVolOn);
		Phone.press(c, Phone.FIRE);
		assertFalse(c.isVolOn);
		assertNull(c.bgPlayer);
		Phone.press(c, Phone.FIRE);
		assertTrue(c.isVolOn);
		assertNotNull(c.bgPlayer);
	}
}
