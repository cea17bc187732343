/*
 * Shortens money amounts with k, tr or tỉ suffixes, keeping one truncated decimal.
 */
package melsarel;

public class NinjaUtil {
	// 1234 -> 1.2k, 2500000 -> 2.5tr, 3000000000 -> 3tỉ
	public static String getMoneyConvert(long money) {
		long abs = Math.abs(money);
		if (abs >= 1000000000L) {
			return shorten(money, 1000000000L) + "tỉ";
		}
		if (abs >= 1000000L) {
			return shorten(money, 1000000L) + "tr";
		}
		if (abs >= 1000L) {
			return shorten(money, 1000L) + "k";
		}
		return String.valueOf(money);
	}

	private static String shorten(long money, long unit) {
		// The amount is scaled to whole tenths, truncated toward zero: 1250 gives 12, so "1.2";
		// -1250 gives -12, so "-1.2". Math.abs keeps the minus sign off the decimal digit.
		long tenths = money * 10 / unit;
		return tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + Math.abs(tenths % 10);
	}
}
