package cn.com.galdetor.net;

/**
 * Cache of strip sprites. This game creates no SpriteX, so there is never anything to clear.
 */
public class SpriteXCache {
	public static void Clear() {
	}
}
