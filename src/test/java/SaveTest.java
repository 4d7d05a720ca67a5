/*
 * Loads from the menu's second item, moves the hero to x 70, saves with mroleProperty[0] at 3,
 * then builds a fresh canvas and loads again.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SaveTest {
	@Test
	public void saveKeepsTheGameForLoadAfterARestart() {
		RPGCanvas c = Phone.fresh();
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);
		assertEquals(RPGCanvas.GAME_START, Phone.num(c, "gameState"));

		Phone.hold(c, Phone.RIGHT, 5);
		RPGCanvas.mroleProperty[0] = 3;
		Phone.soft(c.mainMenu);
		Phone.press(c, Phone.UP);
		Phone.press(c, Phone.UP);
		Phone.press(c, Phone.FIRE);
		assertEquals(RPGCanvas.GAME_START, Phone.num(c, "gameState"));

		c = Phone.fresh();
		// A fresh canvas resets mroleProperty[0] to 0, so the 3 read after loading can only come
		// from storage.
		assertEquals(0, RPGCanvas.mroleProperty[0]);
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);
		assertEquals(70, c.mrole.x);
		assertEquals(3, RPGCanvas.mroleProperty[0]);
	}
}
