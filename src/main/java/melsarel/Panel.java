/*
 * Runs the game's custom panel screen, id 27, on the shared GameMain.trade TradeScreen, in one of
 * several modes kept in the static field type: 1 is the auto-sell list, 3 is equipment sets and 4
 * is the map-travel picker. A setType method fills the tab headers and row metrics, then paint,
 * updatekey and doFirePaint dispatch on type and tab every frame. Choosing a row opens a Menu
 * whose MenuItems call back into perform with an action id, and number or text prompts from
 * GameCanvas.startChat come back through onChatSubmit. All state is static and shared with
 * AutoSell, SetDo, Xmap and AutoNoiTai.
 */
package melsarel;

import e.ActionListener;
import game.BagItem;
import e.ItemOption;
import e.MenuItem;
import e.StringConst;

import g.ChatListener;
import g.ChatManager;
import g.TradeScreen;

import h.a.a.ImageDecoder;

import i.GameMain;

import j.ScreenScale;

import k.Menu;

import melsarel.Auto.AutoEpSao;
import melsarel.Auto.AutoNR;
import melsarel.Auto.AutoNoiTai;
import melsarel.Auto.AutoSell;
import melsarel.Auto.AutoUpGrade;
import melsarel.Auto.SetDo;
import melsarel.Xmapp.Xmap;

/**
 * Serves as the ActionListener for every MenuItem built here and as the ChatListener for the
 * prompts, so one shared instance from gI is passed to each of them.
 */
public class Panel implements ActionListener, ChatListener{
	/**
	 * Created lazily by gI on first use and then reused for every menu.
	 */
	private static Panel instance;
	/**
	 * The prompt strings double as keys: onChatSubmit compares the dialog's purpose to these
	 * fields with ==, so startChat must be given the same field objects, not equal copies.
	 */
	private static String nhapchat = "Nhập nội dung chat";
	private static String nhapgia = "Nhập giá để bot giao dịch";
	private static String nhapsoluong = "Nhập số lượng để bot giao dịch";
	private static String nhapthoivang = "Nhập thỏi vàng";
	/**
	 * Rebuilt by perform action 8 from the skill description, then used as both prompt and
	 * purpose, so onChatSubmit can match it by reference.
	 */
	private static String noitai = "";
	
	/**
	 * Selects the panel mode; -1 until a setType method runs, and every dispatcher below checks it
	 * together with screenId 27.
	 */
	private static int type = -1;

    public static String specialInfo() {
        return TradeScreen.specialInfoText;
    }

    /**
     * Returns the single Panel, creating it on the first call.
     */
    public static Panel gI() {
        return (instance == null ? instance = new Panel() : instance);
    }

    // screen id 27 is the custom panel driven by this class
    public static void paint(ScreenScale g) {
        if (GameMain.trade.screenId != 27) {
            return;
        }
        // Type 1 shows the inventory on tab 0 and the sell list on tab 1; type 3 shows the
        // inventory on tab 0 and set number tab on any later tab; type 4 draws the map list
        // whatever the tab.
        if (type == 1) {
            if (GameMain.trade.tab == 0) {
                GameMain.trade.paintInventory(g);
            }
            if (GameMain.trade.tab == 1) {
                paintAutoSell(g);
            }
        }
        if (type == 3) {
            if (GameMain.trade.tab == 0) {
                GameMain.trade.paintInventory(g);
            } else {
                paintSetDo(g, GameMain.trade.tab);
            }
        }
        if (type == 4) {
            paintXmap(g);
        }
    }

    /**
     * Re-runs the row setup for the tab now shown, following the same type and tab split as paint,
     * so rowCount, maxScroll and scroll position match what will be drawn.
     */
    public static void updatekeyInTabBar() {
        if (GameMain.trade.screenId != 27) {
            return;
        }
        if (type == 1) {
            if (GameMain.trade.tab == 0) {
                GameMain.trade.setTabInventory();
            }
            if (GameMain.trade.tab == 1) {
            	setTabAutoSell();
            }
        }
        if(type == 3) {
        	if (GameMain.trade.tab == 0) {
        		GameMain.trade.setTabInventory();
        	}
        	if (GameMain.trade.tab >= 1) {
            	setTabSetDo(GameMain.trade.tab);
            }
        }
        if(type == 4) {
        	if (GameMain.trade.tab == 0) {
        		setTabXmap();
        	}
        }
    }

    /**
     * Every tab of every handled mode scrolls through updateKeyScrollView; the two branches make
     * the same call and together cover any tab from 0 up.
     */
    public static void updatekey() {
        if (GameMain.trade.screenId != 27) {
            return;
        }
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            if (GameMain.trade.tab == 0) {
                GameMain.trade.updateKeyScrollView();
            }
        	// The other tabs scroll the same way as the inventory tab.
        	if (GameMain.trade.tab >= 1) {
                GameMain.trade.updateKeyScrollView();
            }
        }
    }

    /**
     * The only setter that creates GameMain.trade when it is missing; the Xmap and set setters
     * expect it to exist already.
     */
    public static void setTypeAutoSell() {
        if (GameMain.trade == null) {
            GameMain.trade = new TradeScreen();
        }
        GameMain.trade.screenId = 27;
        type = 1;
        // One header row per tab, so this mode has exactly two tabs: the inventory and the sell
        // list.
        GameMain.trade.tabRows[27] = new String[][]{
            StringConst.autoSellHeader,
            {"Item", "Cho"}
        };
        // setType(0) runs before the tab setup so the tab set up and refreshed below is the one
        // now current.
        GameMain.trade.setType(0);
        if (GameMain.trade.tab == 0) {
            GameMain.trade.setTabInventory();
        }
        if (GameMain.trade.tab == 1) {
            setTabAutoSell();
        }
        GameMain.trade.refresh();
    }
    
    public static void setTypeXmap() {
        // tabIndex -1 means the top level, where the rows are the group names rather than the maps
        // inside one group.
        Xmap.tabIndex = -1;
        Xmap.mapName = Xmap.gI().GroupMapTab;
        GameMain.trade.screenId = 27;
        type = 4;
        GameMain.trade.tabRows[27] = new String[][]{
            {"Chọn nơi", "đến"}
        };
        GameMain.trade.setType(0);
        if (GameMain.trade.tab == 0) {
            setTabXmap();
        }
        GameMain.trade.refresh();
    }
    
    public static void setTypeSetDo() {
        GameMain.trade.screenId = 27;
        type = 3;
        // One tab for the inventory plus one per saved set; with three sets there are four tabs,
        // and tab k shows set k-1.
        GameMain.trade.tabRows[27]  = new String[SetDo.set.size() + 1][];
        GameMain.trade.tabRows[27][0] = new String[]{"Hành", "Trang"};
        for(int i = 0; i < SetDo.set.size(); i++) {
        	GameMain.trade.tabRows[27][i + 1] = new String[]{"Set Đồ", i + 1 + ""};
        }
        GameMain.trade.setType(0);
        if (GameMain.trade.tab == 0) {
            GameMain.trade.setTabInventory();
        }else {
        	setTabSetDo(GameMain.trade.tab);
        }
        GameMain.trade.refresh();
    }
    
    /**
     * Sizes the sell list as the items plus four fixed rows, then restores this tab's saved scroll
     * clamped to 0..maxScroll. With 2 items, rowCount is 6, content height 144; if viewH is 100,
     * maxScroll is 44 and a saved scroll of 60 becomes 44.
     */
    public static void setTabAutoSell() {
        TradeScreen tradeScreen = GameMain.trade;
        tradeScreen.rowCount = AutoSell.items.size() + 4;
        GameMain.trade.rowHeight = 24;
        // With invertFocus no row starts selected (-1); otherwise row 0 does.
        GameMain.trade.selectedIndex = GameMain.invertFocus ? -1 : 0;
        GameMain.trade.maxScroll = GameMain.trade.rowHeight * tradeScreen.rowCount - GameMain.trade.viewH;
        if (GameMain.trade.maxScroll < 0) {
            GameMain.trade.maxScroll = 0;
        }
        // tradeScreen and GameMain.trade are the same object here, so writing either updates the
        // screen.
        tradeScreen = GameMain.trade;
        int number = GameMain.trade.savedScroll[GameMain.trade.tab];
        tradeScreen.scrollY = number;
        GameMain.trade.scrollTarget = number;
        if (GameMain.trade.scrollY < 0) {
            GameMain.trade.scrollTarget = 0;
            GameMain.trade.scrollY = 0;
        }
        if (GameMain.trade.scrollY > GameMain.trade.maxScroll) {
            tradeScreen = GameMain.trade;
            number = GameMain.trade.maxScroll;
            tradeScreen.scrollY = number;
            GameMain.trade.scrollTarget = number;
        }
    }
    
    /**
     * Records the tab in SetDo.type, which paintSetDo, doFireSetDo and action 8001 use as the set
     * number (index type - 1). Seven rows: six equipment slots and the finish button, 168 px in
     * all.
     */
    public static void setTabSetDo(int i) {
        SetDo.type = i;
        TradeScreen tradeScreen = GameMain.trade;
        tradeScreen.rowCount = 7;
        GameMain.trade.rowHeight = 24;
        GameMain.trade.selectedIndex = GameMain.invertFocus ? -1 : 0;
        GameMain.trade.maxScroll = GameMain.trade.rowHeight * tradeScreen.rowCount - GameMain.trade.viewH;
        if (GameMain.trade.maxScroll < 0) {
            GameMain.trade.maxScroll = 0;
        }
        tradeScreen = GameMain.trade;
        int number = GameMain.trade.savedScroll[GameMain.trade.tab];
        tradeScreen.scrollY = number;
        GameMain.trade.scrollTarget = number;
        if (GameMain.trade.scrollY < 0) {
            GameMain.trade.scrollTarget = 0;
            GameMain.trade.scrollY = 0;
        }
        if (GameMain.trade.scrollY > GameMain.trade.maxScroll) {
            tradeScreen = GameMain.trade;
            number = GameMain.trade.maxScroll;
            tradeScreen.scrollY = number;
            GameMain.trade.scrollTarget = number;
        }
    }
    
    /**
     * Takes rowCount from whatever Xmap.mapName holds now, which is why doFireXmap calls this
     * again after swapping in the maps of a chosen group.
     */
    public static void setTabXmap() {
        TradeScreen tradeScreen = GameMain.trade;
        tradeScreen.rowCount = Xmap.mapName.length;
        GameMain.trade.rowHeight = 24;
        GameMain.trade.selectedIndex = GameMain.invertFocus ? -1 : 0;
        GameMain.trade.maxScroll = GameMain.trade.rowHeight * tradeScreen.rowCount - GameMain.trade.viewH;
        if (GameMain.trade.maxScroll < 0) {
            GameMain.trade.maxScroll = 0;
        }
        tradeScreen = GameMain.trade;
        int number = GameMain.trade.savedScroll[GameMain.trade.tab];
        tradeScreen.scrollY = number;
        GameMain.trade.scrollTarget = number;
        if (GameMain.trade.scrollY < 0) {
            GameMain.trade.scrollTarget = 0;
            GameMain.trade.scrollY = 0;
        }
        if (GameMain.trade.scrollY > GameMain.trade.maxScroll) {
            tradeScreen = GameMain.trade;
            number = GameMain.trade.maxScroll;
            tradeScreen.scrollY = number;
            GameMain.trade.scrollTarget = number;
        }
    }
    
    /**
     * Draws the player's avatar and short instruction lines for the current mode above the list.
     * For type 1 the tab test covers both of its tabs.
     */
    public static void paintTopInfo(ScreenScale mGraphics) {
        if (GameMain.trade.screenId != 27) {
            return;
        } 
        if ((GameMain.trade.tab == 0 || GameMain.trade.tab == 1) && type == 1) {Small.DrawImage(mGraphics, Char.myChar().getAvatarId(), GameMain.trade.menuX + 25, 50, 0, 33);
    		mFont.fontYellow.DrawStringBorder(mGraphics, StringConst.topLineA, 60, 4, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Nhập Giá", 60, 16, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Nhập Nội Dung Chat", 60, 27, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, StringConst.topLineB, 60, 38, 0, mFont.fontDark);
    	}
    	if(type == 2) {
    		Small.DrawImage(mGraphics, Char.myChar().getAvatarId(), GameMain.trade.menuX + 25, 50, 0, 33);
    		mFont.fontYellow.DrawStringBorder(mGraphics, StringConst.topLineA, 60, 4, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Chọn đồ", 60, 16, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, StringConst.topLineB, 60, 27, 0, mFont.fontDark);
    	}
    	if(type == 3) {
    		Small.DrawImage(mGraphics, Char.myChar().getAvatarId(), GameMain.trade.menuX + 25, 50, 0, 33);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Mở hành trang", 60, 4, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Chọn đồ", 60, 16, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Bấm xong", 60, 27, 0, mFont.fontDark);
    	}
    	if(type == 4) {
    		Small.DrawImage(mGraphics, Char.myChar().getAvatarId(), GameMain.trade.menuX + 25, 50, 0, 33);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Chọn hành tinh", 60, 4, 0, mFont.fontDark);
    		mFont.fontYellow.DrawStringBorder(mGraphics, "Chọn điểm đến", 60, 16, 0, mFont.fontDark);
    	}
    }
   

    // rows: the items to sell, then gold bars, price, chat text and the finish button
    public static void paintAutoSell(ScreenScale mGraphics) {
        BagItem c;
        int vx = GameMain.trade.viewX;
        int vy = GameMain.trade.viewY;
        int vw = GameMain.trade.viewW;
        int vh = GameMain.trade.viewH;
        int scrollY = GameMain.trade.scrollY;
        // Must equal setTabAutoSell's rowCount so row indices line up with doFireAutoSell. Rows
        // count from the bottom: count-1 finish, count-2 chat, count-3 price, count-4 gold bars,
        // lower rows are items; with 3 items, items are 0-2, gold 3, price 4, chat 5, finish 6.
        int count = AutoSell.items.size() + 4;
        int rowHeight = GameMain.trade.rowHeight;
        ImageDecoder btnBg = ChatManager.btnBg;
        ImageDecoder btnBgSelected = ChatManager.btnBgSelected;
        int selectedIndex = GameMain.trade.selectedIndex;
        mGraphics.setColor(0xFF0000);
        mGraphics.setClip(vx, vy, vw, vh);
        mGraphics.save();
        mGraphics.clipRect(vx, vy, vw, vh);
        // Rows are laid out in content coordinates and shifted up by scrollY, while screenY is
        // kept only for the visibility test below.
        mGraphics.translate(0, -scrollY);
        for (int i = 0; i < count; ++i) {
            int x = vx + 36;
            int y = vy + i * rowHeight;
            int w = vw - 36;
            int h = rowHeight - 1;
            int screenY = y - scrollY;
            // Skips rows lying wholly above or below the view so only visible rows are drawn.
            if (screenY > vy + vh || screenY < vy - rowHeight) continue;
            int bgColor = 15196114;
            if (i == count - 1) {
                mGraphics.setColor(15196114);
                mGraphics.fillRect(vx, y, vw, h, true);
                int btnX = vx + vw - 5;
                ImageDecoder bg = i == selectedIndex ? btnBgSelected : btnBg;
                mGraphics.drawImage(bg, btnX, y + 2, TOP_RIGHT);
                mFont font = i == selectedIndex ? mFont.fontGreen2 : mFont.fontDark;
                font.DrawString(mGraphics, "Xong", btnX - 10, y + 7, 1);
                String hint = "Nhấn Xong Để Kết Thúc";
                mFont.fontDark.DrawString(mGraphics, hint, vx + 5, y + h / 2 - 4, 0);
            } else if (i == count - 2) {
                if (i == selectedIndex) {
                    bgColor = 7300181;
                }
                mGraphics.setColor(bgColor);
                mGraphics.fillRect(vx, y, vw, h, true);
                mFont.fontGreen2.DrawString(mGraphics, AutoSell.chat, vx + 5, y + 11, 0);
                mFont.fontGreen.DrawString(mGraphics, "Nhập nội dung chat", vx + 5, y, 0);
            } else if (i == count - 3) {
                int iconBg = i == selectedIndex ? 7300181 : 9993045;
                mGraphics.setColor(iconBg);
                mGraphics.fillRect(vx, y, 34, h, true);
                mGraphics.drawImage(GameMain.trade.coinImage, vx + 34 / 2, y + h / 2, 3);
                mFont.fontGreen2.DrawString(mGraphics, NinjaUtil.getMoneyConvert(AutoSell.gia) + "Vàng", x + 5, y + 11, 0);
                mFont.fontYellow.DrawString(mGraphics, "Nhập giá cho các món đồ ở trên", x + 5, y, 0);
            } else if (i == count - 4) {
                int iconBg = i == selectedIndex ? 7300181 : 9993045;
                mGraphics.setColor(iconBg);
                mGraphics.fillRect(vx, y, 34, h, true);
                // The icon at cache slot 4028 is created on first paint if its slot is still
                // empty, before the image is drawn.
                if(Small.imgNew()[4028] == null) {
                	Small.createImage(4028);
                }
                mGraphics.drawImage(Small.imgNew()[4028].image, vx + 34 / 2, y + h / 2, 3);
                mFont.fontGreen2.DrawString(mGraphics, NinjaUtil.getMoneyConvert(AutoSell.thoivang) + " Thỏi vàng", x + 5, y + 11, 0);
                mFont.fontYellow.DrawString(mGraphics, "Nhập thỏi vàng cho các món đồ ở trên", x + 5, y, 0);
            } else {
                if (AutoSell.items.size() == 0) {
                    return;
                }
                mGraphics.setColor(13748667);
                mGraphics.fillRect(x, y, w, h, true);
                int iconBg = i == selectedIndex ? 7300181 : 9993045;
                mGraphics.setColor(iconBg);
                mGraphics.fillRect(vx, y, 34, h, true);
                // Item rows come first, so row index i is also the index into AutoSell.items.
                if ((c = AutoSell.items.elementAt(i)) != null) {
                    String option = "";
                    if (c.options != null) {
                        for (int o = 0; o < c.options.length; ++o) {
                            ItemOption opt = c.options[o];
                            // The bracketed " [+param]" suffix comes from an option whose template
                            // id is 72; if several match, the last one wins.
                            if (opt.template.id != 72) continue;
                            option = " [+" + opt.param + "]";
                        }
                    }
                    mFont.fontGreen2.DrawString(mGraphics, c.template.name + option, x + 5, y + 1, 0);
                    if (c.options != null) {
                        String txtOption = "";
                        // The second line lists the first option's text, then the rest joined by
                        // commas, skipping null options and those with template id 102 or 107.
                        if (c.options.length > 0 && c.options[0] != null) {
                            txtOption = txtOption + c.options[0].text();
                        }
                        mFont mf = mFont.fontBlue;
                        // Blue by default; red when the item's value is negative and its template
                        // type is not 5.
                        if (c.value < 0 && c.template.type != 5) {
                            mf = mFont.fontRed;
                        }
                        if (c.options.length > 1) {
                            for (int i1 = 1; i1 < c.options.length; ++i1) {
                                if (c.options[i1] == null || c.options[i1].template.id == 102 || c.options[i1].template.id == 107) continue;
                                txtOption = txtOption + "," + c.options[i1].text();
                            }
                        }
                        mf.DrawString(mGraphics, txtOption, x + 5, y + 11, 0);
                    }
                    int cx = vx + 34 / 2;
                    // When the quantity is over 1 the icon moves 8 px left to leave room for the
                    // "xN" label at its right.
                    int ix = cx - (c.quantity > 1 ? 8 : 0);
                    Small.DrawImage(mGraphics, c.template.iconId, ix, y + h / 2, 0, 3);
                    if (c.quantity <= 1) continue;
                    mFont.fontYellow.DrawString(mGraphics, "x" + c.quantity, vx + 34 - 15, y + 6, 0);
                    continue;
                }
            }
        }
        // Resetting scale and restoring the saved state undo the clip and translation, so the
        // scroll arrow is drawn in plain screen coordinates.
        ScreenScale.resetScale(mGraphics);
        mGraphics.restore();
        GameMain.trade.paintScrollArrow(mGraphics);
    }
    
    // six equipment slots of the chosen set, then the finish button
    public static void paintSetDo(ScreenScale mGraphics, int item) {
        BagItem c;
        int vx = GameMain.trade.viewX;
        int vy = GameMain.trade.viewY;
        int vw = GameMain.trade.viewW;
        int vh = GameMain.trade.viewH;
        int scrollY = GameMain.trade.scrollY;
        int rowHeight = GameMain.trade.rowHeight;
        ImageDecoder btnBg = ChatManager.btnBg;
        ImageDecoder btnBgSelected = ChatManager.btnBgSelected;
        int selectedIndex = GameMain.trade.selectedIndex;
        mGraphics.setColor(0xFF0000);
        mGraphics.setClip(vx, vy, vw, vh);
        mGraphics.save();
        mGraphics.clipRect(vx, vy, vw, vh);
        mGraphics.translate(0, -scrollY);
        // The loop reads items[0] to items[5], so each set array needs at least six entries.
        BagItem[] items = SetDo.set.get(item - 1);
        for (int i = 0; i < 7; ++i) {
            int x = vx + 36;
            int y = vy + i * rowHeight;
            int w = vw - 36;
            int h = rowHeight - 1;
            int screenY = y - scrollY;
            if (screenY > vy + vh || screenY < vy - rowHeight) continue;
            int bgColor = 15196114;
            if (i == 6) {
                mGraphics.setColor(15196114);
                mGraphics.fillRect(vx, y, vw, h, true);
                int btnX = vx + vw - 5;
                ImageDecoder bg = i == selectedIndex ? btnBgSelected : btnBg;
                mGraphics.drawImage(bg, btnX, y + 2, TOP_RIGHT);
                mFont font = i == selectedIndex ? mFont.fontGreen2 : mFont.fontDark;
                font.DrawString(mGraphics, "Xong", btnX - 10, y + 7, 1);
                String hint = "Nhấn Xong Để Kết Thúc";
                mFont.fontDark.DrawString(mGraphics, hint, vx + 5, y + h / 2 - 4, 0);
            } else{
                if (items.length == 0) {
                    return;
                }
                if (i == selectedIndex) {
                    bgColor = 16383818;
                }
                mGraphics.setColor(bgColor);
                mGraphics.fillRect(x, y, w, h, true);
                int iconBg = i == selectedIndex ? 9541120 : 9993045;
                mGraphics.setColor(iconBg);
                mGraphics.fillRect(vx, y, 34, h, true);
                if ((c = items[i]) != null) {
                    String option = "";
                    if (c.options != null) {
                        for (int o = 0; o < c.options.length; ++o) {
                            ItemOption opt = c.options[o];
                            if (opt.template.id != 72) continue;
                            option = " [+" + opt.param + "]";
                        }
                    }
                    mFont.fontGreen2.DrawString(mGraphics, c.template.name + option, x + 5, y + 1, 0);
                    if (c.options != null) {
                        String txtOption = "";
                        if (c.options.length > 0 && c.options[0] != null) {
                            txtOption = txtOption + c.options[0].text();
                        }
                        mFont mf = mFont.fontBlue;
                        if (c.value < 0 && c.template.type != 5) {
                            mf = mFont.fontRed;
                        }
                        if (c.options.length > 1) {
                            for (int i1 = 1; i1 < c.options.length; ++i1) {
                                if (c.options[i1] == null || c.options[i1].template.id == 102 || c.options[i1].template.id == 107) continue;
                                txtOption = txtOption + "," + c.options[i1].text();
                            }
                        }
                        mf.DrawString(mGraphics, txtOption, x + 5, y + 11, 0);
                    }
                    int cx = vx + 34 / 2;
                    int ix = cx - (c.quantity > 1 ? 8 : 0);
                    Small.DrawImage(mGraphics, c.template.iconId, ix, y + h / 2, 0, 3);
                    if (c.quantity <= 1) continue;
                    mFont.fontYellow.DrawString(mGraphics, "x" + c.quantity, vx + 34 - 15, y + 6, 0);
                    continue;
                }
            }
        }
        ScreenScale.resetScale(mGraphics);
        mGraphics.restore();
        GameMain.trade.paintScrollArrow(mGraphics);
    }
    
    /**
     * Draws one row per entry of Xmap.mapName, with the selected row highlighted. Its second line
     * names the open group, or a fixed label at the top level.
     */
    public static void paintXmap(ScreenScale mGraphics) {
        int vx = GameMain.trade.viewX;
        int vy = GameMain.trade.viewY;
        int vw = GameMain.trade.viewW;
        int vh = GameMain.trade.viewH;
        int scrollY = GameMain.trade.scrollY;
        int count = Xmap.mapName.length;
        int rowHeight = GameMain.trade.rowHeight;
        int selectedIndex = GameMain.trade.selectedIndex;
        mGraphics.setColor(0xFF0000);
        mGraphics.setClip(vx, vy, vw, vh);
        mGraphics.save();
        mGraphics.clipRect(vx, vy, vw, vh);
        mGraphics.translate(0, -scrollY);
        for (int i = 0; i < count; ++i) {
        	int y = vy + i * rowHeight;
            int h = rowHeight - 1;
            int screenY = y - scrollY;
            if (screenY > vy + vh || screenY < vy - rowHeight) continue;
            int bgColor = 15196114;
            
            if (i != selectedIndex) {
            	bgColor = 15196114;
            } else {
            	bgColor = 16383818;
            }
            
            mGraphics.setColor(bgColor);
            mGraphics.fillRect(vx, y, vw, h, true);
            mFont.fontGreen.DrawString(mGraphics, Xmap.mapName[i], vx + 5, y, 0);
            // tabIndex is set only after a group is chosen, so it is -1 while the group names are
            // listed.
            if (Xmap.tabIndex != -1) {
            mFont.fontGreen2.DrawString(mGraphics, Xmap.gI().GroupMapTab[Xmap.tabIndex], vx + 5, y + 12, 0);
            }
            else {
                mFont.fontGreen2.DrawString(mGraphics, "MOD BY XDEV", vx + 5, y + 12, 0);
            }
        }
        ScreenScale.resetScale(mGraphics);
        mGraphics.restore();
        GameMain.trade.paintScrollArrow(mGraphics);
    }

    /**
     * Handles the select or fire key for the current mode; modes other than 1, 3 and 4 do nothing
     * here.
     */
    public static void doFirePaint() {
        if (GameMain.trade.screenId != 27) {
            return;
        }
        if (type == 1) {
            doFireAutoSell();
        }
        if(type == 3) {
        	doFireSetDo();
        }
        if(type == 4) {
        	doFireXmap();
        }
    }

    /**
     * On tab 0 the inventory rows are body items followed by bag items, so an index at or past the
     * body count maps into the bag. With 10 body items, row 13 is bag slot 3. Only bag items get
     * the "Bán" menu, whose action 8000 then asks for a quantity.
     */
    public static void doFireAutoSell() {
        if (GameMain.trade.tab == 0) {
            BagItem[] bodyItems = Char.arrItemBody();
            int bodyCount = bodyItems.length;
            if (GameMain.trade.selectedIndex >= bodyCount) {
                int i = GameMain.trade.selectedIndex - bodyCount;
                BagItem c = Char.arrItemBag()[i];
                if (c != null) {
                    GameMain.trade.selectedItem = c;
                    Menu menu = new Menu("");
                    menu.addElement(new MenuItem("Bán", gI(), 8000, c));
                    GameCanvas.StartAt(menu, GameMain.trade.menuX, (GameMain.trade.selectedIndex + 1) * GameMain.trade.rowHeight - GameMain.trade.scrollY + GameMain.trade.viewY);
                    GameMain.trade.markSelected(GameMain.trade.selectedItem);
                } else {
                    GameMain.trade.pendingItem = null;
                }
            }
            // Resets the selection after each tab-0 press, as at the end of the method for tab 1.
            GameMain.trade.selectedIndex = !GameMain.invertFocus ? 0 : -1;
            return;
        } else if (GameMain.trade.tab == 1) {
        	// Tab 1 rows are matched from the bottom exactly as paintAutoSell lays them out: gold
        	// bars, price, chat, then the finish row, which closes the screen.
        	if(GameMain.trade.selectedIndex == GameMain.trade.rowCount - 4) {
        		// Passing the prompt fields themselves lets onChatSubmit tell which value is being
        		// entered.
        		GameCanvas.startChat(nhapthoivang, 1, "Nhập số lượng");
        	}else if (GameMain.trade.selectedIndex == GameMain.trade.rowCount - 3) {
                GameCanvas.startChat(nhapgia, 1, "Nhập số lượng");
            } else if (GameMain.trade.selectedIndex == GameMain.trade.rowCount - 2) {
                GameCanvas.startChat(nhapchat, 0, "Chat");
            } else if (GameMain.trade.selectedIndex == GameMain.trade.rowCount - 1) {
                GameMain.trade.closeScreen();
            } else if (GameMain.trade.selectedIndex >= 0) {
            	// Rows above the fixed four are sell-list items; the "Xóa" menu carries the item
            	// itself so action 33333 can remove it from AutoSell.items.
            	GameMain.trade.selectedItem = AutoSell.items.elementAt(GameMain.trade.selectedIndex);
    			Menu menu = new Menu("");
                menu.addElement(new MenuItem("Xóa", gI(), 33333, GameMain.trade.selectedItem));
                if (GameMain.trade.selectedItem != null) {
                    GameCanvas.StartAt(menu, GameMain.trade.menuX, (GameMain.trade.selectedIndex + 1) * GameMain.trade.rowHeight - GameMain.trade.scrollY + GameMain.trade.viewY);
                    GameMain.trade.markSelected(GameMain.trade.selectedItem);
                } else {
                    GameMain.trade.pendingItem = null;
                }
            } 
        }
        GameMain.trade.selectedIndex = !GameMain.invertFocus ? 0 : -1;
    }
    
    /**
     * On tab 0 a bag or body item under the cursor gets one "Thêm vào" entry per saved set, each
     * carrying its set index for action 1111143. selectedItem is cleared first so an empty slot
     * leaves nothing to add.
     */
    public static void doFireSetDo() {
        if (GameMain.trade.tab == 0 && GameMain.trade.selectedIndex != -1) {
        	GameMain.trade.selectedItem = null;
        	BagItem[] bodyItems = Char.arrItemBody();
            int bodyCount = bodyItems.length;
            if (GameMain.trade.selectedIndex >= bodyCount) {
            	int i = GameMain.trade.selectedIndex - bodyCount;
                BagItem c = Char.arrItemBag()[i];
                if (c != null) {
                	GameMain.trade.selectedItem = c;
                    Menu menu = new Menu("");
                    for(int j = 0; j < SetDo.set.size(); j++) {
                    	menu.addElement(new MenuItem("Thêm vào\nSet" + (j+1), gI(), 1111143, j));
                    } 
                    GameCanvas.StartAt(menu, GameMain.trade.menuX, (GameMain.trade.selectedIndex + 1) * GameMain.trade.rowHeight - GameMain.trade.scrollY + GameMain.trade.viewY);
                    GameMain.trade.markSelected(GameMain.trade.selectedItem);
                }
            }else {
            	// Indices below the body count are body slots, used directly as the index into
            	// arrItemBody.
            	BagItem c = Char.arrItemBody()[GameMain.trade.selectedIndex];
            	if (c != null) {
            		GameMain.trade.selectedItem = c;
            		Menu menu = new Menu("");
                    for(int j = 0; j < SetDo.set.size(); j++) {
                    	menu.addElement(new MenuItem("Thêm vào\nSet" + (j+1), gI(), 1111143, j));
                    } 
                    GameCanvas.StartAt(menu, GameMain.trade.menuX, (GameMain.trade.selectedIndex + 1) * GameMain.trade.rowHeight - GameMain.trade.scrollY + GameMain.trade.viewY);
                    GameMain.trade.markSelected(GameMain.trade.selectedItem);
                }
            }
            GameMain.trade.selectedIndex = !GameMain.invertFocus ? 0 : -1;
        }else if (GameMain.trade.tab >= 1) {
        	// Row 6 is the finish button; rows 0-5 are slots of set SetDo.type - 1, and a filled
        	// slot gets a "Gỡ" menu carrying its slot index for action 8001.
        	if(GameMain.trade.selectedIndex == 6) {
        		GameMain.trade.finish();
        	}else {	
        		GameMain.trade.selectedItem = SetDo.set.get(SetDo.type - 1)[GameMain.trade.selectedIndex];
        		if (GameMain.trade.selectedItem != null) {
        			Menu menu = new Menu("");
                    menu.addElement(new MenuItem("Gỡ", gI(), 8001, GameMain.trade.selectedIndex));
                    GameCanvas.StartAt(menu, GameMain.trade.menuX, (GameMain.trade.selectedIndex + 1) * GameMain.trade.rowHeight - GameMain.trade.scrollY + GameMain.trade.viewY);
                    GameMain.trade.markSelected(GameMain.trade.selectedItem);
        		}
        	}
        }
    }
    
    // first pick a map group, then a map inside it
    public static void doFireXmap() {
    	// At the top level the selected row is a group index: the group's map names replace
    	// mapName and the rows are rebuilt. Inside a group the row selects a map whose id goes to
    	// GOXMAP, then the view returns to group names for next time and the screen closes.
    	if(GameMain.trade.selectedIndex >= 0 && GameMain.trade.selectedIndex < Xmap.mapName.length) {
    		if(Xmap.tabIndex != -1) {
    			Xmap.gI().GOXMAP(Xmap.gI().GroupMaps.get(Xmap.tabIndex).get(GameMain.trade.selectedIndex).id);
                Xmap.mapName = Xmap.gI().GroupMapTab;
                Xmap.tabIndex = -1;
                GameMain.trade.finish();
            }
    		else {
                Xmap.tabIndex = GameMain.trade.selectedIndex;
                int count = Xmap.gI().GroupMaps.get(Xmap.tabIndex).size();
                String[] arr = new String[count];
                for (int i = 0; i < count; i++) {
                    arr[i] = Xmap.gI().GroupMaps.get(Xmap.tabIndex).get(i).name;
                }
                Xmap.mapName = arr;
                setTabXmap();
            }
    	}
    }
    
    /**
     * Opens three choices for the special skill at infoSpeacialSkill()[tab][selectedIndex]:
     * actions 4 (open up to the maximum), 8 (custom target) and 3 (plain open). Each passes that
     * entry's description string, which perform parses.
     */
    public static void doSpeacialSkill() {
        Menu m = new Menu("");
        m.addElement(new MenuItem("Mở max", gI(), 4, Char.infoSpeacialSkill()[GameMain.trade.tab][GameMain.trade.selectedIndex]));
        m.addElement(new MenuItem("Mở Tùy\nChọn", gI(), 8, Char.infoSpeacialSkill()[GameMain.trade.tab][GameMain.trade.selectedIndex]));
        m.addElement(new MenuItem("Mở", gI(), 3, Char.infoSpeacialSkill()[GameMain.trade.tab][GameMain.trade.selectedIndex]));
        GameCanvas.StartAt(m, 3);
    }

    @Override
    public void perform(int idAction, Object p) {
    	int index;
    	if (idAction == 1111143) {
    		index = (Integer) p;
    		if(GameMain.trade.selectedItem != null) {
    			// Item.TemplateType gives the slot inside the set array, so adding a second item
    			// of the same kind replaces the first in that set.
    			SetDo.set.get(index)[Item.TemplateType(GameMain.trade.selectedItem)] = GameMain.trade.selectedItem;
    		}
    	}
    	if (idAction == 8001) {
    		index = (Integer) p;
    		// Clears the slot in the set currently shown; SetDo.type - 1 is that set's index.
    		SetDo.set.get(SetDo.type - 1)[index] = null;
        }
    	if (idAction == 8008) {
        	setTypeSetDo();
        }
    	if (idAction == 8009) {
        	// Stores the chosen set, then asks whose equipment to use; the value 4 or 6 picked
        	// there becomes SetDo.BAGTYPE in action 8010, which starts a SetDo thread.
        	SetDo.type = (Integer)p;
        	Menu m2 = new Menu("");
	        m2.addElement(new MenuItem("Sư Phụ", gI(), 8010, Integer.valueOf(4)));
	        m2.addElement(new MenuItem("Đệ Tử", gI(), 8010, Integer.valueOf(6)));
	        GameCanvas.StartAt(m2, 3);
        }
    	if (idAction == 8010) {
        	SetDo.BAGTYPE = (Integer)p;
        	new SetDo().start();
        }
    	if(idAction == 8000) {
    		// The item to sell was saved in trade.selectedItem by doFireAutoSell; onChatSubmit
    		// copies it with the quantity entered here.
    		GameCanvas.startChat(nhapsoluong, 1, "Nhập số lượng");
    	}else if(idAction == 33333) {
    		AutoSell.items.removeElement(p);
    	}
    	if (idAction == 1) {
    		String name = (String) p;
            // Keeps the description text before the last space that comes before the first '%'.
            // For "Abc def 5% đến 10%" that is "Abc def". The string must contain a '%' with a
            // space before it, otherwise substring throws.
            AutoNoiTai.tennoitaicanmo = name.substring(0, name.substring(0, name.indexOf('%')).lastIndexOf(' '));
            AutoNoiTai.isnoitai = true;
            // The action id doubles as the open mode: menus here send 1 for "Mở Thường" and 2 for
            // "Mở Vip".
            AutoNoiTai.type = (byte)idAction;
            new AutoNoiTai().start();
            GameMain.trade.closeScreen();
    	}
    	if (idAction == 2) {
    		String name = (String) p;
            AutoNoiTai.tennoitaicanmo = name.substring(0, name.substring(0, name.indexOf('%')).lastIndexOf(' '));
            AutoNoiTai.isnoitai = true;
            AutoNoiTai.type = (byte)idAction;
            new AutoNoiTai().start();
            GameMain.trade.closeScreen();
        }
    	if (idAction == 3) {
        	// Plain open: openMax is turned off, then the same Vip or normal choice leads to
        	// action 1 or 2.
        	AutoNoiTai.openMax = false;
        	Menu m = new Menu("");
           	m.addElement(new MenuItem("Mở Vip", gI(), 2, p));
           	m.addElement(new MenuItem("Mở Thường", gI(), 1, p));
           	GameCanvas.StartAt(m, 3);
        }
    	if (idAction == 4) {
        	String name = (String) p;
        	// Reads the number between "đến " and the last '%' as the target maximum; for "Abc 5%
        	// đến 10%" AutoNoiTai.max becomes 10. Missing markers make substring or parseInt
        	// throw.
        	int i1 = name.indexOf("đến ") + 4;
        	int i2 = name.lastIndexOf("%");
        	AutoNoiTai.max = Integer.parseInt(name.substring(i1, i2).trim());
           	AutoNoiTai.openMax = true;
        	Menu m = new Menu("");
           	m.addElement(new MenuItem("Mở Vip", gI(), 2, p));
           	m.addElement(new MenuItem("Mở Thường", gI(), 1, p));
           	GameCanvas.StartAt(m, 3);
        }
    	if (idAction == 6) {
        	// Sends a combine request with mode byte 1 and the items in GameCanvas.vItemCombine.
        	Service.gI().combine((byte) 1, GameCanvas.vItemCombine());
        }
    	if (idAction == 5) {
    		Menu m = new Menu("");
    		// Offers targets from 1 to 8 stars; each entry sends action 7 with that count.
    		for(int i = 1 ; i <= 8; i++) {
    			m.addElement(new MenuItem(i + " sao", gI(), 7, Integer.valueOf(i)));
    		}
    		GameCanvas.StartAt(m, 3);
        }
    	if (idAction == 7) {
    		AutoUpGrade.isupgrade = true;
    		AutoUpGrade.sosao = (Integer)p;
    		new AutoUpGrade().start();
        }
    	if (idAction == 8) {
    		String name = (String) p;
            AutoNoiTai.tennoitaicanmo = name.substring(0, name.substring(0, name.indexOf('%')).lastIndexOf(' '));
            int i1 = name.indexOf("%");
            int i2 = name.indexOf("đến ");
            // Shows the allowed range from the description: from the last space before the first
            // '%' up to the last '%'. For "Abc 5% đến 10%" the prompt ends with " 5% đến 10".
            noitai = "Nhập chỉ số bạn muốn chọn trong khoảng "+name.substring(name.substring(0, i1).lastIndexOf(' '), name.lastIndexOf('%'));
            Menu m = new Menu("");
           	// Here the mode value travels in p to action 9, not in the action id as in actions 1
           	// and 2.
           	m.addElement(new MenuItem("Mở Vip", gI(), 9, Integer.valueOf(2)));
           	m.addElement(new MenuItem("Mở Thường", gI(), 9, Integer.valueOf(1)));
           	GameCanvas.StartAt(m, 3);
        }
    	if (idAction == 9) {
           	AutoNoiTai.type = (byte)((Integer)p).intValue();
           	// noitai is both the prompt and the purpose so onChatSubmit can match it; the number
           	// entered there becomes AutoNoiTai.max.
           	GameCanvas.startChat(noitai, 1, noitai);
        }
    	if (idAction == 10) {
        	// Only sets the flag; acting on it is left to AutoNR.
        	AutoNR.gI().startNhap = true;  
        }
    	if(idAction == 88888) {
    		Menu m = new Menu("");
           	m.addElement(new MenuItem("xin chao", Panel.gI(), 1111111, null));
           	GameCanvas.StartAt(m, 3);
    	}
    	if(idAction == 20) {
    		// Starts a new AutoEpSao thread on each selection.
    		new AutoEpSao().start();
    	}
    }

    // the dialog's prompt string identifies which value is being entered
    @Override
    public void onChatSubmit(String type, String userInput) {
    	// Finds the prompt by reference against the stored strings. On invalid numeric input each
    	// branch shows "Không hợp lệ", closes the dialog, resets the cursor and returns without
    	// changing any value.
    	if(GameMain.trade.chatDialog.purpose == nhapthoivang) {
    		int value;
    		
    		try {
				value = Integer.parseInt(GameMain.trade.chatDialog.input.getText());
			} catch (Exception e) {
	            GameCanvas.StartOKDlg("Không hợp lệ");
	            GameMain.trade.chatDialog.open = false;
	            GameMain.trade.chatDialog.input.setCursor(0);
				return;
			}
    		// Values are stored as parsed, so zero and negative whole numbers are accepted; only
    		// non-integers are refused.
    		AutoSell.thoivang = value;
    		GameMain.trade.chatDialog.open = false;
            GameMain.trade.chatDialog.input.setCursor(0);
        }
    	if(GameMain.trade.chatDialog.purpose == nhapgia) {
    		int value;
    		
    		try {
				value = Integer.parseInt(GameMain.trade.chatDialog.input.getText());
			} catch (Exception e) {
	            GameCanvas.StartOKDlg("Không hợp lệ");
	            GameMain.trade.chatDialog.open = false;
	            GameMain.trade.chatDialog.input.setCursor(0);
				return;
			}
    		AutoSell.gia = value;
    		GameMain.trade.chatDialog.open = false;
            GameMain.trade.chatDialog.input.setCursor(0);
        }else if(GameMain.trade.chatDialog.purpose == nhapsoluong) {
        	int value;
    		
    		try {
				value = Integer.parseInt(GameMain.trade.chatDialog.input.getText());
			} catch (Exception e) {
	            GameCanvas.StartOKDlg("Không hợp lệ");
	            GameMain.trade.chatDialog.open = false;
	            GameMain.trade.chatDialog.input.setCursor(0);
				return;
			}
    		// Builds a new sell entry from the selected item with the entered quantity; template,
    		// options array and extra are the selected item's own references.
    		BagItem c = new BagItem();
    		c.template = GameMain.trade.selectedItem.template;
    		c.quantity = value;
    		c.options = GameMain.trade.selectedItem.options;
    		c.extra = GameMain.trade.selectedItem.extra;
    		AutoSell.items.addElement(c);
    		GameMain.trade.chatDialog.open = false;
            GameMain.trade.chatDialog.input.setCursor(0);
        }else if(GameMain.trade.chatDialog.purpose == nhapchat) {
        	// Chat text is stored as typed, with no parsing, so an empty line is accepted.
        	AutoSell.chat = GameMain.trade.chatDialog.input.getText();
    		GameMain.trade.chatDialog.open = false;
            GameMain.trade.chatDialog.input.setCursor(0);
        }
    	if(GameMain.trade.chatDialog.purpose == Panel.noitai) {
    		int value;
    		try {
				value = Integer.parseInt(GameMain.trade.chatDialog.input.getText().trim());
			} catch (Exception e) {
	            GameCanvas.StartOKDlg("Không hợp lệ");
	            GameMain.trade.chatDialog.open = false;
	            GameMain.trade.chatDialog.input.setCursor(0);
				return;
			}
    		// Relies on actions 8 and 9 having set tennoitaicanmo and AutoNoiTai.type, then starts
    		// the thread with the entered value as its maximum.
    		AutoNoiTai.max = value;
    		AutoNoiTai.openMax = true;
    		AutoNoiTai.isnoitai = true;
    		new AutoNoiTai().start();
    		GameMain.trade.closeScreen();
    		GameMain.trade.chatDialog.open = false;
            GameMain.trade.chatDialog.input.setCursor(0);
    	}
        // Hands the chat dialog back to the TradeScreen so later prompts no longer come to this
        // panel.
        GameMain.trade.chatDialog.listener = GameMain.trade;
    }

    @Override
    public void onCancel() {
        // Cancelling leaves every stored value as it was and only resets the input cursor.
        GameMain.trade.chatDialog.input.setCursor(0);
    }

    /**
     * These static getters read trade state straight from the given TradeScreen: money, item
     * menus, lock and accept flags.
     */
    public static int MoneyGD(TradeScreen trade) {
        return trade.money;
    }

    public static int FriendMoneyGD(TradeScreen trade) {
        return trade.friendMoney;
    }

    public static Menu vMyGD(TradeScreen trade) {
        return trade.myItems;
    }

    public static Menu vFriendGD(TradeScreen trade) {
        return trade.friendItems;
    }

    public static boolean isLock(TradeScreen trade) {
        return trade.locked;
    }

    public static boolean isFriendLock(TradeScreen trade) {
        return trade.friendLocked;
    }

    public static boolean isAccept(TradeScreen trade) {
        return trade.accepted;
    }

    /**
     * Anchor passed to drawImage when placing the finish button; being static, it is set when the
     * class loads, before any paint call.
     */
    private static int TOP_RIGHT = 24;
}
