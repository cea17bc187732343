/*
 * Drops bag items whose names contain any keyword from the semicolon-separated list stored under
 * "listitemdrop", skipping items that the three check methods flag. loadItem fills listVatPham,
 * and run then walks every keyword over every bag slot, sending a use request with action 1 for
 * each match. infoMe is the feedback path: a message containing "không thể" sets isNext, which
 * moves the scan past a slot that could not be dropped. running is true while the scan is in
 * progress.
 */
package melsarel.Auto;

import game.BagItem;
import e.ItemOption;
import e.UseItemInfo;

import i.GameMain;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Rms;
import melsarel.Service;
import melsarel.UglyBoy;

public class AutoVutDo extends Thread {

    private static AutoVutDo instance;

    /**
     * Shared between the scanning thread and infoMe; reset before each drop request so that only a
     * refusal to that request can set it.
     */
    private static boolean isNext = false;
    /**
     * Lowercased keywords, or null when nothing is stored, in which case run skips straight to the
     * final checks.
     */
    public static String[] listVatPham;

    public static boolean running;

    public static AutoVutDo gI() {
        if (instance == null) {
            instance = new AutoVutDo();
        }
        return instance;
    }

    @Override
    public void run() {
        try {
            if (listVatPham != null) {
                running = true;
                for (int j = 0; j < listVatPham.length; j++) {
                    // Entries are trimmed here because the split keeps spaces, so "áo; quần" still
                    // matches "quần"; an empty entry such as the middle one in "a;;b" is skipped.
                    String item = listVatPham[j].toLowerCase().trim();
                    if (!item.isEmpty()) {
                        int i = 0;
                        // The bag array is read again on each pass because a successful drop
                        // changes the slots.
                        while (i < Char.arrItemBag().length) {
                            BagItem bagItem = Char.arrItemBag()[i];
                            // Substring match on lowercased, trimmed names, so the keyword "giáp"
                            // matches every name containing it.
                            if (bagItem != null && Item.name(bagItem).toLowerCase().trim().contains(item) && !checkDoSao(bagItem) && !checkDoKickHoat(bagItem) && !checkDoThan(bagItem)) {
                                isNext = false;
                                Service.gI().UseItem((byte) 1, (byte) 1, (byte) i, (short) -1);
                                Thread.sleep(500);
                                // A dialog opened by the request is closed so it does not block
                                // the next request.
                                if (GameCanvas.currentDialog() != null) {
                                    UseItemInfo useInfo = new UseItemInfo();
                                    useInfo.action = 0;
                                    useInfo.target = 1;
                                    useInfo.index = i;
                                    GameMain.dialog.panel.close();
                                }
                                Thread.sleep(500);
                                // the same slot is checked again after dropping, the next one after a refusal
                                if (isNext) {
                                    i++;
                                }
                                // If no refusal message arrives and the slot still matches, the
                                // same slot is tried again after another second.
                                continue;
                            }
                            i++;
                        }
                    }
                }
            }
            // Runs whether or not any keyword list was loaded.
            if (GameScr.isBagFull()) {
                UglyBoy.gI().vutdofullruong = false;
            }
            // Reached only without an exception; an exception clears running and shows no message.
            running = false;
            GameScr.addInfo("Xong", 0);
        } catch (Exception ignored) {
            running = false;
        }
    }

    public void infoMe(String s) {
        // Messages are lowercased and trimmed before the check, so capitalisation of the refusal
        // text does not matter.
        if (s.toLowerCase().trim().contains("không thể")) {
            isNext = true;
        }
    }

    public void loadItem() {
        listVatPham = null;
        if (Rms.LoadRmsString("listitemdrop") != null) {
            // The stored string is read twice; the split pieces are trimmed later, in run.
            listVatPham = Rms.LoadRmsString("listitemdrop").toLowerCase().trim().split(";");
        }
    }

    /**
     * True as soon as any option of the item has template id 107.
     */
    private boolean checkDoSao(BagItem item) {
        for (int i = 0; i < Item.itemOption(item).length; i++) {
            if (Item.OptionTemplate(Item.itemOption(item)[i]).id == 107) {
                return true;
            }
        }
        return false;
    }

    /**
     * True on the first option whose template id lies in 127..144 inclusive or whose name contains
     * "set"; the item's info text is also tested inside the loop, so an item with no options never
     * matches on info alone.
     */
    public boolean checkDoKickHoat(BagItem item) {
        for (int i = 0; i < Item.itemOption(item).length; i++) {
            ItemOption option = Item.itemOption(item)[i];
            if ((Item.OptionTemplate(option).id >= 127 && Item.OptionTemplate(option).id <= 144) || Item.OptionTemplate(option).name.toLowerCase().contains("set")
                    || Item.info(item).toLowerCase().contains("set")) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three tests must pass: template id not negative, template type at most 4, and a
     * lowercased name containing "thần" or "hủy diệt".
     */
    private boolean checkDoThan(BagItem item) {
        return Item.TemplateId(item) >= 0 && Item.TemplateType(item) <= 4 && (Item.name(item).toLowerCase().contains("thần") || Item.name(item).toLowerCase().contains("hủy diệt"));
    }
}
