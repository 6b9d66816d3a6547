package cn.com.galdetor.libg;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of parsed animation data (with its image) per media-table key.
 */
public class MSDateManager {
	private static final MSDateManager instance = new MSDateManager();
	private final Map<String, L9Object.Data> cache = new HashMap<String, L9Object.Data>();

	public static MSDateManager getInstance() {
		return instance;
	}

	/** The data of key, read on first use. */
	synchronized L9Object.Data getAnuDate(String key) {
		L9Object.Data data = cache.get(key);
		if (data == null) {
			data = L9Object.load(key);
			cache.put(key, data);
		}
		return data;
	}

	/**
	 * Forgets the cached data (and so its image) of key. L9Objects that already hold it keep it.
	 * Unknown keys are ignored.
	 */
	public synchronized void removeAnuDate(String key, boolean alsoImage) {
		cache.remove(key);
	}
}
