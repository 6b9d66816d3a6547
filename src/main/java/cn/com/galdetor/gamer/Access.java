package cn.com.galdetor.gamer;

import java.util.regex.Pattern;

/**
 * Reading back the arrays of the saved game.
 */
public class Access {
	/**
	 * The inverse of GameConsts.createKeep: "1,4,0" gives {1, 4, 0} and "" gives an empty array.
	 * Each piece is trimmed; a piece that is not a number throws NumberFormatException.
	 */
	public static int[] spilt(String text, String separator) {
		if (text.length() == 0) {
			return new int[0];
		}
		String[] pieces = text.split(Pattern.quote(separator), -1);
		int[] out = new int[pieces.length];
		for (int i = 0; i < pieces.length; i++) {
			out[i] = Integer.parseInt(pieces[i].trim());
		}
		return out;
	}
}
