package cn.com.galdetor.gamer;

/**
 * The pay result: the pay classes set it (above 0 paid, below 0 failed, 0 none) and the logics
 * poll it each frame.
 */
public class Gamer {
	private volatile int payType;
	private int score;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
