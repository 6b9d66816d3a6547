package tool;

/**
 * Fixed-point arithmetic in 16.16 format, with long intermediates.
 */
public class MathFP {
	private static final int SHIFT = 16;

	public static int toFP(int i) {
		return i << SHIFT;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> SHIFT);
	}

	public static int div(int a, int b) {
		return (int) (((long) a << SHIFT) / b);
	}

	public static int abs(int i) {
		return i < 0 ? -i : i;
	}

	/** Integer square root of a plain (not fixed-point) int. */
	public static int sqrts(int i) {
		return (int) Math.sqrt(i);
	}
}
