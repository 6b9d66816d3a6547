package tool;

/**
 * A screen object with logical bounds and a load/record life cycle.
 */
public interface ISObject {
	int getX();

	int getY();

	int getW();

	int getH();

	/** Prepares the object for a new load. */
	void reset();

	/** Called when its load has finished. */
	void die();

	/** Whether the object's record is complete, so it may be freed. */
	boolean isRecordComplete();
}
