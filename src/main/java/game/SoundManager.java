/*
 * Plays the game's three sounds (0 looping music, 1 win, 2 hit) unless muted.
 */
package game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager {
	private static final String[] FILES = { "/music.wav", "/win.wav", "/hit.wav" };
	private static SoundManager instance;
	/**
	 * One player for each entry of FILES, indexed by sound number; an entry stays null when its
	 * file is missing or fails to open, and play and stopAll skip null entries.
	 */
	private final Player[] players = new Player[FILES.length];
	private boolean muted = false;

	private SoundManager() {
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/** Opens every player; one that fails is printed and stays null. */
	public final void loadSounds() {
		for (int i = 0; i < FILES.length; i++) {
			try {
				InputStream in = getClass().getResourceAsStream(FILES[i]);
				if (in == null) {
					System.out.println("SoundManager: missing " + FILES[i]);
					continue;
				}
				Player player = Manager.createPlayer(in, "audio/x-wav");
				player.realize();
				player.prefetch();
				// Only the music, sound 0, gets a loop count of -1, which in MMAPI makes it repeat
				// until stopped.
				if (i == 0) {
					player.setLoopCount(-1);
				}
				players[i] = player;
			} catch (Exception e) {
				System.out.println("SoundManager: cannot open " + FILES[i] + ": " + e);
			}
		}
	}

	/** Restarts sound i from the beginning; nothing when muted or not loaded. */
	public final void play(int i) {
		if (muted || players[i] == null) {
			return;
		}
		try {
			// Stopping and rewinding to time 0 before start makes a sound that is still playing
			// begin again rather than carry on.
			players[i].stop();
			players[i].setMediaTime(0);
			players[i].start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stopAll() {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null) {
				try {
					players[i].stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final boolean isMuted() {
		return muted;
	}

	public final void setMuted(boolean muted) {
		this.muted = muted;
		// Muting stops whatever is playing; unmuting starts nothing, so the music resumes only on
		// the next play(0).
		if (muted) {
			stopAll();
		}
	}

	public final void toggle() {
		setMuted(!muted);
	}
}
