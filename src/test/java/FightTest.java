/*
 * Drives fights through the emulator. The hero walks into a soldier or the boss, picks an attack
 * with FIRE, UP, FIRE, and the tests check mroleProperty[0], hero and boss blood, and whether the
 * beaten foe's slot gets a new sprite.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class FightTest {
	static void fight(RPGCanvas c, Sprite foe) {
		Phone.approach(c, foe);
		Phone.press(c, Phone.FIRE);
		Phone.press(c, Phone.UP);
		Phone.press(c, Phone.FIRE);
		// Seven plain frames let the attack play out before the caller checks the result.
		Phone.steps(c, 7);
	}

	@Test
	public void aSoldierAttacksOnceThenMovesAwayAndTheHeroJumps() {
		RPGCanvas c = Phone.newGame();
		Npc soldier = c.load.npc[2];
		fight(c, soldier);
		assertEquals(1, RPGCanvas.mroleProperty[0]);
		assertTrue(Phone.num(c, "roleBloodHeight") < 40);
		assertFalse(soldier.isVisible());
		// The defeated soldier's slot in npc now holds a different Npc object.
		assertNotSame(soldier, c.load.npc[2]);
		assertTrue(Phone.is(c, "isSelectAttack"));
		Phone.press(c, Phone.FIRE);
		Phone.steps(c, 6);
		assertFalse(Phone.is(c, "isSelectAttack"));
		assertEquals(0, Phone.num(c, "inputmode"));
	}

	@Test
	public void eachSoldierIsHisOwnAndTheSecondCountsTwice() {
		RPGCanvas c = Phone.newGame();
		Npc second = c.load.npc[3];
		fight(c, second);
		// Beating the second soldier alone raises mroleProperty[0] from 0 to 2, while the third
		// adds only 1, giving 3.
		assertEquals(2, RPGCanvas.mroleProperty[0]);
		assertNotSame(second, c.load.npc[3]);
		assertTrue(Phone.is(c, "isChoose"));
		// In the choice that opens after the win, DOWN then FIRE sets inputmode to 3. One more
		// FIRE and four frames return it to 0.
		Phone.press(c, Phone.DOWN);
		Phone.press(c, Phone.FIRE);
		assertEquals(3, Phone.num(c, "inputmode"));
		Phone.press(c, Phone.FIRE);
		Phone.steps(c, 4);
		assertEquals(0, Phone.num(c, "inputmode"));

		Npc third = c.load.npc[4];
		fight(c, third);
		assertEquals(3, RPGCanvas.mroleProperty[0]);
		assertNotSame(third, c.load.npc[4]);
	}

	@Test
	public void theBossLosesFiveARoundUntilHeDiesAndANewGameBringsHimBack() {
		RPGCanvas c = Phone.newGame();
		Phone.hold(c, Phone.RIGHT, 5);
		// Raising hero blood to 1000 keeps the hero alive through every round of the loop.
		Phone.set(c, "roleBloodHeight", new Integer(1000));
		fight(c, c.load.property[1]);
		int rounds = 0;
		// Each round is FIRE plus 6 frames to strike, then 7 more frames. The cap of 10 makes a
		// boss that never dies fail on the count instead of hanging.
		while (!Phone.is(c, "isBossDead") && rounds < 10) {
			Phone.press(c, Phone.FIRE);
			Phone.steps(c, 6);
			rounds++;
			// At zero kills the expected values run 25, 20, 15, 10, 5, 0 and -5 over the seven
			// rounds required below.
			assertEquals(30 - 5 * rounds, Phone.num(c, "bossBlood"));
			Phone.steps(c, 7);
		}
		assertEquals(7, rounds);
		assertFalse(c.load.property[1].isVisible());
		// The main-menu soft key, then FIRE, starts a new game, which must bring the boss back and
		// reset screenx to 0.
		Phone.soft(c.mainMenu);
		Phone.press(c, Phone.FIRE);
		assertFalse(Phone.is(c, "isBossDead"));
		assertTrue(c.load.property[1].isVisible());
		assertEquals(0, c.screenx);
	}

	@Test
	public void moreKillsHitTheBossHarder() {
		RPGCanvas c = Phone.newGame();
		RPGCanvas.mroleProperty[0] = 8;
		fight(c, c.load.property[1]);
		Phone.press(c, Phone.FIRE);
		Phone.steps(c, 6);
		// With mroleProperty[0] at 8, the first blow takes boss blood from 30 to 22: 8 points
		// instead of the 5 seen at 0.
		assertEquals(22, Phone.num(c, "bossBlood"));
	}

	@Test
	public void defenceAtZeroEndsTheGame() {
		RPGCanvas c = Phone.newGame();
		Phone.set(c, "roleBloodHeight", new Integer(1));
		// No soft key carries the exit command during play, so its appearance after the fight
		// marks the game over.
		assertNull(Phone.softKey(c.exitGame));
		fight(c, c.load.npc[2]);
		Phone.step(c);
		assertTrue(Phone.num(c, "roleBloodHeight") <= 0);
		assertNotNull(Phone.softKey(c.exitGame));
	}
}
