/*
 * Automates upgrading equipment stars through the combine screen, and reads star counts from item
 * options. run takes the first combine slot as the equipment and the second as the material. It
 * limits the number of attempts to the smaller of the missing stars and the material quantity. For
 * each attempt it sends one combine request and confirms the first menu entry if a menu is
 * showing. While isRuning is set, AddChatPopup reads the gem cost from popup text. If the player's
 * gems are too few, it sets isBreak, which ends the loop after the request already sent.
 */
package melsarel.Auto;

import e.Npc;
import e.MenuItem;
import game.BagItem;

import j.ScreenScale;

import font.GameFont;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Service;

public class AutoEpSao extends Thread {

    public void test(ScreenScale graphics) {
        // getStars(null) always returns an empty string, so this draws only " sao".
        GameFont.defaultFont.drawString(graphics, getStars(null) + " sao", 110, 1, 0);
    }

    public static String getStars(BagItem itemCoTheEp) {
        if (itemCoTheEp == null) {
            return "";
        }
        // The empty branch accepts only template types 0 to 5 and 32. Every other type returns an
        // empty string.
        if (Item.TemplateType(itemCoTheEp) == 0
                || Item.TemplateType(itemCoTheEp) == 1
                || Item.TemplateType(itemCoTheEp) == 2
                || Item.TemplateType(itemCoTheEp) == 3
                || Item.TemplateType(itemCoTheEp) == 4
                || Item.TemplateType(itemCoTheEp) == 5
                || Item.TemplateType(itemCoTheEp) == 32) {
        } else {
            return "";
        }
        // Whichever option comes first in the array, id 102 or id 107, gives the text. For
        // example, if option 107 with param 7 comes before option 102, the result is "7 sao".
        for (int i = 0; i < Item.itemOption(itemCoTheEp).length; i++) {
            if (Item.itemOption(itemCoTheEp)[i] != null && Item.OptionTemplate(Item.itemOption(itemCoTheEp)[i]).id == 102) {
                return Item.itemOption(itemCoTheEp)[i].param + " sao";
            } else if (Item.itemOption(itemCoTheEp)[i] != null && Item.OptionTemplate(Item.itemOption(itemCoTheEp)[i]).id == 107) {
                return Item.itemOption(itemCoTheEp)[i].param + " sao";
            }
        }
        return "0 sao";
    }

    /**
     * These flags are shared with AddChatPopup. The finally block in run resets both, so a later
     * run starts clean even after an exception.
     */
    public static boolean isRuning = false;
    public static boolean isBreak = false;

    @Override
    public void run() {
        try {
            isRuning = true;
            BagItem itemCanEp = (BagItem) GameCanvas.vItemCombine().elementAt(0);
            int attempts = getMaxStar(itemCanEp) - getStar(itemCanEp);
            BagItem itemCanEp2 = (BagItem) GameCanvas.vItemCombine().elementAt(1);
            if (itemCanEp2 != null) {
                // Material must be of template type 30 or 12. Otherwise no request is sent, but
                // "Xong." is still shown.
                if (Item.TemplateType(itemCanEp2) == 30 || Item.TemplateType(itemCanEp2) == 12) {
                    int quantity = Item.getQuantity(itemCanEp2);
                    if (quantity < attempts) {
                        attempts = quantity;
                    }
                    if (attempts > 0) {
                        for (int i = 0; i < attempts; i++) {
                            Service.gI().combine((byte) 1, GameCanvas.vItemCombine());
                            // isBreak is checked only after the combine request is sent. A break
                            // raised during the sleeps takes effect on the next pass.
                            if (isBreak) {
                                break;
                            }
                            Thread.sleep(500);
                            // The NPC whose id is confirmed comes from the data of the first menu
                            // item. That data is assumed to be an Npc.
                            if (GameCanvas.Menu().isShowing) {
                                Npc npc = (Npc) ((MenuItem) GameCanvas.MenuItems().elementAt(0)).data;
                                Service.gI().confirmMenu(npc.template.id, 0);
                            }
                            Thread.sleep(1000);
                        }
                    }
                }
            }
            GameScr.addInfo("Xong.", 0);
        } catch (Exception e) {
        } finally {
            isRuning = false;
            isBreak = false;
        }
        System.gc();
    }

    public static void AddChatPopup(final String[] Info) {
        if (isRuning) {
            if (Info.length <= 0) {
                return;
            }
            if (Info[Info.length - 1].isEmpty()) {
                return;
            }
            String message = Info[Info.length - 1].toLowerCase();
            int startIndex = message.indexOf("cần ");
            int endIndex = message.indexOf("ngọc");
            if (startIndex != -1 && endIndex != -1) {
                // Adding 3 skips "cần" but keeps its space, and trim removes it. Example: "cần 20
                // ngọc" gives " 20 ", which becomes "20". If the text between the two words is not
                // a number, parseInt throws to the caller.
                startIndex += 3;
                String numberString = message.substring(startIndex, endIndex).trim();
                GameScr.addInfo(numberString, 0);
                int NguyenLieu = Integer.parseInt(numberString);
                if (NguyenLieu > Char.checkLuong()) {
                    GameScr.addInfo("Không đủ ngọc.", 0);
                    isBreak = true;
                }
            }
        }
    }

    /**
     * Returns the param of option 107, or 0 when the item is null or lacks that option. getStar
     * does the same for option 102.
     */
    public int getMaxStar(BagItem itemEpSao) {
        if (itemEpSao == null) {
            return 0;
        }
        for (int i1 = 0; i1 < Item.itemOption(itemEpSao).length; i1++) {
            if (Item.itemOption(itemEpSao)[i1] != null && Item.OptionTemplate(Item.itemOption(itemEpSao)[i1]).id == 107) {
                return Item.itemOption(itemEpSao)[i1].param;
            }
        }
        return 0;
    }

    public int getStar(BagItem itemEpSao) {
        if (itemEpSao == null) {
            return 0;
        }
        for (int i1 = 0; i1 < Item.itemOption(itemEpSao).length; i1++) {
            if (Item.itemOption(itemEpSao)[i1] != null && Item.OptionTemplate(Item.itemOption(itemEpSao)[i1]).id == 102) {
                return Item.itemOption(itemEpSao)[i1].param;
            }
        }
        return 0;
    }
}
