/*
 * Uses one chosen bag item over and over on a background thread until the item runs out or stops
 * being used up. The menu entry from addCommand sends command 1 to perform. perform stores the
 * selected item in the static field and starts a new thread. Every 500 ms, run finds the item in
 * the bag again by template id and info text, then uses it. It stops after ten rounds in which the
 * quantity stayed the same.
 */
package melsarel.Auto;

import e.MenuItem;
import game.BagItem;

import e.ActionListener;

import g.ChatListener;

import i.GameMain;

import melsarel.Char;
import melsarel.GameScr;
import melsarel.Item;

public class AutoDungItem  extends Thread implements ChatListener, ActionListener {
    private static AutoDungItem instance;
    /**
     * This field is shared by the menu handler and every worker thread. A second start replaces it
     * for any thread that is still running.
     */
    public static BagItem item;

    public static AutoDungItem gI() {
        if (instance == null) {
            instance = new AutoDungItem();
        }
        return instance;
    }

    public static MenuItem addCommand() {
        return new MenuItem("Dùng Liên\nTục", gI(), 1, GameMain.trade.selectedItem);
    }

    @Override
    public void run() {
        try {
            int lastQuantity = Item.getQuantity(item);
            int dem=0;
            while(true) {
                BagItem itemBag = findItemBag(item);
                // The loop also ends here when no bag slot matches any more, for example once the
                // last unit is used. Then dem is still below 10, so the "Hết" message is shown.
                if(itemBag == null) { break; }
                // counts the rounds in which the quantity did not change, i.e. the item could not be used
                if(Item.getQuantity(itemBag) != lastQuantity) {
                    lastQuantity = Item.getQuantity(itemBag);
                } else {
                    dem++;
                }
                // The first round compares the quantity with itself, so it already counts as
                // unchanged. If the quantity stays at 5, dem reaches 10 after ten rounds, about 5
                // s, and the stop message is shown.
                if(dem >= 10) { break; }
                if(Item.getQuantity(itemBag) > 0) {
                    Item.UseItem(Item.IndexUI(itemBag));
                }
                Thread.sleep(500);
            }
            if(dem < 10) {
                GameScr.addInfo("Hết "+ Item.name(item), 0);
            } else {
                GameScr.addInfo("Dừng dùng item do không thể sử dụng item.", 0);
            }
        } catch (Exception ignored) {}
    }

    private BagItem findItemBag(BagItem item) {
        if (item == null) {
            
            return null;
        }
        for (int idx = 0; idx < Char.arrItemBag().length; idx++) {
            BagItem itemsInBag = Char.arrItemBag()[idx];
            // A slot matches on template id plus a case-insensitive match of the info text. Two
            // stacks with the same template but different info are treated as different items.
            if (itemsInBag != null && Item.TemplateId(item) == Item.TemplateId(itemsInBag) && Item.info(itemsInBag).equalsIgnoreCase(Item.info(item))) {
                return itemsInBag;
            }
        }

        return null;
    }

    @Override
    public void perform(int cmd, Object data) {
        if (cmd == 1) {
            item = (BagItem) data;
            // Each command starts a fresh instance, not the singleton, because a Thread object can
            // be started only once.
            new AutoDungItem().start();
        }
    }

    @Override
    public void onChatSubmit(String text, String cmd) {}
    @Override
    public void onCancel() {}
}
