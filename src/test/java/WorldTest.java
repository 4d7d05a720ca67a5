/*
 * Plays the overworld through Phone: walking and the view that follows it, blocking by edges and
 * obstacles, NPC messages, the cleric's quest, pick-ups, and entering and leaving the house.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class WorldTest {
	@Test
	public void arrowsWalkTheHeroWithHisFramesAndTheViewFollows() {
		RPGCanvas c = Phone.newGame();
		assertEquals(50, c.mrole.x);
		assertEquals(50, c.mrole.y);
		Phone.hold(c, Phone.RIGHT, 5);
		// Five frames of RIGHT move the hero from 50 to 70 and screenx to 20, using animation
		// frames 8 to 11.
		assertEquals(70, c.mrole.x);
		assertEquals(20, c.screenx);
		assertTrue(c.mrole.getFrame() >= 8 && c.mrole.getFrame() <= 11);
		Phone.hold(c, Phone.DOWN, 2);
		// Two frames of DOWN move y from 50 to 58, using frames 0 to 3.
		assertEquals(58, c.mrole.y);
		assertTrue(c.mrole.getFrame() <= 3);
	}

	@Test
	public void edgesObstaclesAndTheHouseStopTheHero() {
		RPGCanvas c = Phone.newGame();
		Phone.place(c, 2, 2);
		// From (2, 2), two frames left and up stop at 0, not below.
		Phone.hold(c, Phone.LEFT, 2);
		Phone.hold(c, Phone.UP, 2);
		assertEquals(0, c.mrole.x);
		assertEquals(0, c.mrole.y);
		// At (78, 250) and at (302, 330), RIGHT leaves x unchanged.
		Phone.place(c, 78, 250);
		Phone.hold(c, Phone.RIGHT, 3);
		assertEquals(78, c.mrole.x);
		Phone.place(c, 302, 330);
		Phone.hold(c, Phone.RIGHT, 3);
		assertEquals(302, c.mrole.x);
	}

	@Test
	public void touchingAnNpcShowsItsMessageUntilFireOrWalkingAway() {
		RPGCanvas c = Phone.newGame();
		Npc cleric = c.load.npc[1];
		Phone.approach(c, cleric);
		// Touching an NPC sets curmessage to its name plus message1 and curpicture to its large
		// image. Two UP frames away clear the message.
		assertEquals(cleric.name + cleric.message1, c.curmessage);
		assertSame(cleric.imgbig, c.curpicture);
		Phone.hold(c, Phone.UP, 2);
		assertNull(c.curmessage);

		Npc girl = c.load.npc[0];
		// The girl is met from below at y 86. Touching her sets pause, and FIRE clears it.
		Phone.place(c, girl.getX(), 86);
		Phone.press(c, Phone.UP);
		Phone.step(c);
		assertTrue(girl.pause);
		assertEquals(girl.name + girl.message1, c.curmessage);
		Phone.press(c, Phone.FIRE);
		assertFalse(girl.pause);
	}

	@Test
	public void theClericsCatQuestCountsOnce() {
		RPGCanvas c = Phone.newGame();
		Npc cleric = c.load.npc[1];
		Phone.approach(c, cleric);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.FIRE);
		// Two FIREs at the cleric set missionmessage.
		assertNotNull(c.missionmessage);
		Phone.approach(c, c.load.property[0]);
		Phone.press(c, Phone.FIRE);
		assertFalse(c.load.property[0].isVisible());
		Phone.approach(c, cleric);
		assertEquals(cleric.name + cleric.message2, c.curmessage);
		// After property[0] is picked up, the cleric shows message2 and mroleProperty[2] becomes
		// 1. Touching him again with DOWN must leave it at 1.
		assertEquals(1, RPGCanvas.mroleProperty[2]);
		Phone.press(c, Phone.DOWN);
		assertEquals(1, RPGCanvas.mroleProperty[2]);
	}

	@Test
	public void foodHealsAndReturnsSwordArmsGoldPays() {
		RPGCanvas c = Phone.newGame();
		Phone.set(c, "roleBloodHeight", new Integer(30));
		Property food = c.load.property[2];
		Phone.approach(c, food);
		Phone.press(c, Phone.FIRE);
		// Food adds 3 but stops at 40: 30 becomes 33 and 39 becomes 40. Each eaten item is
		// replaced by a new object.
		assertEquals(33, Phone.num(c, "roleBloodHeight"));
		assertFalse(food.isVisible());
		assertNotSame(food, c.load.property[2]);
		Phone.set(c, "roleBloodHeight", new Integer(39));
		Phone.approach(c, c.load.property[2]);
		Phone.press(c, Phone.FIRE);
		assertEquals(40, Phone.num(c, "roleBloodHeight"));

		Phone.approach(c, c.load.property[3]);
		Phone.press(c, Phone.FIRE);
		// property[3] sets mroleProperty[1] to 1 and disappears.
		assertEquals(1, RPGCanvas.mroleProperty[1]);
		assertFalse(c.load.property[3].isVisible());

		Property gold = c.load.property[5];
		Phone.approach(c, gold);
		Phone.press(c, Phone.FIRE);
		// property[5] adds 1 to mroleProperty[4] and its slot gets a new object.
		assertEquals(1, RPGCanvas.mroleProperty[4]);
		assertNotSame(gold, c.load.property[5]);
	}

	@Test
	public void theDoorLeadsIntoTheRoomWhoseFurnitureBlocksAndExitLeadsOut() {
		RPGCanvas c = Phone.newGame();
		Phone.place(c, 338, 390);
		// Walking up from (338, 390) switches scene to 2 and puts the hero at room coordinates
		// (80, 153).
		Phone.hold(c, Phone.UP, 2);
		assertEquals(2, Phone.num(c, "scene"));
		assertEquals(80, c.mrole.roomx);
		assertEquals(153, c.mrole.roomy);
		int y = c.mrole.y;
		c.mrole.roomx = 110;
		c.mrole.roomy = 50;
		// At room point (110, 50), RIGHT leaves roomx unchanged.
		Phone.hold(c, Phone.RIGHT, 2);
		assertEquals(110, c.mrole.roomx);
		c.mrole.roomx = 80;
		c.mrole.roomy = 153;
		Phone.hold(c, Phone.LEFT, 20);
		assertEquals(1, Phone.num(c, "scene"));
		// Walking left out of the room returns scene to 1, with y 4 more than before entering.
		assertEquals(y + 4, c.mrole.y);
	}
}
