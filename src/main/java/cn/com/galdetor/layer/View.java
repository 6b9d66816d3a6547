package cn.com.galdetor.layer;

/**
 * An overlay in ParentLogic.views; while any is open, its update() replaces the logic's update.
 */
public abstract class View {
	public abstract void update();
}
