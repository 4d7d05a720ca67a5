/*
 * A still sprite whose single frame is the whole image, with x and y stored alongside the position
 * passed to setPosition.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Property extends Sprite {
	int x;
	int y;

	public Property(Image img, int x, int y) {
		super(img);
		this.x = x;
		this.y = y;
		this.setPosition(x, y);
	}
}
