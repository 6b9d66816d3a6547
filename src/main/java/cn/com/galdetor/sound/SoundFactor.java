package cn.com.galdetor.sound;

/**
 * Effect-sound player reached through Main.getFactor(). Every use is behind !Main.NOSOUND, which
 * is always true, and Main never creates one (its sf stays null), so it plays nothing; the
 * music goes through BackgroundMusic.
 */
public class SoundFactor {
	public void insertSound(String name) {
	}

	public void PlaySound(String name, boolean loop) {
	}

	public void removeSound(String name) {
	}

	/** Nothing plays, so every sound counts as finished. */
	public boolean isPlayerEnd(String name, boolean loop) {
		return true;
	}
}
