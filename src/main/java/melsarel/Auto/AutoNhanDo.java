/*
 * Runs once per start. It opens NPC menu 19 and picks the "rương" entry, either directly or
 * through a "quay" submenu. It then takes items from shop tab 0 slot by slot until the tab ends or
 * the bag is full. AutoCrackBall.typenhando chooses what is taken: -1 takes template types 0 to 4,
 * -2 takes every filled slot with buyItem action 2, and any other value takes only that type. With
 * isQuayNgoc set, it then reopens the spin entry, confirms AutoCrackBall.type and clears
 * AutoCrackBall's pause. An exception ends the run with no message.
 */
package melsarel.Auto;

import ui.DialogStack;
import ui.PopupStack;

import game.BagItem;
import e.MenuItem;

import melsarel.Char;
import melsarel.ChatPopup;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.InfoDlg;
import melsarel.Item;
import melsarel.Service;

public class AutoNhanDo extends Thread {

    public static boolean isQuayNgoc;
    public static boolean isbreak;

    @Override
    public void run() {
        boolean success = false;
        try {
			Service.gI().openMenu(19);
			Thread.sleep(500);
            int RuongGo = -1;
			int VongQuay = -1;
			// Stops at the first "rương" caption, while a "quay" caption keeps the last match seen
			// before that.
			for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                if (((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption.toLowerCase().contains("rương")) {
                    RuongGo = i;
					break;
				} else if (((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption.toLowerCase()
						.contains("quay")) {
					VongQuay = i;
				}
            }
			Thread.sleep(500);
            if (RuongGo != -1) {
                Service.gI().confirmMenu(19, RuongGo);
				success = true;
            } else {
				if (VongQuay != -1) {
					Service.gI()
							.confirmMenu(19, VongQuay);
                    CloseMenu();
                    Thread.sleep(500);
					for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
						if (((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption
								.toLowerCase().contains("rương")) {
							Service.gI().confirmMenu(19, i);
							success = true;
                            break;
                        }
                    }
                }
            }
			Thread.sleep(500);
            if (!success) {
				GameScr.addInfo("Không có đồ", 0);
				return;
			}
			GameScr.addInfo("Bắt đầu nhận đồ", 0);
            // The -1 check and the -2 check are separate, so exactly one of the three collection
            // loops runs for any value.
            if (AutoCrackBall.gI().typenhando == -1) {
				int i = 0;
				while (i < Char.arrItemShop()[0].length && !GameScr.isBagFull()) {
					BagItem item = Char.arrItemShop()[0][i];
					// after a pickup the same slot is checked again
					if (item != null && (Item.TemplateType(item) == 0
							|| Item.TemplateType(item) == 1
							|| Item.TemplateType(item) == 2
							|| Item.TemplateType(item) == 3
							|| Item.TemplateType(item) == 4)) {
                        Service.gI().buyItem((byte) 0, (byte) i, 0);
                        Thread.sleep(500);
						continue;
					}
					i++;
					Thread.sleep(100);
                }
            } else if (AutoCrackBall.gI().typenhando != -1 && AutoCrackBall.gI().typenhando != -2) {
				int i = 0;
				while (i < Char.arrItemShop()[0].length && !GameScr.isBagFull()) {
					BagItem item = Char.arrItemShop()[0][i];
					if (item != null && Item.TemplateType(item) == AutoCrackBall.gI().typenhando) {
                        Service.gI().buyItem((byte) 0, (byte) i, 0);
                        Thread.sleep(500);
						continue;
					}
					i++;
					Thread.sleep(100);
                }
            }
            if (AutoCrackBall.gI().typenhando == -2) {
				int i = 0;
				while (i < Char.arrItemShop()[0].length && !GameScr.isBagFull()) {
					// Here too the index moves only past an empty slot, so a filled slot is
					// requested again every 500 ms until it empties or the bag fills.
					if (Char.arrItemShop()[0][i] != null) {
                        Service.gI().buyItem((byte) 2, (byte) i, 0);
                        Thread.sleep(500);
						continue;
					}
					i++;
					Thread.sleep(500);
				}
            }
            if (isQuayNgoc) {
				Service.gI().openMenu(19);
				Thread.sleep(500);
                for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
					if (((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption.toLowerCase()
							.contains("vòng quay")) {
                        Service.gI().confirmMenu(19, i);
                        break;
                    }
                }
                Thread.sleep(500);
                Service.gI().confirmMenu(19, AutoCrackBall.type);
                Thread.sleep(1000);
				AutoCrackBall.gI().isPause = false;
                isQuayNgoc = false;
            }
            GameCanvas.Panel().hide();
			GameScr.addInfo("Xong", 0);
            // isbreak is cleared only on this success path, and the "Không có đồ" return and any
            // exception leave it unchanged.
            isbreak = false;
		} catch (Exception e) {
        }
    }

    private int findItemShopByType(int typenhandotu) {
        for (int i = 0; i < Char.arrItemShop().length; i++) {
            BagItem item = Char.arrItemShop()[0][i];
            if (item == null) {
                continue;
            }
            if (Item.TemplateType(item) == typenhandotu) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the chat popup, popup and dialog stacks, info box, menu and the panel's pending menu.
     * AutoKetDau calls it right after answering the tree menu.
     */
    public static void CloseMenu() {
        ChatPopup.currentChatPopup(null);
        PopupStack.popups.removeAllElements();
        DialogStack.dialogs.removeAllElements();
        InfoDlg.hide();
        GameCanvas.Menu().close();
        GameCanvas.Panel().pendingMenu = null;
    }

    public static void infoMe(String s) {
    }
}
