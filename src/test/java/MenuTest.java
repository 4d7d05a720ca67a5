/*
 * Walks the title menu with arrows and FIRE. Checks menuState and gameState as the About screen
 * and the game are entered and left through soft keys.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
	@Test
	public void arrowsMoveTheItemAndSoftKeysGoBetweenMenuAboutAndGame() {
		RPGCanvas c = Phone.fresh();
		Phone.press(c, Phone.DOWN);
		assertEquals(4, Phone.num(c, "menuState"));
		Phone.press(c, Phone.UP);
		Phone.press(c, Phone.UP);
		// Two UPs from 4 land on 7, not 2, so the values do not simply count down.
		assertEquals(7, Phone.num(c, "menuState"));
		Phone.press(c, Phone.FIRE);
		assertEquals(RPGCanvas.GAME_ABOUT, Phone.num(c, "gameState"));
		Phone.soft(c.backMenu);
		Phone.step(c);
		assertEquals(RPGCanvas.GAME_MENU, Phone.num(c, "gameState"));

		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);
		assertEquals(RPGCanvas.GAME_START, Phone.num(c, "gameState"));
		Phone.soft(c.mainMenu);
		// After the in-game menu soft key, UP lands on item 8.
		Phone.press(c, Phone.UP);
		assertEquals(RPGCanvas.GAME_MENU, Phone.num(c, "gameState"));
		assertEquals(8, Phone.num(c, "menuState"));
		Phone.soft(c.backGame);
		Phone.step(c);
		assertEquals(RPGCanvas.GAME_START, Phone.num(c, "gameState"));
	}
}
