package cn.com.galdetor.libg;

import cn.com.galdetor.main.Main;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The media table: animation keys (such as "tbl/cutTree") to their animation file and image.
 * Entries stay for the whole run; defining a table again changes nothing.
 *
 * FORMAT of a table file (asset data/tbl/*.tbl): UTF-8 text, one entry per line,
 *
 *     key  anuPath  pngKey  dx  dy
 *
 * with the fields separated by whitespace; blank lines and lines starting with # are skipped.
 * anuPath is the asset path of the animation, with its extension (anu/hall/cutTree.anu, format
 * in L9Object); pngKey is the MyImg key of its image, without extension (anu/hall/cutTree);
 * dx and dy are an x and y offset (logical pixels) added to every frame piece. Example:
 *
 *     # key        anu file               png key            dx dy
 *     tbl/cutTree  anu/hall/cutTree.anu   anu/hall/cutTree   0  0
 */
public class ParserTbl {
	private static final ParserTbl instance = new ParserTbl();
	/** key -> {anuPath, pngKey, dx, dy} */
	private static final Map<String, String[]> entries = new HashMap<String, String[]>();

	public static ParserTbl getInstance() {
		return instance;
	}

	/** Adds every entry of the table asset path (a missing file is logged and skipped). */
	public void defineMedia(String path) {
		String[] lines = Main.getMainInstance().getTxtDate(path);
		if (lines == null) {
			return;
		}
		for (String line : lines) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s+");
			addAnuKeyAndPngKey(f[0], f[1], f[2], f[3], f[4]);
		}
	}

	/**
	 * Registers or replaces one entry. A changed entry drops the key's cached animation data, so
	 * the next L9Object of that key reads the new one.
	 */
	public static void addAnuKeyAndPngKey(String key, String anuPath, String pngKey, String dx,
			String dy) {
		String[] entry = { anuPath, pngKey, dx, dy };
		synchronized (entries) {
			if (Arrays.equals(entries.put(key, entry), entry)) {
				return;
			}
		}
		MSDateManager.getInstance().removeAnuDate(key, true);
	}

	/** The entry {anuPath, pngKey, dx, dy} of key, or null. */
	static String[] getEntry(String key) {
		synchronized (entries) {
			return entries.get(key);
		}
	}
}
