/*
 * Boots the midlet once and then plays it from the test thread. Key events go through the
 * emulator's input method. Each frame is run by calling the canvas's input, update and draw
 * methods directly. Fields are read and written by name through reflection. Tests start from fresh
 * or newGame, which replace the running canvas, so each test gets its own canvas while the
 * launched midlet is shared.
 */
import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/** Runs RPGMidlet headless on MicroEmulator and plays it through the emulator's key input, a frame at a time. */
class Phone {
	static final ButtonName UP = ButtonName.UP, DOWN = ButtonName.DOWN, LEFT = ButtonName.LEFT,
			RIGHT = ButtonName.RIGHT, FIRE = ButtonName.SELECT;

	static RPGMidlet midlet;

	/**
	 * Synchronized and guarded by the midlet field, so the emulator starts once per JVM. It then
	 * polls every 20 ms, up to 500 times (10 s), until loading is over and the canvas is shown,
	 * and carries on whether or not that happened.
	 */
	static synchronized RPGMidlet launch() {
		if (midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", "RPGMidlet" });
			midlet = RPGMidlet.instance;
			for (int i = 0; i < 500 && !(midlet.gameLoading.loadProgressIsOver && shown(midlet.getCanvas())); i++) {
				sleep(20);
			}
		}
		return midlet;
	}

	/** A new canvas in place of the running one, as startApp builds it, in its menu. */
	static RPGCanvas fresh() {
		RPGCanvas old = launch().getCanvas();
		// Stops the old canvas and closes its load.p player before the new canvas is built.
		old.stop();
		old.load.p.close();
		RPGCanvas c = new RPGCanvas(midlet);
		// A fixed seed makes the canvas's random draws repeat from run to run.
		c.random.setSeed(1);
		midlet.myCanvas = c;
		midlet.display.setCurrent(c);
		// Waits at most 250 × 20 ms = 5 s for the new canvas to become current.
		for (int i = 0; i < 250 && !shown(c); i++) {
			sleep(20);
		}
		return c;
	}

	static RPGCanvas newGame() {
		RPGCanvas c = fresh();
		// FIRE on the item the menu opens on starts a new game.
		press(c, FIRE);
		return c;
	}

	static boolean shown(Displayable d) {
		return d != null && midlet.display.getCurrent() == d;
	}

	/** One pass of RPGCanvas.run(), without its sleep. */
	static void step(RPGCanvas c) {
		c.input();
		// gameState is read anew each frame because input() may have just changed it.
		switch (((Integer) get(c, "gameState")).intValue()) {
		case RPGCanvas.GAME_MENU:
			c.drawMenu();
			break;
		case RPGCanvas.GAME_START:
			// Adding the main-menu command each game frame puts it on a soft key, where
			// soft(c.mainMenu) can find it.
			c.addCommand(c.mainMenu);
			c.nextmessage();
			c.collidetest();
			c.draw();
			break;
		case RPGCanvas.GAME_ABOUT:
			c.drawMenuAbout();
			break;
		}
	}

	static void steps(RPGCanvas c, int frames) {
		for (int i = 0; i < frames; i++) {
			step(c);
		}
	}

	static void press(RPGCanvas c, ButtonName name) {
		hold(c, name, 1);
	}

	/**
	 * frames counts every step: frames-1 with the key down and one after release, so press is a
	 * single step. Before that last step it waits until actualKeyState reads 0, at most 100 tries
	 * 5 ms apart.
	 */
	static void hold(RPGCanvas c, ButtonName name, int frames) {
		J2SEButton b = button(name);
		input().buttonPressed(b, '\0');
		steps(c, frames - 1);
		input().buttonReleased(b, '\0');
		for (int i = 0; i < 100 && num(c, "actualKeyState") != 0; i++) {
			sleep(5);
		}
		step(c);
	}

	/** The soft key that carries the command, or null. */
	static J2SEButton softKey(Command cmd) {
		// Commands are compared by identity, so the exact Command object must be passed. Returning
		// null lets tests check that a command is not shown.
		for (Enumeration e = DeviceFactory.getDevice().getSoftButtons().elements(); e.hasMoreElements();) {
			SoftButton b = (SoftButton) e.nextElement();
			if (b.getCommand() == cmd) {
				return (J2SEButton) b;
			}
		}
		return null;
	}

	static void soft(Command cmd) {
		J2SEButton b = softKey(cmd);
		// No frame is stepped between or after, so callers add step(c) when the change must show
		// in gameState.
		input().buttonPressed(b, '\0');
		input().buttonReleased(b, '\0');
	}

	static J2SEInputMethod input() {
		return (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
	}

	static J2SEButton button(ButtonName name) {
		for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
			J2SEButton b = (J2SEButton) e.nextElement();
			// An unknown name throws IllegalArgumentException.
			if (b.getFunctionalName() == name) {
				return b;
			}
		}
		throw new IllegalArgumentException();
	}

	static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static int num(Object o, String name) {
		// Field.get boxes primitive int and boolean fields, and num and is unwrap them.
		return ((Integer) get(o, name)).intValue();
	}

	static boolean is(Object o, String name) {
		return ((Boolean) get(o, name)).booleanValue();
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static Field field(Object o, String name) {
		// Searches from the runtime class up through its superclasses, and the first declaration
		// found wins. If none matches, it throws IllegalArgumentException carrying the name.
		for (Class k = o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				// setAccessible lets tests read and write private fields.
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new IllegalArgumentException(name);
	}

	static void place(RPGCanvas c, int x, int y) {
		c.mrole.x = x;
		c.mrole.y = y;
	}

	/** Puts the hero just above the sprite, walks him down into it and lets a frame pass. */
	static void approach(RPGCanvas c, Sprite s) {
		place(c, s.getX(), s.getY() - 26);
		press(c, DOWN);
		step(c);
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interrupt becomes unchecked, so helpers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
