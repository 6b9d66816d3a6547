package cn.com.galdetor.layer;

/**
 * An overlay view that frees its resources when it is removed.
 */
public abstract class Dialog extends View {
	public abstract void Release();
}
