/*
 * Parses trimmed text into numbers, and measures whole distances between points.
 */
package melsarel;

public class mMath {
	public static Integer TextToInt(String text) {
		// Bad text, and null text through the caught NullPointerException, both give null instead
		// of throwing.
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	public static Long TextToLong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	public static Float TextToFloat(String text) {
		try {
			return Float.parseFloat(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		// The math is done in double so the squares can't overflow an int; (0,0) to (3,4) gives 5,
		// and fractions are truncated.
		return (int) Math.sqrt((double) (x1 - x2) * (x1 - x2) + (double) (y1 - y2) * (y1 - y2));
	}
}
