/*
 * Wraps one MIDP media Player built from a classpath resource, so callers can loop, start, stop
 * and close it without handling media exceptions. Load and playback errors are printed, not
 * thrown. If creation fails, p stays null and every later call does nothing.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class AudioPlayer {
	Player p = null;

	public AudioPlayer(String name, String type) {
		this(name, type, false);
	}

	public AudioPlayer(String name, String type, boolean prefetch) {
		try {
			p = Manager.createPlayer(getClass().getResourceAsStream(name), type);
			// A null player is turned into a MediaException so it is reported through the same
			// catch as the other media errors.
			if (p == null) {
				throw new MediaException(name);
			}
			if (prefetch) {
				p.prefetch();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void setLoop() {
		if (p != null) {
			// A loop count of -1 makes the player repeat without end once started.
			p.setLoopCount(-1);
		}
	}

	public void play() {
		try {
			if (p != null) {
				p.start();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		try {
			if (p != null) {
				p.stop();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		if (p != null) {
			p.close();
		}
	}
}
