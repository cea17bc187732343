/*
 * Switches an automatic dragon summon on or off, driven by repeated calls to update. GoiRong flips
 * the flag and looks up bag item 14 once. While the flag is on, update uses that item when no menu
 * is open. When the menu appears, it picks the first entry whose caption contains "gọi" and clears
 * popups, dialogs and the menu. The automation turns itself off once the game reports that the
 * player called the dragon or that a dragon has appeared.
 */
package melsarel.Auto;

import ui.DialogStack;
import ui.PopupStack;

import e.MenuItem;
import game.BagItem;

import melsarel.ChatPopup;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.InfoDlg;
import melsarel.Item;
import melsarel.UglyBoy;

public class AutoGoiRong {

    private static AutoGoiRong instance;
    public static AutoGoiRong gI() {
        if (instance == null) {
            instance = new AutoGoiRong();
        }
        return instance;
    }

    private boolean isGoirong = false;
    private boolean checkMenu;

    private long delayTime = 0;

    private long delayMenu = 200;
    private BagItem item;

    public void GoiRong() {
        isGoirong = !isGoirong;
        GameScr.addInfo("Auto gọi rồng " + UglyBoy.gI().getP(isGoirong), 0);
        // The item is looked up only when the flag is toggled. If it is missing at that moment,
        // update never uses anything until the next toggle.
        item = UglyBoy.gI().findItemBagById((short)14);
        checkMenu = false;
    }

    public void update() {
        if (!isGoirong) {
            return;
        }
        if (GameScr.isMeCallRongThan() || GameScr.isRongThanXuatHien()) {
            isGoirong = false;
            return;
        }

        // checkMenu is a two-step handshake. It is set after using the item and cleared when the
        // menu is handled. The 300 ms gap keeps the item from being used on every frame.
        if (!checkMenu && item != null && !GameCanvas.Menu().isShowing && System.currentTimeMillis() - delayTime > 300) {
            Item.UseItem(Item.IndexUI(item)); 
            checkMenu = true;
            delayTime = System.currentTimeMillis();
            delayMenu = System.currentTimeMillis();
        }
        // checkMenu is cleared before the search. If no caption contains "gọi", the next update
        // uses the item again after the 300 ms gap.
        if (GameCanvas.Menu().isShowing && checkMenu && System.currentTimeMillis() - delayMenu >= 200) {
            checkMenu = false;
            for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                if (((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption.toLowerCase().contains("gọi")) {
                    GameCanvas.Menu().selectedIndex = i;
                    GameCanvas.Menu().performSelected();
                    doCloseMenu();
                    break;
                }
            }
        }
    }
    public void doCloseMenu() {
        ChatPopup.currentChatPopup(null);
        PopupStack.popups.removeAllElements();
        DialogStack.dialogs.removeAllElements();
        InfoDlg.hide();
        GameCanvas.Menu().close();
    }
}
