/*
 * Exercises the seller, npc[5], with the gold held in mroleProperty[4]: buying healing, buying a
 * sword and selling it back, and lists that stay open when gold or a sword is lacking.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ShopTest {
	/**
	 * Starts a game, sets the gold, walks into the seller and presses FIRE once, which opens the
	 * seller's question.
	 */
	static RPGCanvas shop(int gold) {
		RPGCanvas c = Phone.newGame();
		RPGCanvas.mroleProperty[4] = gold;
		Phone.approach(c, c.load.npc[5]);
		Phone.press(c, Phone.FIRE);
		return c;
	}

	@Test
	public void theSellerSellsHealingAndSwordsAndBuysSwords() {
		RPGCanvas c = shop(2);
		assertTrue(Phone.is(c, "sellerAsk"));
		assertFalse(Phone.is(c, "showyesorno"));
		Phone.set(c, "roleBloodHeight", new Integer(30));
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.FIRE);
		// Healing costs 1 gold and adds 3 blood: 30 becomes 33 and gold goes from 2 to 1.
		assertEquals(33, Phone.num(c, "roleBloodHeight"));
		assertEquals(1, RPGCanvas.mroleProperty[4]);

		Phone.approach(c, c.load.npc[5]);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);
		// The sword costs 1 gold: gold goes from 1 to 0 and mroleProperty[1] from 0 to 1.
		assertEquals(0, RPGCanvas.mroleProperty[4]);
		assertEquals(1, RPGCanvas.mroleProperty[1]);

		Phone.approach(c, c.load.npc[5]);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.FIRE);
		assertTrue(Phone.is(c, "isSell"));
		Phone.press(c, Phone.FIRE);
		// Selling the sword pays back 1 gold and clears isSell.
		assertEquals(1, RPGCanvas.mroleProperty[4]);
		assertEquals(0, RPGCanvas.mroleProperty[1]);
		assertFalse(Phone.is(c, "isSell"));
	}

	@Test
	public void withoutGoldOrASwordTheListStaysOpen() {
		RPGCanvas c = shop(0);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.FIRE);
		assertTrue(Phone.is(c, "isBuy"));
		// With no gold the buy list stays open: isBuy stays true and inputmode stays 3.
		assertEquals(3, Phone.num(c, "inputmode"));
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);

		Phone.approach(c, c.load.npc[5]);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.UP);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.FIRE);
		assertTrue(Phone.is(c, "isSell"));
		// With no sword the sell list stays open, in inputmode 1.
		assertEquals(1, Phone.num(c, "inputmode"));
	}
}
