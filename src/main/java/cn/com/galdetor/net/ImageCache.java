package cn.com.galdetor.net;

import cn.com.galdetor.libg.L9Util;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Image;

/**
 * Images by path, each loaded once. A path such as "/ui/exitBox.png" is the asset
 * ui/exitBox.png. Clear() only forgets the images: those already handed out stay valid.
 */
public class ImageCache {
	private static final Map<String, Image> images = new HashMap<String, Image>();

	/** The image at path, or null (logged) if the asset is missing. */
	public static Image createImage(String path) {
		synchronized (images) {
			Image img = images.get(path);
			if (img == null) {
				img = L9Util.loadImage(path);
				if (img != null) {
					images.put(path, img);
				}
			}
			return img;
		}
	}

	/** As createImage(path); the flag is ignored. */
	public static Image createImage(String path, boolean f1) {
		return createImage(path);
	}

	/** As createImage(path); the flags are ignored. */
	public static Image createImage(String path, boolean f1, boolean f2) {
		return createImage(path);
	}

	public static void Clear() {
		synchronized (images) {
			images.clear();
		}
	}
}
