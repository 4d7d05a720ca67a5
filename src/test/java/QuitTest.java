/*
 * Checks that the menu item two UPs from the start destroys the midlet: the instance field is
 * cleared and the emulator no longer reports it as current.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void quitClosesTheMidlet() {
		RPGCanvas c = Phone.fresh();
		Phone.press(c, Phone.UP);
		Phone.press(c, Phone.UP);
		assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.press(c, Phone.FIRE);
		assertNull(RPGMidlet.instance);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
