/*
 * A sprite that carries dialogue text and a large image, and that patrols when run on a thread: it
 * walks one pixel at a time horizontally and animates by frame index. The pause flag freezes the
 * walk and the animation, but the loop keeps sleeping and never ends.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Npc extends Sprite implements Runnable {
	String name;

	String message1;

	String message2;

	int npcx;

	int npcy;

	Image imgbig;

	boolean pause = false;

	int step = 1;

	int directionLeft = 4;

	int directionRight = 8;

	/**
	 * An offset from 0 to 3 added to the direction base, so walking right shows frames 8 to 11 and
	 * walking left shows 4 to 7. The image therefore needs at least 12 frames.
	 */
	int frame = 0;

	int direction = directionRight;

	public Npc(Image img, int width, int height, String name, String message1,
			int x, int y, String message2, Image imgbig) {
		super(img, width, height);
		this.name = name;
		this.message1 = message1;
		this.npcx = x;
		this.npcy = y;
		this.message2 = message2;
		this.imgbig = imgbig;
		this.setPosition(npcx, npcy);
	}

	public Npc(Image img, int width, int height) {
		super(img, width, height);
	}

	/**
	 * Loops forever, stepping one pixel every 150 ms between x 120 and 220 and cycling frames
	 * direction to direction+3.
	 */
	public void run() {
		while (true) {
			if (!pause) {
				setFrame(direction + frame);
				frame++;
				if (frame == 4) {
					frame = 0;
				}
				npcx = npcx + step;
				this.setPosition(npcx, npcy);
				// The position is set before this bounds check. At 220 the sprite is drawn at 220,
				// and the next pass with step -1 moves it to 219.
				if (npcx >= 220) {
					npcx = 220;
					direction = directionLeft;
					frame=0;
					step = -step;
				}
				if (npcx <= 120) {
					npcx = 120;
					direction = directionRight;
					frame=0;
					step = -step;
				}
			}
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
