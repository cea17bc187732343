/*
 * Checks whether an icon id appears in the character's item-effect list.
 */
package melsarel;

public class ItemTime {
	// whether an item effect with this icon is active on my character
	public static boolean exist(int iconId) {
		for (int i = 0; i < Char.ItemTime().size(); i++) {
			if (Char.ItemTime().elementAt(i).equals(iconId)) {
				return true;
			}
		}
		return false;
	}
}
