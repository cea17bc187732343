/*
 * Runs an automatic sell trip whenever the bag is full: each call to update advances one step of a
 * state machine kept in static flags. The steps are: record the current map and zone, travel with
 * Xmap to map gender*7, walk to and open NPC gender+7, and pick its shop entry. Once an NPC panel
 * is open it starts a separate thread whose run method sells bag items. It then travels back,
 * restores the zone and turns tdlt on again if it was on. Server messages reach addInfo, which
 * tells the selling loop when an item was refused, and Wait/IsWaiting space the steps out in time.
 */
package melsarel.Auto;

import game.BagItem;
import e.ItemOption;
import e.MenuItem;
import e.Npc;

import g.ChatManager;

import i.GameMain;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Service;
import melsarel.TileMap;
import melsarel.UglyBoy;
import melsarel.Xmapp.Xmap;
import melsarel.mMath;

public class AutoBanDo extends Thread {
    private static AutoBanDo instance;
    /**
     * True while a run thread is selling; it gates addInfo, and every shop-map step of update
     * waits for it to be false.
     */
    static boolean isSaleItem = false;
    /**
     * Set when the trip to the shop map starts; cleared when the selling thread is launched, so
     * the return steps can begin.
     */
    public static boolean waitSale = false;
    private static boolean isWaiting = false;
    private static boolean openNPC = false;
    private static long timeWaitStart = 0, timeWait = 0;
    /**
     * -1 means no home map recorded yet; the first full-bag trigger records the current map and
     * zone, and later triggers fire only on that same map.
     */
    public static int myMap = -1, myzone = -1;
    /**
     * Set by addInfo when the server refuses a sale, telling run to move past the current slot.
     */
    static boolean isNext = false;
    private static boolean backmap, isChangeZone;
    /**
     * Remembers whether UglyBoy's tdlt was on before the trip, so it can be switched back on after
     * returning.
     */
    public static boolean isTDLT = false;
    /**
     * Master switch for update; run clears it when the bag is still full after selling.
     */
    public static boolean venhabando;

    public static AutoBanDo gI() {
        if (instance == null) {
            instance = new AutoBanDo();
        }
        return instance;
    }

    static int num = -1;

    /**
     * Sells every sellable slot, then clears the trip flags; a dialog that opens mid-pass closes
     * and restarts the scan from slot 0.
     */
    @Override
    public void run() {
        try {
            isSaleItem = true;

            GameScr.addInfo("Bắt đầu bán đồ.", 0);
            num = -1;
            while (isSaleItem) {
                // a slot that was just sold is checked again; only kept, refused or empty slots advance
                int i = 0;
                while (i < Char.arrItemBag().length) {
                    BagItem temp = Char.arrItemBag()[i];
                    // Kept items: the listed TemplateType values, items with option 107, set-like
                    // items and "thần"/"hủy diệt" gear of types 0–4; all other non-null slots are
                    // offered for sale.
                    if (temp != null && Item.TemplateType(temp) != 29 && Item.TemplateType(temp) != 27
                            && Item.TemplateType(temp) != 5 && Item.TemplateType(temp) != 32
                            && Item.TemplateType(temp) != 12 && Item.TemplateType(temp) != 23
                            && Item.TemplateType(temp) != 24 && Item.TemplateType(temp) != 22
                            && !checkDoSao(temp) && !checkDoKickHoat(temp)
                            && Item.TemplateType(temp) != 6 && !checkDoThan(temp)) {
                        isNext = false;
                        Service.gI().saleItem((byte) 0, (byte) 1,
                                (short) i);
                        // The pause gives the server's reply time to reach addInfo before isNext
                        // is read.
                        Thread.sleep(600);
                        if (isNext) {
                            i++;
                        }

                        // break leaves only the inner loop; isSaleItem is still true, so the outer
                        // loop rescans from slot 0 after 500 ms.
                        if (GameCanvas.currentDialog() != null) {
                            GameMain.dialog.panel.close();
                            break;
                        }
                    } else {
                        i++;
                    }
                    // Reaching the last index clears isSaleItem, so the outer loop ends once this
                    // pass finishes.
                    if (i == Char.arrItemBag().length - 1) {
                        isSaleItem = false;
                    }
                }
                Thread.sleep(500);
            }
            isSaleItem = false;
            waitSale = false;
            // A bag still full after selling means nothing more was sellable, so the automatic
            // trip is switched off instead of repeating.
            if (GameScr.isBagFull()) {
                venhabando = false;
            }
            ChatManager.getInstance().chatList.lines.removeAllElements();
            GameScr.addInfo("Xong.", 0);
        } catch (Exception e) {
        }
    }

    /**
     * Receives info messages; a "không thể bán" message during a sale marks the current slot as
     * refused and clears the chat lines.
     */
    public static void addInfo(String str) {
        if (isSaleItem) {
            if (str.toLowerCase().contains("không thể bán")) {
                isNext = true;
                ChatManager.getInstance().chatList.lines.removeAllElements();
            }
        }
    }

    /**
     * True when any option's template id is 107.
     */
    private boolean checkDoSao(BagItem tp) {
        for (int i = 0; i < Item.itemOption(tp).length; i++) {
            if (Item.OptionTemplate(Item.itemOption(tp)[i]).id == 107) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any option id lies in 127..144 (e.g. 130), any option name contains "set", or the
     * item info contains "set"; an item without options never matches, because the info test sits
     * inside the loop.
     */
    public boolean checkDoKickHoat(BagItem tp) {
        for (int i = 0; i < Item.itemOption(tp).length; i++) {
            ItemOption io = Item.itemOption(tp)[i];
            if ((Item.OptionTemplate(io).id >= 127
                    && Item.OptionTemplate(io).id <= 144) || Item.OptionTemplate(io).name.toLowerCase().contains("set") || Item.info(tp).toLowerCase().contains("set")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only template types 0–4 with a non-negative template id can match, by name.
     */
    private boolean checkDoThan(BagItem tp) {
        if (Item.TemplateId(tp) < 0) {
            return false;
        }
        if (Item.TemplateType(tp) > 4) {
            return false;
        }
        if (Item.name(tp).toLowerCase().contains("thần") || Item.name(tp).toLowerCase().contains("hủy diệt")) {
            return true;
        }
        return false;
    }

    /**
     * Only one step runs per call, and most steps end with Wait, so the next step is at least
     * 500–1000 ms later.
     */
    public static void update() {
        if (IsWaiting()) {
            return;
        }
        if (!venhabando) {
            return;
        }
        if (Char.IsChangingMap() || Char.IsLoadingMap()) {
            return;
        }
        // Trigger: bag full and no trip already pending.
        if (GameScr.isBagFull() && !waitSale) {
            if (!Xmap.gI().isXmap) {
                if (TileMap.mapId() == myMap || myMap == -1) {
                    myMap = TileMap.mapId();
                    myzone = TileMap.zoneId();
                    // tdlt is paused during the trip and remembered in isTDLT.
                    if (UglyBoy.gI().tdlt) {
                        isTDLT = true;
                    }
                    UglyBoy.gI().tdlt = false;
                    // Shop map is gender*7 and the NPC is gender+7, e.g. gender 2 gives map 14 and
                    // NPC 9.
                    Xmap.gI().GOXMAP(Char.Gender(Char.myChar()) * 7);
                    waitSale = true;
                    Wait(1000);
                    return;
                }
            }
        }
        // First shop-map step: walk to within 50 units of the NPC if needed, then open its menu
        // once.
        if (waitSale && TileMap.mapId() == Char.Gender(Char.myChar()) * 7 && !isSaleItem && !openNPC && !Xmap.gI().isXmap && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
            Npc npc = GameScr.findNPCInMap(Char.Gender(Char.myChar()) + 7);
            if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Char.getX(npc), Char.getY(npc)) > 50) {
                Xmap.gI().CharMove(Char.getX(npc), Char.getY(npc));
            }

            Service.gI().openMenu(Char.Gender(Char.myChar()) + 7);
            openNPC = true;
            Wait(1000);
            return;

        } else if (waitSale && TileMap.mapId() == Char.Gender(Char.myChar()) * 7 && !isSaleItem && openNPC && GameMain.currentNpc == null && !Xmap.gI().isXmap) {
            if (GameCanvas.MenuItems() != null) {

                for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                    MenuItem tp = (MenuItem) GameCanvas.MenuItems().elementAt(i);
                    if (tp.caption.toLowerCase().contains("shop") || tp.caption.toLowerCase().contains("cửa")) {
                        Service.gI().confirmMenu(Char.Gender(Char.myChar()) + 7, i);
                        AutoNhanDo.CloseMenu();
                        break;
                    }
                }
            }
            Wait(500);

            return;

        } else if (waitSale && TileMap.mapId() == Char.Gender(Char.myChar()) * 7 && !isSaleItem && GameMain.currentNpc != null && !Xmap.gI().isXmap) {
            new AutoBanDo().start();
            Wait(500);
            openNPC = false;
            waitSale = false;
            backmap = true;
            return;
        } else if (!waitSale && TileMap.mapId() != myMap && !isSaleItem && !Xmap.gI().isXmap && backmap) {

            Xmap.gI().GOXMAP(myMap);
            backmap = false;
            isChangeZone = true;
            Wait(1000);
            return;
        } else if (TileMap.mapId() == myMap && TileMap.zoneId() != myzone && !Xmap.gI().isXmap && isChangeZone) {
            Service.gI().ChangeZone(myzone);
            isChangeZone = false;
            Wait(600);
            return;
        } else {
            // Only at the exact recorded map and zone is tdlt switched back on.
            if (isTDLT && TileMap.mapId() == myMap && TileMap.zoneId() == myzone && !Xmap.gI().isXmap) {
                UglyBoy.gI().tdlt = true;
                isTDLT = false;
            }
        }

    }

    /**
     * Expires lazily: after Wait(1000) at t=5000, a call at 5900 returns true and one at 6001
     * clears the flag and returns false.
     */
    private static boolean IsWaiting() {
        if (isWaiting && System.currentTimeMillis() - timeWaitStart > timeWait) {

            isWaiting = false;
        }
        return isWaiting;
    }

    private static void Wait(long time) {
        isWaiting = true;
        timeWaitStart = System.currentTimeMillis();
        timeWait = time;
    }
}
