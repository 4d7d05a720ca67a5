/*
 * Application entry point that first shows the ProgressThread loading screen and switches to the
 * RPGCanvas once loadProgressIsOver is set. The same flag decides, on pause and on destroy,
 * whether the canvas or the loader is stopped.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class RPGMidlet extends MIDlet {
	Display display;

	static RPGMidlet instance = null;

	RPGCanvas myCanvas;

	ProgressThread gameLoading = null;

	public RPGMidlet() {
		display = Display.getDisplay(this);
		instance = this;
		gameLoading = new ProgressThread(this);
	}

	protected void startApp() throws MIDletStateChangeException {
		if (gameLoading.loadProgressIsOver) {
			display.setCurrent(myCanvas);
			myCanvas.start();
		}
		else {
			display.setCurrent(gameLoading);
			gameLoading.start();
			// The canvas is created only if gaugeCnt is 0 right after the loader starts. Until it
			// is created, getCanvas returns null.
			if (gameLoading.gaugeCnt == 0) {
				myCanvas = new RPGCanvas(this);
				System.out.println("This is Done.");
			}
		}
	}

	protected void pauseApp() {
		if (gameLoading.loadProgressIsOver) {
			myCanvas.stop();
		}
		else {
			gameLoading.stop();
		}
	}

	protected void destroyApp(boolean unconditional) {
		if (gameLoading.loadProgressIsOver) {
			myCanvas.stop();
		}
		else {
			gameLoading.stop();
		}
	}

	public void exitMIDlet() {
		// Works through the static instance, then clears that instance.
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

	public RPGCanvas getCanvas() {
		return myCanvas;
	}
}
