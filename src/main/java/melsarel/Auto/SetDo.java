/*
 * Stores equipment sets as six-slot BagItem arrays in a shared Vector and puts one set on. run
 * takes the set at index type. For each stored item it requests the first bag slot with the same
 * template type and the same info text, ignoring case. setNumSet resizes the list of sets, and
 * StartMenu opens a menu with a Setup entry plus one entry per set.
 */
package melsarel.Auto;

import game.BagItem;
import e.MenuItem;

import java.util.Vector;

import k.Menu;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Panel;
import melsarel.Service;

public class SetDo extends Thread {

    public static Vector<BagItem[]> set = new Vector<>();
    /**
     * Zero-based index into set, read by run.
     */
    public static int type = 1;
    public static int BAGTYPE = -1;


    @Override
    public void run() {
        try {
            // An index outside the list throws, which the catch swallows, so no message is shown.
            BagItem[] mang = set.get(type);
            for (int i = 0; i < mang.length; i++) {
                if (mang[i] != null) {
                    for (int j = 0; j < Char.arrItemBag().length; j++) {
                        if (Char.arrItemBag()[j] != null) {
                            if (Item.TemplateType(mang[i]) == Item.TemplateType(Char.arrItemBag()[j]) && Item.info(mang[i]).equalsIgnoreCase(Item.info(Char.arrItemBag()[j]))) {
                                Service.gI().getItem((byte) BAGTYPE, (byte) j);
                                GameScr.addInfo("Mặc " + Item.name(Char.arrItemBag()[j]), 0);
                                // Only the first matching bag slot is requested for each stored
                                // item.
                                break;
                            }
                        }
                    }
                    // The pause follows every non-null stored item, even when no bag slot matched.
                    Thread.sleep(500);
                }
            }

            // Reports the zero-based index, while the menu labels sets from 1.
            GameScr.addInfo("Đã mặc set " + type, 0);
        } catch (Exception e) {

        }
    }

    /**
     * With 2 sets and num 5, three empty six-slot arrays are appended; with 5 sets and num 2, the
     * last three are removed.
     */
    public static void setNumSet(int num) {
        if (set.size() < num) {
            int size = num - set.size();
            for (int i = 0; i < size; i++) {
                set.add(new BagItem[6]);
            }
        }
        if (num < set.size()) {
            int max = set.size() - num;
            for (int i = 0; i < max; i++) {
                set.remove(set.size() - 1);
            }
        }
    }

    public static void StartMenu() {
        Menu menu = new Menu("");
        MenuItem setup = new MenuItem("Setup", Panel.gI(), 8008, null);
        menu.addElement(setup);
        for (int j = 0; j < set.size(); j++) {
            // The label shows j + 1, but j itself is passed with action 8009.
            MenuItem set = new MenuItem("Set đồ" + "\n" + (j + 1), Panel.gI(), 8009, j);
            menu.addElement(set);
        }
        GameCanvas.StartAt(menu, 3);
    }

}
