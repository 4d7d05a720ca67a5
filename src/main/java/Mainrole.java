/*
 * A player sprite that tracks two separate positions, an outdoor x, y and a room roomx, roomy, and
 * can undo its most recent step in either one.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Mainrole extends Sprite {

	int x;

	int y;

	int selecty = 145;

	/**
	 * Last applied delta, shared by move and moveroom, so unmove and unmoveroom negate whichever
	 * call came last. After move(2, 0), unmove calls move(-2, 0), which sets lastx to -2, so a
	 * second unmove steps +2 again.
	 */
	int lastx, lasty;

	int roomx;

	int roomy;

	int directionup = 12;

	int directiondown = 0;

	int directionleft = 4;

	int directionright = 8;

	public Mainrole(Image roleimg, int width, int height, int sx, int sy,
					int rx, int ry) {

		super(roleimg, width, height);

		x = sx;

		y = sy;

		roomx = rx;

		roomy = ry;

	}

	/**
	 * Leaves x and y at 0.
	 */
	public Mainrole(Image roleimg, int width, int height, int rx, int ry) {
		super(roleimg, width, height);
		roomx = rx;
		roomy = ry;
	}

	public void move(int increasex, int increasey) {

		x += increasex;

		y += increasey;

		lastx = increasex;

		lasty = increasey;

	}

	public void moveroom(int increasex, int increasey) {

		roomx += increasex;

		roomy += increasey;

		lastx = increasex;

		lasty = increasey;

	}

	void unmove() {
		move(-lastx, -lasty);
	}

	void unmoveroom() {
		moveroom(-lastx, -lasty);
	}

}
