// Stand-in for the game client (not the real client): the client's panel (inventory, trade, special skill and the mod's panel 27).
package g;

import game.BagItem;
import h.a.a.ImageDecoder;
import j.ScreenScale;
import java.util.Vector;
import k.ChatDialog;
import k.Menu;

public class TradeScreen implements ChatListener {
    public static String specialInfoText = "";
    public static int tickThreshold = 300;
    public boolean isShowing;
    public int screenId;
    public int tab;
    public String[][][] tabRows = new String[30][][];
    public int[] savedScroll = new int[30];
    public int viewX = 10;
    public int viewY = 40;
    public int viewW = 200;
    public int viewH = 180;
    public int menuX = 210;
    public int rowHeight = 24;
    public int rowCount;
    public int selectedIndex;
    public int scrollY;
    public int scrollTarget;
    public int maxScroll;
    public BagItem selectedItem;
    public Object pendingItem;
    public Object pendingMenu;
    public ChatDialog chatDialog;
    public ImageDecoder coinImage;
    public Menu combineItems = new Menu("combine");
    public int tradeType;
    public boolean locked;
    public boolean accepted;
    public boolean ready;
    public int money;
    public int friendMoney;
    public boolean friendLocked;
    public Menu myItems = new Menu("my");
    public Menu friendItems = new Menu("friend");
    public Vector tradeItems = new Vector();

    public void setType(int t) {
        isShowing = true;
        tab = 0;
        selectedIndex = 0;
        scrollY = 0;
        f.Sender.log("[panel] open " + (screenId == 27 ? "mod panel" : "type " + screenId));
    }

    public void init() {
    }

    public void refresh() {
    }

    public void setTabInventory() {
        rowCount = g.GameChar.myChar.bodyItems.length + g.GameChar.myChar.bagItems.length;
    }

    public void updateKeyScrollView() {
    }

    public void markSelected(Object item) {
    }

    public void paintInventory(ScreenScale g) {
        BagItem[] body = GameChar.myChar.bodyItems;
        BagItem[] bag = GameChar.myChar.bagItems;
        for (int i = 0; i < body.length + bag.length; i++) {
            BagItem it = i < body.length ? body[i] : bag[i - body.length];
            int y = viewY + i * rowHeight - scrollY;
            g.setColor(i == selectedIndex ? 0x6F6455 : 0xC9BFA5);
            g.fillRect(viewX, y, viewW, rowHeight - 1);
            font.GameFont.defaultFont.drawString(g, it == null ? "-" : it.template.name + " x" + it.quantity, viewX + 4, y + 6, 0);
        }
    }

    public void paintScrollArrow(ScreenScale g) {
    }

    public void close() {
        isShowing = false;
        f.Sender.log("[panel] closed");
    }

    public void hide() {
        close();
    }

    public void closeScreen() {
        close();
    }

    public void finish() {
        close();
    }

    public void resetTrade() {
        tradeItems.removeAllElements();
        friendItems.removeAllElements();
        friendMoney = 0;
        friendLocked = false;
    }

    @Override
    public void onChatSubmit(String purpose, String text) {
    }

    @Override
    public void onCancel() {
    }
}
