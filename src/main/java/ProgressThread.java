/*
 * A loading screen whose background thread advances a gauge with a maximum of 10 by one step every
 * 100 ms. When the gauge is full and the midlet has a canvas, it sets loadProgressIsOver, calls
 * the midlet's startApp and ends.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.midlet.MIDletStateChangeException;

public class ProgressThread extends Form implements Runnable {
	RPGMidlet midlet;

	Gauge gauge;

	Thread thread;

	int gaugeCnt = 0;

	boolean loadProgressIsOver = false;

	public ProgressThread(RPGMidlet midlet) {
		super("");
		this.midlet = midlet;
		gauge = new Gauge("", false, 10, 0);
		append(gauge);
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	public void stop() {
		// Clearing thread ends run's loop, because the loop compares its own thread with this
		// field on every pass.
		thread = null;
	}

	public void run() {
		Thread currentThread = Thread.currentThread();
		while (currentThread == thread) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (gaugeCnt < gauge.getMaxValue()) {
				gauge.setValue(++gaugeCnt);
			}
			else if (midlet.getCanvas() != null) {
				loadProgressIsOver = true;
				try {
					midlet.startApp();
				} catch (MIDletStateChangeException e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}
}
