/*
 * Static drawing and text helpers for MIDP lcdui screens: wrapping and drawing text with a Font,
 * drawing numbers cell by cell from a digit strip (an Image or a MyImg), reading classpath text
 * resources, and splitting strings and simple tags. Pixel-wrapped text goes from drawString
 * through splitString, which removes '$' markers with replaceToNull. The resource readers pull
 * lines through readline. The only shared static state is one Random used by getRandomInt.
 */
package cn.com.galdetor.libg;

import cn.com.galdetor.logic.ParentLogic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class PubToolKit {
	/**
	 * Shared by every getRandomInt call.
	 */
	private static final Random rd = new Random();// 随机实例
	private Font strFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			12);

	/*
	 * 字符串自动换行
	 */
	public static int drawString(ParentLogic logic, String str, int x, int y, int width, Font f,
			int color, Graphics g) {
		// Wraps with splitString only when the whole string is wider than width. Each line is
		// centred within [x, x+width] and drawn through logic.drawString with anchor 0. The result
		// is the y just below the last line. A null str is drawn as the text "null". splitString
		// is only reached for non-empty text, so its null return for "" never gets here.
		int i;
		String[] str1 = new String[1];
		if(str == null)
			str = "null";
		if (f.stringWidth(str) > width) {
			str1 = splitString(str, width, f);
		} else {
			str1[0] = str;
		}
		g.setColor(color);
		g.setFont(f);
		for (i = 0; i < str1.length; i++) {
			String string = str1[i];
			int tempx = x + width / 2 - f.stringWidth(string) / 2;
			logic.drawString(g, string, tempx, y, 0);
			y += f.getHeight();
		}
		return y;
	}
	
	/*
	 * 字符串自动换行
	 */
	public static int drawString2(String str, int x, int y, int width, Font f,
			int color, Graphics g) {
		// Same wrapping as the drawString above, but lines are left-aligned at x and drawn
		// directly on g.
		int i;
		String[] str1 = new String[1];
		if(str == null)
			str = "null";
		if (f.stringWidth(str) > width) {
			str1 = splitString(str, width, f);
		} else {
			str1[0] = str;
		}
		g.setColor(color);
		g.setFont(f);
		for (i = 0; i < str1.length; i++) {
			g.drawString(str1[i], x, y, 0);
			y += f.getHeight();
		}
		return y;
	}

	/*
	 * 根据字符串的长度和所给的font截取str
	 */
	public static String[] splitString(String str, int width, Font f) {
		// Adds up the pixel width of each character except '$' until the total reaches width,
		// records a line starting at preLenth, and rescans from the cut. Returns null for an empty
		// str.
		int strLenth = 0;
		int preLenth = 0; // 新截取的字符串长度
		String str1;
		if (str.length() == 0) {
			return null;
		} else {
			Vector vec = new Vector();
			char[] chars = str.toCharArray();
			StringBuffer tempBuffer = new StringBuffer();
			int x = f.stringWidth(str);
			if (x <= width) {
				vec.addElement(str);
			} else {
				// k is the index of the latest '$'. The loop's i++ makes scanning resume at n+1.
				int k = -1;
				int n = 0;
				boolean bt = false;
				// A '$' toggles a marked span and adds no width. If the width runs out inside a
				// span that does not start the line, the line is cut just before that span's '$',
				// so the span moves whole to the next line; a span that starts the line is cut
				// like plain text.
				for (int i = 0; i < str.length(); i++) {
					String str2 = str.substring(i, (i + 1));
					if ("$".equals(str2)) {
						bt = !bt;
						k = i;
					} else {
						strLenth = f.stringWidth(str2) + strLenth;
					}
					if (strLenth >= width) {
						if (bt && k > preLenth) {
							// Clearing bt lets the rescan of the '$' at k switch it on again, so
							// the span starts over on the new line.
							n = k - 1;
							bt = false;
							i = k;
							vec.addElement(str.substring(preLenth, k));
						} else {
							// When the last character overshoots the width, that character starts
							// the next line and is measured again there. An exact fit, or a lone
							// character wider than the width, stays on this line.
							if (strLenth == width || i == preLenth) {
								// Example: width 10 with 4-pixel characters "abcd". At i=2 the
								// total is 12, so "ab" is added, n=1, and i++ measures 'c' again
								// on the new line. With width 8, the total is exactly 8 at i=1, so
								// i becomes 2 and "ab" still ends the line.
								i = i + 1;
							}
							vec.addElement(str.substring(preLenth, i));
							n = i - 1;
						}
						preLenth = i;
						strLenth = 0;
						// 继续扫描的位置
						i = n;
					}
				}
				// Whatever follows the last cut becomes the final line.
				if (preLenth < str.length()) {
					vec.addElement(str.substring(preLenth));
				}
			}
			String[] strArray = new String[vec.size()];
			for (int i = 0; i < vec.size(); i++) {
				str1 = (String) vec.elementAt(i);
				// Markers are removed only after the cuts are chosen, so they steer line breaks
				// but never show.
				strArray[i] = replaceToNull(str1, '$');
			}
			return strArray;
		}
	}

	/*
	 * 根据输入参数画字符串 返回：int[] {w, h} w 显示内容首行宽 h 显示内容总高
	 */
	public static int[] drawString(Graphics g, String str, Font font,
			int length, int x, int y, int color) {
		// Cuts str by character count, not pixel width, into ceil(len/length) rows. The block is
		// drawn so its bottom edge is at y. The result is {first-row width, total height}.
		int rowNumber = 0;
		int showx = 0;
		int drawY = 0;

		// Example: 25 characters with length 10 give 3 rows of 10, 10 and 5.
		if (str.length() % length == 0)
			rowNumber = str.length() / length;
		else
			rowNumber = str.length() / length + 1;

		StringBuffer[] ArrayLog = new StringBuffer[rowNumber];

		int h = font.getHeight() * rowNumber;

		drawY = y - h;
		g.setColor(color);
		g.setFont(font);
		for (int i = 0; i < rowNumber; i++) {
			ArrayLog[i] = new StringBuffer();
			if (i < rowNumber - 1) {
				ArrayLog[i].append(str.substring(i * length, (i + 1) * length));
			} else {
				ArrayLog[i].append(str.substring(i * length));
			}
			// Every row uses the left edge that centres the first row on x.
			if (showx == 0) {
				showx = x - font.stringWidth(ArrayLog[0].toString()) / 2;
			}
			g.drawString(ArrayLog[i].toString(), showx, drawY, 0);
			drawY += font.getHeight();// 一行文本的高
		}

		int w = font.stringWidth(ArrayLog[0].toString());

		return new int[] { w, h };
	}

	/*
	 * 去除字串中的固定字符
	 */

	public static String replaceToNull(String str, char ch) {
		// Copies every character except ch into a new string.
		char[] c = str.toCharArray();
		StringBuffer strBuff = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (ch != c[i]) {
				strBuff.append(c[i]);
			}
		}
		return strBuff.toString();
	}

	/*
	 * 生产随机数(0- b - 1)
	 */
	public static int getRandomInt(int b) {
		// ">>> 1" clears the sign bit, so the remainder falls in 0..b-1. b must be positive; b = 0
		// throws ArithmeticException.
		return (rd.nextInt() >>> 1) % b;
	}

	/**
	 * 将一个数字拆分为一个Vector
	 * 
	 * @param n
	 *            数字
	 * @return Vector，每个元素为一个整型
	 */
	public static Vector getNumVector(int n) {
		// Digits are peeled least-significant first and inserted at the front, so 305 gives [3, 0,
		// 5]. n = 0 gives an empty Vector. A negative n gives negative digits, because Java's %
		// keeps the sign.
		Vector numVect = new Vector();
		int tmpN, digit;
		tmpN = n;
		while (tmpN != 0) {
			digit = tmpN % 10;
			numVect.insertElementAt(new Integer(digit), 0);
			tmpN /= 10;
		}
		return numVect;
	}

	/*
	 * 在（x,y）位置上画一个数字图片
	 * 
	 * 注：：默认X坐标轴从右至左算（右X=0，左X>0）
	 * 
	 * g-画笔 num-图形 img-显示的图片 x,y-坐标点 space-间隔 anchor-参考坐标（0：上下左右，1：左中，
	 * 2：右，3：中，4：左，5上，6下） type-显示方式
	 * （true-显示的数字顺序为从左至右，flase-从右至左，默认为false）
	 */
	public static int drawNum(Graphics g, int num, Image img, int x, int y,
			int space, int anchor, boolean flagX) {
		// Builds the digits least-significant first, so 305 becomes "503". The image is 10 equal
		// cells, and digit d is cut from x = d*ix.
		StringBuffer data = new StringBuffer("");

		if (num == 0)
			data.append(0);

		while (num != 0) {
			data.append(num % 10);
			num /= 10;
		}

		int ix = img.getWidth() / 10;

		// Anchor 3 (HCENTER|VCENTER) is turned into 6 (LEFT|VCENTER) after x is moved left. With 4
		// digits and ix=8: 2*8 + (3%2)*8/2 = 20.
		if (anchor == 3) {
			x = x - (data.length() / 2 * ix + ((data.length() / 2 + 1) % 2) * ix
					/ 2);
			anchor = 6;
		}

		int tmpX = 0;
		for (int i = 0; i < data.length(); i++) {
			// With flagX set, the text is read backwards so the most significant digit is drawn
			// first, stepping right; the result is the right edge of the last cell. Otherwise
			// digits step left of x; num 42, ix 8, space 1, x 100 draws '2' at 92 and '4' at 83,
			// and 83 is returned.
			if (flagX) {

				int tmp = data.charAt(data.length() - i - 1) - '0';
				tmpX = x + (space + ix) * i;
				g.drawRegion(img, tmp * ix, 0, ix, img.getHeight(), 0, tmpX, y,
						anchor);
			} else {

				int tmp = data.charAt(i) - '0';
				tmpX = x - (space + ix) * i - ix;
				g.drawRegion(img, tmp * ix, 0, ix, img.getHeight(), 0, tmpX, y,
						anchor);
			}

		}
		if (flagX)
			return tmpX + ix;
		else
			return tmpX;
	}

	/*
	 * 在（x,y）位置上画一个分割类型的数字时间图片
	 * 
	 * 注：：默认X坐标轴从右至左算（右X=0，左X>0）
	 * 
	 * g-画笔 ix,iy-时间 img-显示的图片 x,y-坐标点 space-间隔 anchor-参考坐标（0：上下左右，1：左中，
	 * 2：右，3：中，4：左，5上，6下） type-显示方式
	 * （true-显示的数字顺序为从左至右，flase-从右至左，默认为false）
	 */

	public static void drawNum(Graphics g, int ix, int iy, MyImg img, int x,
			int y, int space, int anchor, boolean flagX) {
		// Formats ix and iy as "mm:ss" with two digits each. Any ix above 60 shows "60:00"; ix =
		// 60 still shows its seconds.
		StringBuffer data = new StringBuffer("");

		if (ix > 60) { // 时间超过60分钟时显示为“60:00”
			data.append(6);
			data.append(0);
			data.append(":");
			data.append(0);
			data.append(0);
		} else {
			if (ix < 10) {
				data.append(0);
				data.append(ix);
			} else {
				data.append(ix / 10);
				data.append(ix % 10);
			}

			data.append(":");

			if (iy < 10) {
				data.append(0);
				data.append(iy);
			} else {
				data.append(iy / 10);
				data.append(iy % 10);
			}
		}

		// The strip has 11 equal cells.
		int iWidth = ImageFactory.getWidth(img.getImg()) / 11;
		int iHeight = ImageFactory.getHeight(img.getImg());

		if (anchor == 3) {
			x = x - (data.length() / 2 * iWidth + ((data.length() / 2 + 1) % 2)
					* iWidth / 2);
			anchor = 6;
		}

		for (int i = 0; i < data.length(); i++) {
			// Left-to-right mode puts the ':' at index 2 in cell 0 and digit d in cell d+1.
			// Right-to-left mode uses cell (character − '0'), which maps ':' to cell 10, and
			// places character i i steps left of x.
			if (flagX) {

				if (i == 2) {
					img.drawRegion(g, iWidth * 0, 0, iWidth, iHeight, 0,
							(space + iWidth) * i + x + 1, y, anchor);
				} else {
					img.drawRegion(g, (data.charAt(i) - '0' + 1) * iWidth, 0,
							iWidth, iHeight, 0, (space + iWidth) * i + x + 1,
							y, anchor);
				}

			} else {

				img.drawRegion(g, (data.charAt(i) - '0') * iWidth, 0, iWidth,
						iHeight, 0, x - (space + iWidth) * i - iWidth, y,
						anchor);
			}

		}
	}
	
	
	/*
	 * 在（x,y）位置上画一个以“/”分割的两个数字的图片
	 * 
	 * 注：：默认X坐标轴从右至左算（右X=0，左X>0）
	 * 
	 * g-画笔 ix,iy-“/”前后的两个数字 img-显示的图片 x,y-坐标点 space-间隔 anchor-参考坐标（0：上下左右，1：左中，
	 * 2：右，3：中，4：左，5上，6下） type-显示方式
	 * （true-显示的数字顺序为从左至右，flase-从右至左，默认为false）
	 */

	public static void drawNum2(Graphics g, int ix, int iy, MyImg img, int x, int y, int space, int anchor, boolean flagX) {
		// Writes ix, '/', iy as digits. The ladders cover 1 to 4 digits per number.
		StringBuffer data = new StringBuffer("");
		// The index of '/' is the digit count of ix.
		int slashIndex=2;
		if (ix < 10) {
			data.append(ix);
			slashIndex=1;
		} else if ((ix >= 10) && (ix < 100)){
				data.append(ix/10);
				data.append(ix%10);
				slashIndex=2;
		}else if((ix >= 100) && (ix < 1000)){
			data.append(ix/100);
			data.append((ix/10)%10);
			data.append(ix%10);
			slashIndex=3;
		}else {
			data.append(ix/1000);
			data.append((ix/100)%10);
			data.append((ix/10)%10);
			data.append(ix%10);
			slashIndex=4;
		}
		data.append("/");
		if(iy < 10){
			data.append(iy);
		}else if((iy >= 10) && (iy < 100)){
			data.append(iy/10);
			data.append(iy%10);
		}else if((iy >= 100) && (iy < 1000)){
			data.append(iy/100);
			data.append((iy/10)%10);
			data.append(iy%10);
		}else {
			data.append(iy/1000);
			data.append((iy/100)%10);
			data.append((iy/10)%10);
			data.append(iy%10);
	    }
		int iWidth = ImageFactory.getWidth(img.getImg()) / 11;
		int iHeight = ImageFactory.getHeight(img.getImg());
		
		// Centres the text in a five-cell box. "3/12" has length 4, so x moves right by half a
		// cell; text longer than 5 moves x left.
		int iForm = (5- data.length())*iWidth/2;
		x += iForm;

		if (anchor == 3) {
			x = x - (data.length() / 2 * iWidth + ((data.length() / 2 + 1) % 2) * iWidth / 2);
			anchor = 6;
		}

		for (int i = 0; i < data.length(); i++) {
			if (flagX) {
				// Cell 0 is the separator; digit d uses cell d+1.
				if (i == slashIndex) {
					img.drawRegion(g, iWidth * 0, 0, iWidth, iHeight, 0, (space + iWidth) * i + x + 1, y, anchor);
				} else {
					img.drawRegion(g, (data.charAt(i) - '0' + 1) * iWidth, 0, iWidth, iHeight, 0, (space + iWidth) * i + x + 1, y, anchor);
				}
			} else {
				img.drawRegion(g, (data.charAt(i) - '0') * iWidth, 0, iWidth, iHeight, 0, x - (space + iWidth) * i - iWidth, y, anchor);
			}
		}
	}
	

	/*
	 * 在（x,y）位置上画一个以“/”分割的两个数字的图片
	 * 
	 * 注：：默认X坐标轴从右至左算（右X=0，左X>0）
	 * 
	 * g-画笔 ix,iy-“/”前后的两个数字 img-显示的图片 x,y-坐标点 space-间隔 anchor-参考坐标（0：上下左右，1：左中，
	 * 2：右，3：中，4：左，5上，6下） type-显示方式
	 * （true-显示的数字顺序为从左至右，flase-从右至左，默认为false）
	 */

	public static void drawNum3(Graphics g, int ix, int iy, MyImg img, int x, int y, int space, int anchor, boolean flagX) {
		// append(int) writes each number's full decimal text, so any digit count works here.
		StringBuffer data = new StringBuffer("");
		int slashEnd=2;
		
		data.append(ix);
		// Example: ix=7 gives data "7" and slashEnd=2, so the '/' lands at index 1.
		slashEnd = data.length() + 1;
		data.append("/");
		data.append(iy);

		// This strip has 12 equal cells.
		int iWidth = ImageFactory.getWidth(img.getImg()) / 12;
		int iHeight = ImageFactory.getHeight(img.getImg());
		
		int iForm = (5- data.length())*iWidth/2;
		x += iForm;

		if (anchor == 3) {
			x = x - (data.length() / 2 * iWidth + ((data.length() / 2 + 1) % 2) * iWidth / 2);
			anchor = 6;
		}

		for (int i = 0; i < data.length(); i++) {
			if (flagX) {
				// Cell 0 is drawn at index slashEnd-1, the '/' after ix's digits. Digit d uses cell d+2
				// of the 12-cell strip.
				if (i == slashEnd-1) {
					img.drawRegion(g, iWidth * 0, 0, iWidth, iHeight, 0, (space + iWidth) * i + x + 1, y, anchor);
				} else {
					img.drawRegion(g, (data.charAt(i) - '0' + 1+1) * iWidth, 0, iWidth, iHeight, 0, (space + iWidth) * i + x + 1, y, anchor);
				}
			} else {
				img.drawRegion(g, (data.charAt(i) - '0') * iWidth, 0, iWidth, iHeight, 0, x - (space + iWidth) * i - iWidth, y, anchor);
			}
		}
	}
	/*
	 * 在（x,y）位置上画一个后接“/”的数字图片
	 * 
	 * 注：：默认X坐标轴从右至左算（右X=0，左X>0）
	 * 
	 * g-画笔 num-数字 img-显示的图片 x,y-坐标点 space-间隔 anchor-参考坐标（0：上下左右，1：左中，
	 * 2：右，3：中，4：左，5上，6下） type-显示方式
	 * （true-显示的数字顺序为从左至右，flase-从右至左，默认为false）
	 */

	public static void drawNum3(Graphics g, int num, MyImg img, int x, int y, int space, int anchor, boolean flagX) {
		// Draws num followed by a '/', using an 11-cell strip whose width comes from
		// img.getWidth().
		StringBuffer data = new StringBuffer("");
		int slashIndex=1;
		// num must be below 100 for the digits and the '/' index to line up.
		if (num < 10) {
			data.append(num);
			slashIndex=1;
		}
		else {
			data.append(num / 10);
			data.append(num % 10);
			slashIndex=2;
		}

		data.append("/");

		int iWidth = img.getWidth()/11;

		// num=7 gives "7/", which shifts x right by (5-2)*iWidth/2.
		int iForm = (5- data.length())*iWidth/2;
		x += iForm;

		if (anchor == 3) {
			x = x - (data.length() / 2 * iWidth + ((data.length() / 2 + 1) % 2) * iWidth / 2);
			anchor = 6;
		}

		for (int i = 0; i < data.length(); i++) {
			if (flagX) {
				if (i == slashIndex) {
					img.drawRegion(g, iWidth * 0, 0, iWidth, img.getHeight(), 0, (space + iWidth) * i + x + 1, y, anchor);
				}
				else {
					img.drawRegion(g, (data.charAt(i) - '0' + 1) * iWidth, 0, iWidth, img.getHeight(), 0, (space + iWidth) * i + x + 1, y, anchor);
				}
			} else {
				img.drawRegion(g, (data.charAt(i) - '0') * iWidth, 0, iWidth, img.getHeight(), 0, x - (space + iWidth) * i - iWidth, y, anchor);
			}
		}
	}

	/*
	 * 在（x,y）位置上画一个数字图片 （重载形式，数字前先画图片的第一格）
	 * 
	 * 注：：默认X坐标轴从右至左算（右X=0，左X>0）
	 * 
	 * g-画笔 num-图形 img-显示的图片 x,y-坐标点 space-间隔 anchor-参考坐标（0：上下左右，1：左中，
	 * 2：右，3：中，4：左，5上，6下） type-显示方式
	 * （true-显示的数字顺序为从左至右，flase-从右至左，默认为false）
	 */
	public static int drawNum(Graphics g, int num, Image img, int x, int y,
			int space, int anchor, boolean type, boolean a) {
		// The 11-cell strip keeps cell 0 as a prefix, drawn at x before the digits, so digit d
		// uses cell d+1.
		StringBuffer data = new StringBuffer("");

		if (num == 0)
			data.append(0);

		while (num != 0) {
			data.append(num % 10);
			num /= 10;
		}

		int ix = img.getWidth() / 11;

		if (anchor == 3) {
			// Centring here just moves x left by half the digit count in cells.
			x = x - (data.length() / 2 * ix);
			anchor = 6;
		}

		g.drawRegion(img, 0, 0, ix, img.getHeight(), 0, x, y, anchor);

		int tmpX = 0;
		for (int i = 0; i < data.length(); i++) {
			if (type) {

				int tmp = data.charAt(data.length() - i - 1) - '0';
				// Example with type set: num 42, ix 10, space 2, x 0 draws the prefix at 0, '4' at
				// 12 and '2' at 24, and returns 34. Without type, digits start one cell left of x
				// and continue leftward.
				tmpX = x + (space + ix) * (i + 1);
				g.drawRegion(img, (tmp + 1) * ix, 0, ix, img.getHeight(), 0,
						tmpX, y, anchor);
			} else {

				int tmp = data.charAt(i) - '0';
				tmpX = x - (space + ix) * i - ix;
				g.drawRegion(img, (tmp + 1) * ix, 0, ix, img.getHeight(), 0, tmpX, y,
						anchor);
			}

		}
		if (type)
			return tmpX + ix;
		else
			return tmpX;
	}

	public static String getTxtDataOne(String name, String encode) {
		// Reads the resource in the given encoding and joins every trimmed line with no separator.
		// On any exception the trace is printed and "" is returned. The finally block closes the
		// reader and requests garbage collection.
		String ts = "";
		InputStreamReader reader = null;

		try {
			InputStream stream = PubToolKit.class.getResourceAsStream(name);
			
			reader = new InputStreamReader(stream, encode);

			String s = null;
			while ((s = readline(reader)) != null) {
				ts = ts + s.trim();

			}
			return ts.trim();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.gc();
		}
		return "";
	}

	public static String readline(InputStreamReader reader) {
		int ch;
		// Collects characters up to the next '\n' or '\r'. Breaks seen before any character are
		// skipped, so blank lines and CRLF pairs never yield empty strings: "a\r\n\r\nb" gives
		// "a", "b", then null. Returns null at end of stream with nothing read. An IOException
		// quietly ends the current line.
		StringBuffer sb = null;
		try {
			while (true) {
				ch = reader.read();
				if (ch == -1) {
					break;
				}
				if (ch == '\n' || ch == '\r') {
					if (sb != null) {

						return sb.toString();
					}
				} else {
					if (sb == null) {
						sb = new StringBuffer();
					}
					sb.append((char) ch);
				}
			}
		} catch (IOException e) {
		}
		if (sb == null) {
			return null;
		}

		return sb.toString();
	}

	// 返回一个int类型 的数组 存储整型的数字，
	public static int[] getSigleInt(int num) {
		// Example: 305 gives {3, 0, 5}. A negative num makes Integer.valueOf("-") throw
		// NumberFormatException.
		String temp = String.valueOf(num);
		int n = temp.length();
		int[] iarr = new int[n];
		for (int i = 0; i < n; i++) {
			iarr[i] = Integer.valueOf(temp.substring(i, i + 1)).intValue();
		}
		return iarr;
	}

	/**
	 * 根据所给的符号分割string
	 * 
	 * @param str
	 *            待分割的字符串
	 * @param symbol
	 *            分隔符
	 * @return 分割后的字符串数组
	 */

	public static String[] split(String str, String symbol) {
		// Cuts at every non-overlapping occurrence of symbol. Adjacent and trailing separators
		// yield empty strings: split("a,,b,", ",") gives {"a", "", "b", ""}. Without a match, the
		// result is {str}.
		Vector vec = new Vector();
		String[] returnString = new String[1];
		int syLenth = symbol.length();
		int strLenth = 0, n = str.indexOf(symbol);
		if (n == -1) {
			returnString[0] = str;
			return returnString;
		} else {
			while (n < str.length() && n != -1) {
				vec.addElement(str.substring(strLenth, n));
				strLenth = n + syLenth;
				n = str.indexOf(symbol, n + syLenth);
			}
			vec.addElement(str.substring(strLenth));
			String[] strArray = new String[vec.size()];
			for (int i = 0; i < vec.size(); i++) {
				String str1 = (String) vec.elementAt(i);
				strArray[i] = str1;
			}
			return strArray;
		}
	}


	public static String[] getTxtDataArrOne(String name, String encode) {
		// Returns one trimmed element per non-blank line, and null if reading fails before the
		// array is built.
		Vector vec = new Vector();
		String[] str = null;

		InputStreamReader reader = null;

		try {
			InputStream stream = PubToolKit.class.getResourceAsStream(name);
			
			reader = new InputStreamReader(stream, encode);

			String s = null;
			while ((s = readline(reader)) != null) {

				vec.addElement(s.trim());
			}

			str = new String[vec.size()];
			for (int i = 0; i < str.length; i++) {
				str[i] = vec.elementAt(i).toString();

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.gc();
		}

		return str;
	}
	
	public static String[] splitXml(String strXml, String subject){
		// Collects the text between each <subject> and the next </subject>, without nesting, and
		// prints each piece. "<a>x</a><a>y</a>" with subject "a" gives {"x", "y"} followed by
		// nulls. Returns null for null or empty input, or when nothing matches.
		if(strXml == null || strXml.length() == 0)
			return null;
		 int i, j, height;
    	 Vector subContents = new Vector();
         //起始标签和结束标签
         String beginSub = "<" + subject + ">";
         String endSub = "<" + "/" + subject + ">";
         i = strXml.indexOf(beginSub);
         j = strXml.indexOf(endSub);
         while(i < strXml.length() && j != -1 && i != -1){
         	 subContents.addElement(strXml.substring(i + beginSub.length(),j));
         	 System.out.println(strXml.substring(i + beginSub.length(), j));
         	 // The next opening tag is searched after the previous closing tag. The loop stops
         	 // once either index is -1.
         	 i = strXml.indexOf(beginSub, j + endSub.length());
             j = strXml.indexOf(endSub, i);
           
         }
         height = subContents.size();
         if(height == 0)
        	 return null;
         
         // The result has at least 30 slots, with nulls after the found entries.
         String[] content = new String[Math.max(30, height)];
         for(i=0;i<height;i++){
         	content[i] = (String)subContents.elementAt(i);
         }
         return content;
	}
	
	public static String getFileString(String name) {

		// "".getClass() is String.class, so a name without a leading '/' resolves relative to the
		// java.lang package. All bytes are read into memory.
		InputStream stream = "".getClass().getResourceAsStream(name);
		ByteArrayOutputStream out = null;
		try {
			/* 读文件 */
			out = new ByteArrayOutputStream();
			int c;

			while ((c = stream.read()) != -1) {
				out.write(c);

			}
			out.toByteArray();
			out.close();
			stream.close();

		} catch (IOException e) {

			e.printStackTrace();

		}

		// toString() decodes with the platform default encoding. The text is printed, then
		// returned trimmed.
		System.out.println(out.toString());
		return out.toString().trim();
	}
}
