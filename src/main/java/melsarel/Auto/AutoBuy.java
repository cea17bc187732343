/*
 * Adds a "Mua nhiều" entry to the trade screen that buys the selected item many times. Choosing it
 * (perform with action 1) stores the item and opens a chat dialog asking for the count.
 * onChatSubmit parses the count and starts a buying thread. run sends one buy request every 300 ms
 * until the count is reached, money runs short, or infoMe sees a bag-full message. Afterwards it
 * sets AutoItem.backmap when AutoItem.isBuyMD is set.
 */
package melsarel.Auto;

import e.ActionListener;
import game.BagItem;
import e.MenuItem;

import g.ChatListener;

import i.GameMain;

import k.ChatDialog;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Service;

public class AutoBuy extends Thread implements ChatListener, ActionListener {

    private static AutoBuy instance;

    public static AutoBuy gI() {
        if (instance == null) {
            instance = new AutoBuy();
        }
        return instance;
    }

    /**
     * Set by infoMe to stop the buy loop early; reset at start and end of run.
     */
    public static boolean isBreak = false;
    public static int itemId = -1;
    /**
     * Count entered in the dialog; zero or negative makes run buy nothing.
     */
    public static int soluong = 0;
    /**
     * True while run is buying, so infoMe only reacts during a purchase.
     */
    public static boolean isRunning = false;

    /**
     * Action id 1 routes the menu choice to perform with the trade screen's selected item.
     */
    public static MenuItem addCommand() {
        return new MenuItem("Mua nhiều", gI(), 1, GameMain.trade.selectedItem);
    }
    /**
     * Item chosen in perform; shared by every buying thread.
     */
    public static BagItem item;

    @Override
    public void run() {
        try {
            isBreak = false;
            isRunning = true;
            if (item != null && soluong > 0) {
                for (int i = 0; i < soluong; i++) {
                    if (isBreak) {
                        isBreak = false;
                        break;
                    }
                    // Both prices are checked against current xu and lượng before each purchase.
                    if (Char.checkXu() < Item.buyCoin(item) || Char.checkLuong() < Item.buyGold(item)) {
                        GameScr.addInfo("Không đủ tiền", 0);
                        break;
                    }
                    // Coin price wins: type 0 if buyCoin > 0, else type 1 if buyGold > 0; an item
                    // with neither price sends nothing, but the loop still counts the pass.
                    if (Item.buyCoin(item) > 0) {
                        Service.gI().buyItem((byte) 0, Item.TemplateId(item), 0);
                    } else if (Item.buyGold(item) > 0) {
                        Service.gI().buyItem((byte) 1, Item.TemplateId(item), 0);
                    }
                    Thread.sleep(300);
                }
            }

            isBreak = false;
            isRunning = false;
            if (AutoItem.isBuyMD) {
                AutoItem.backmap = true;
            }
            GameScr.addInfo("Xong", 0);
        } catch (Exception e) {
        }
    }

    /**
     * Stops the buy loop on messages containing "đầy" or "chỗ trống".
     */
    public static void infoMe(String infoss) {
        if (isRunning) {
            if (infoss.toLowerCase().contains("đầy") || infoss.toLowerCase().contains("chỗ trống")) {
                isBreak = true;
            }
        }
    }

    /**
     * The dialog is created only once. Its listener is set on every call because onChatSubmit
     * and onCancel hand it back to GameMain.trade.
     */
    public static void startChat(String caption, int type, String textFieldCaption) {
        if (GameMain.trade.chatDialog == null) {
            GameMain.trade.chatDialog = new ChatDialog();
            GameMain.trade.chatDialog.input.x = GameMain.tick - 35 - ChatDialog.getInstance().input.width;
            GameMain.trade.chatDialog.init();
            GameMain.trade.chatDialog.listener = gI();

        }
        GameMain.trade.chatDialog.listener = gI();
        ChatDialog.purpose = caption;
        GameMain.trade.chatDialog.input.text = textFieldCaption;
        GameMain.trade.chatDialog.text = "";
        GameMain.trade.chatDialog.open = true;
        GameMain.trade.chatDialog.input.setCursor(type);
        if (GameMain.chatOpen) {
            GameMain.trade.chatDialog.input.update();
        }
    }

    @Override
    public void onChatSubmit(String s, String s1) {
        if (ChatDialog.purpose == "Nhập số lượng cần mua") {
            int rs;
            try {
                rs = Integer.parseInt(GameMain.trade.chatDialog.input.getText());
            } catch (Exception e) {
                GameCanvas.StartOKDlg("Không hợp lệ");
                GameMain.trade.chatDialog.open = false;
                GameMain.trade.chatDialog.input.setCursor(0);
                return;
            }

            soluong = rs;
            // Each submission starts a fresh thread, which reads the static item and soluong.
            new AutoBuy().start();
            GameMain.trade.refresh();
            GameMain.trade.chatDialog.open = false;
            GameMain.trade.chatDialog.input.setCursor(0);

        }
        GameMain.trade.chatDialog.listener = GameMain.trade;
    }

    @Override
    public void onCancel() {
        GameMain.trade.chatDialog.input.setCursor(0);
        GameMain.trade.chatDialog.listener = GameMain.trade;
    }

    @Override
    public void perform(int i, Object object) {
        if (i == 1) {
            item = (BagItem) object;
            startChat("Nhập số lượng cần mua", 0, "Nhập số lượng cần mua");
        }
    }
}
