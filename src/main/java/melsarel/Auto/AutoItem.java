/*
 * Keeps timed buff items active, and runs two multi-step trips driven by repeated calls to update.
 * The first trip takes full stacks home to store them. The second buys more of one item from a
 * shop. update first calls update2 and update3. It then uses each enabled buff item whose ItemTime
 * id is absent and whose interval has passed. update2 notices a stack of 99, saves the map and
 * zone, travels home, and starts a thread whose run stores the stacks. It then returns to the
 * saved map and zone. update3 does the same kind of round trip to shop map 102. Both share mapid,
 * zone, backmap and the Wait timer.
 */
package melsarel.Auto;

import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import e.Npc;
import e.MenuItem;
import game.BagItem;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.ItemTime;
import melsarel.Service;
import melsarel.TileMap;
import melsarel.UglyBoy;
import melsarel.Xmapp.Xmap;
import melsarel.mMath;

public class AutoItem extends Thread {
    /**
     * The indexes match the checks in run and update2: 0 is template 381, 1 is 382, 2 is 384 and 3
     * is 383.
     */
    public static boolean[] venhacatdo = new boolean[4];
    public static boolean isGX, isBH, isCN, isMD, isKT, isAD, isBK, isCSKB,isOpencskb;
    /**
     * These are the times each item was last used. They start at 0, so the first check for an
     * enabled buff passes at once.
     */
    private static long autoGX, autoBH, autoCN, autoMD, autoKT, autoAD, autoBK,autoCSKB;
    public static boolean autocatdo, waitCatDo, waitvenha, backmap, isTDLT,isPauseCSKB,isPause,isBuyMD;
    public static boolean autoBuyMD;
    /**
     * Saved map and zone for the return leg. While mapid is -1, the storing check in update2 runs
     * on any map.
     */
    public static int mapid=-1, zone=-1;
    public static long wait;

    public static void update() {
        update2();
        update3();
        // Example: with isGX set, template 384 is used at most once every 600000 ms (10 minutes),
        // and only while ItemTime 2757 is absent. If the item is not found, isGX is cleared and no
        // more tries are made.
        if (isGX && !ItemTime.exist(2757) && System.currentTimeMillis() - autoGX > 600000) {
            int index = UglyBoy.gI().findItemBagById2((short) 384);
            if (index != -1) {
                Item.UseItem(index);
                autoGX = System.currentTimeMillis();
            } else {
                isGX = false;
            }
        }
        if (isBH && !ItemTime.exist(2755) && System.currentTimeMillis() - autoBH > 600000) {
            int index = UglyBoy.gI().findItemBagById2((short) 382);
            if (index != -1) {
                Item.UseItem(index);
                autoBH = System.currentTimeMillis();
            } else {
                isBH = false;
            }
        }
        if (isCN && !ItemTime.exist(2754) && System.currentTimeMillis() - autoCN > 600000) {
            int index = UglyBoy.gI().findItemBagById2((short) 381);
            if (index != -1) {
                Item.UseItem(index);
                autoCN = System.currentTimeMillis();
            } else {
                isCN = false;
            }
        }
        // The interval here is 1800000 ms (30 minutes). The check is skipped while buying, while
        // opening boxes and during the trip home. If the item is missing and autoBuyMD is off,
        // isMD and isCSKB are cleared. If autoBuyMD is on, isBuyMD is set, which starts the shop
        // trip in update3.
        if (isMD && !ItemTime.exist(2758) && !isBuyMD && !isPauseCSKB && !waitvenha && System.currentTimeMillis() - autoMD > 1800000) {
            int index = UglyBoy.gI().findItemBagById2((short) 379);
            if (index != -1) {
                Item.UseItem(index);
                autoMD = System.currentTimeMillis();
            } else if (!autoBuyMD){
                isMD = false;
                isCSKB = false;
            } else if (!isBuyMD){
                isBuyMD = true;
            }
        }
        if (isKT && !ItemTime.exist(7149) && System.currentTimeMillis() - autoKT > 600000) {
            int index = UglyBoy.gI().findItemBagById2((short) 764);
            if (index != -1) {
                Item.UseItem(index);
                autoKT = System.currentTimeMillis();
            } else {
                isKT = false;
            }
        }
        if (isAD && !ItemTime.exist(2760) && System.currentTimeMillis() - autoAD > 600000) {
            int index = UglyBoy.gI().findItemBagById2((short) 385);
            if (index != -1) {
                Item.UseItem(index);
                autoAD = System.currentTimeMillis();
            } else {
                isAD = false;
            }
        }
        if (isBK && !ItemTime.exist(2756) && System.currentTimeMillis() - autoBK > 600000) {
            int index = UglyBoy.gI().findItemBagById2((short) 383);
            if (index != -1) {
                Item.UseItem(index);
                autoBK = System.currentTimeMillis();
            } else {
                isBK = false;
            }
        }

        // While isPauseCSKB is set, template 380 is used about once per second. Once the item is
        // no longer found, isPauseCSKB is cleared.
        if (isOpencskb && isCSKB && System.currentTimeMillis() - autoCSKB >= 1000 && isPauseCSKB && !waitvenha && !isPause) {
            int index = UglyBoy.gI().findItemBagById2((short) 380);
            if (index != -1) {
                Item.UseItem(index);
                autoCSKB = System.currentTimeMillis();
            } else {
                isPauseCSKB = false;
            }
        }

        // About once per second, this checks whether the template 380 stack has reached 99. If so,
        // it sets isPauseCSKB. That switches on the use block above and the storing check in
        // update2.
        if (isOpencskb && isCSKB && !isPauseCSKB && System.currentTimeMillis() - wait >= 1000 && !waitvenha && !isPause) {
            BagItem csk = UglyBoy.gI().findItemBagById((short) 380);
            if (csk != null && Item.getQuantity(csk) >= 99) {
                isPauseCSKB = true;
            }
            wait = System.currentTimeMillis();
        }
    }

    private static boolean isWaiting;
    private static long timeWait;
    private static long timeWaitStart;

    /**
     * A timer that does not block. It clears itself once timeWait ms have passed since
     * timeWaitStart. update2 and update3 return early while it is active, which spaces out their
     * steps.
     */
    private static boolean IsWaiting() {
        if (isWaiting) {
            if (System.currentTimeMillis() - timeWaitStart > timeWait) {
                isWaiting = false;
            }
        }
        return isWaiting;
    }

    /**
     * A new call replaces any wait already running. update2 and update3 share this one timer.
     */
    private static void Wait(long millisecond) {
        isWaiting = true;
        timeWaitStart = System.currentTimeMillis();
        timeWait = millisecond;
    }

    @Override
    public void run() {
        try {
            GameScr.addInfo("Bắt Đầu Cất Đồ", 0);
            // The character walks to NPC 3 and opens its menu only if it is more than 100 units
            // away. When it is already close, no menu is opened here.
            Npc KARIN = GameScr.findNPCInMap(3);
            if (KARIN != null && mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Char.getX(KARIN), Char.getY(KARIN)) > 100) {
                Xmap.gI().CharMove(Char.getX(KARIN), Char.getY(KARIN));
                Thread.sleep(500);
                Service.gI().openMenu(3);
            }
            Thread.sleep(1000);
            waitCatDo = true;

            int i = 0;
            // The condition i != length - 1 leaves the last slot unchecked. For example, with 20
            // slots only indexes 0 to 18 are checked. The loop also stops once the box is full.
            while (i < Char.arrItemBag().length && i != Char.arrItemBag().length - 1 && !GameScr.isBoxFull()) {
                BagItem THANHRONG = Char.arrItemBag()[i];
                // Only stacks of exactly 99 with template ids 381 to 384 are stored. Each template
                // must also be enabled in its venhacatdo entry.
                if (THANHRONG != null && Item.getQuantity(THANHRONG) == 99 && Item.TemplateId(THANHRONG) >= 381 && Item.TemplateId(THANHRONG) <= 384) {
                    // after storing, the same slot is checked again
                    if (venhacatdo[0] && Item.TemplateId(THANHRONG) == 381) {
                        Service.gI().getItem((byte) 1, (byte) i);
                        Thread.sleep(500);
                        continue;
                    }
                    if (venhacatdo[1] && Item.TemplateId(THANHRONG) == 382) {
                        Service.gI().getItem((byte) 1, (byte) i);
                        Thread.sleep(500);
                        continue;
                    }
                    if (venhacatdo[2] && Item.TemplateId(THANHRONG) == 384) {
                        Service.gI().getItem((byte) 1, (byte) i);
                        Thread.sleep(500);
                        continue;
                    }
                    if (venhacatdo[3] && Item.TemplateId(THANHRONG) == 383) {
                        Service.gI().getItem((byte) 1, (byte) i);
                        Thread.sleep(500);
                        continue;
                    }
                }
                i++;
            }
            GameScr.addInfo("Xong", 0);
        } catch (Exception e) {
            // A Toast has to be shown on the Android main thread, so the error message is posted
            // through runOnUiThread.
            MainActivity.instance.runOnUiThread(() -> Toast.makeText(MainActivity.instance, "Loi: " + e.getMessage(), Toast.LENGTH_SHORT).show());
        } finally {
            // These run even after a failure. Clearing waitvenha and setting backmap lets update2
            // start the trip back on a later call.
            waitCatDo = false;
            backmap = true;
            waitvenha = false;
        }
    }

    public static void update2() {
        if (IsWaiting()) {
            return;
        }
        if (autocatdo) {
            if (Char.IsChangingMap() || Char.IsLoadingMap() || Xmap.gI().isXmap) {
                return;
            }

            // The storing check runs only while boxes are being opened (isPauseCSKB or openCskb).
            // It also requires the saved map, or a mapid that has never been set.
            if ((isPauseCSKB || UglyBoy.gI().openCskb) && !waitvenha && !Xmap.gI().isXmap) {
                if (TileMap.mapId() == mapid || mapid == -1) {
                    BagItem INV = null;
                    BagItem BK = null;
                    BagItem AD = null;
                    BagItem THANHRONG = null;
                    if (venhacatdo[1]) {
                        INV = UglyBoy.gI().findItemBagById((short) 382);
                    }
                    if (venhacatdo[3]) {
                        BK = UglyBoy.gI().findItemBagById((short) 383);
                    }
                    if (venhacatdo[2]) {
                       AD = UglyBoy.gI().findItemBagById((short) 384);
                    }
                    if (venhacatdo[0]) {
                       THANHRONG = UglyBoy.gI().findItemBagById((short) 381);
                    }
                    if (venhacatdo[1] && INV != null && Item.getQuantity(INV) == 99
                            || (venhacatdo[3] && BK != null && Item.getQuantity(BK) == 99)
                            || (venhacatdo[2] && AD != null && Item.getQuantity(AD) == 99)
                            || (venhacatdo[0] && THANHRONG != null && Item.getQuantity(THANHRONG) == 99)) {
                        // Step 1 of the storing trip. It saves the map and zone, pauses the buff
                        // box use, keeps the tdlt state in isTDLT while turning tdlt off, and
                        // travels to the home map. Example: Gender 0 gives map 21.
                        waitvenha = true;
                        mapid = TileMap.mapId();
                        zone = TileMap.zoneId();
                        AutoItem.isPause = true;
                        if (UglyBoy.gI().tdlt) {
                            isTDLT = true;
                        }
                        UglyBoy.gI().tdlt = false;
                        Xmap.gI().GOXMAP(Char.Gender(Char.myChar()) + 21);
                        Wait(1 * 1000);
                        return;
                    }
                }
            }

            // Step 2. On the home map, the storing thread is started only once. waitCatDo is set
            // here and then held by run until it finishes.
            if (waitvenha && TileMap.mapId() == Char.Gender(Char.myChar()) + 21 && !waitCatDo && !Xmap.gI().isXmap && !backmap) {
                waitCatDo = true;
                new AutoItem().start();
                Wait(1 * 1000);
                return;
            }

            if (!waitvenha && TileMap.mapId() != mapid && !waitCatDo && !Xmap.gI().isXmap && backmap && !isBuyMD) { // a detector trip's way back is update3's
                Xmap.gI().GOXMAP(mapid);
                backmap = false;
                Wait(1 * 1000);
                return;
            }

            // Step 4. Back on the saved map, the zone is changed until it matches the saved zone.
            // A new attempt is made every second.
            if (!waitvenha && TileMap.mapId() == mapid && TileMap.zoneId() != zone && !Xmap.gI().isXmap && isPause) {
                Service.gI().ChangeZone(zone);
                Wait(1 * 1000);
                return;
            }

            // Step 5. The tdlt state is restored and isPause is cleared. mapid is kept, so later
            // storing checks apply only to this map.
            if (!waitvenha && TileMap.mapId() == mapid && TileMap.zoneId() == zone && !Xmap.gI().isXmap && isPause) {
                if (isTDLT) {
                    UglyBoy.gI().tdlt = true;
                }
                isTDLT = false;
                AutoItem.isPause = false;
                Wait(600);
                return;
            }
        }
    }


    private static boolean waitBuy;
    private static boolean changezone;
    private static boolean isBumma;
    public static boolean openMenu;

    public static void update3() {
        if (!autoBuyMD) return;
        if (IsWaiting()) return;
        if (!isBuyMD) return;
        if (Xmap.gI().isXmap) return;
        if (Char.IsChangingMap()) return;
        if (Char.IsLoadingMap()) return;

        // Step 1 of the buying trip. waitBuy makes sure the position is saved and the travel to
        // map 102 starts only once per trip.
        if (TileMap.mapId() != 102 && !waitBuy) {
            mapid = TileMap.mapId();
            zone = TileMap.zoneId();
            if (UglyBoy.gI().tdlt) {
                isTDLT = true;
                UglyBoy.gI().tdlt = false;
            }
            waitBuy = true;
            Xmap.gI().GOXMAP(102);
            Wait(500);
            return;
        }

        // If NPC 37 is not on the map yet, this step tries again every 500 ms. openMenu is set
        // only after the menu request is sent.
        if (TileMap.mapId() == 102 && !openMenu && !isBumma) {
            Npc bumma = GameScr.findNPCInMap(37);
            if (bumma != null) {
                Xmap.gI().CharMove(Char.getX(bumma), Char.getY(bumma));
                UglyBoy.Sleep(200);
                Service.gI().openMenu(37);
                openMenu = true;
            }
            Wait(500);
            return;
        }

        // The entry whose caption contains "cửa" is confirmed, and the menu is closed using
        // AutoGoiRong's cleanup. Until that entry is found, this step repeats every 700 ms.
        if (TileMap.mapId() == 102 && openMenu&& !isBumma) {
            if (GameCanvas.Menu().isShowing) {
                for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                    String name = ((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption.toLowerCase();
                    if (name.contains("cửa")) {
                        Service.gI().confirmMenu(37, i);
                        AutoGoiRong.gI().doCloseMenu();
                        isBumma = true;
                        break;
                    }
                }
            }
            Wait(700);
            return;
        }

        // When panel type 1 is showing, AutoBuy is started for 10 units of template 379, unless
        // one is already running or backmap is set. AutoBuy.item becomes null if the shop has no
        // such item.
        if(TileMap.mapId() == 102 && openMenu && isBumma && GameCanvas.PanelShow() && GameCanvas.TypePanel() == 1){
            if(!backmap && (!AutoBuy.isRunning)) {
                AutoBuy.soluong = 10;
                AutoBuy.item = findItemShop(379);
                new AutoBuy().start();
                Wait(700);
                return;
            }
            
        }
        // backmap marks the return leg. update3 only reads and clears it. update2 skips its own
        // return while isBuyMD is set, so the two do not both travel.
        if (TileMap.mapId() == 102 && backmap) {
            Xmap.gI().GOXMAP(mapid);
            Wait(500);
            return;
        }

        // Arriving on the saved map switches on the zone steps below through changezone.
        if (TileMap.mapId() == mapid && backmap) {
            changezone = true;
            backmap = false;
           Wait(1000);
            return;
        }

        if (TileMap.mapId() == mapid && TileMap.zoneId() != zone && changezone) {
            if (TileMap.zoneId() != zone) {
                Service.gI().ChangeZone(zone);
            }
            Wait(1000);
            return;
        }

        // Final reset. Clearing isBuyMD lets update check the item again, and clearing waitBuy
        // allows a later trip.
        if (TileMap.zoneId() == zone && TileMap.mapId() == mapid && changezone) {
            backmap = false;
            openMenu = false;
            isBumma = false;
            waitBuy = false;
            if (isTDLT) {
                UglyBoy.gI().tdlt = true;
                isTDLT = false;
            }
            changezone = false;
            isBuyMD = false;
        }
    }
    /**
     * Scans the shop rows in order, skipping null rows and entries. Returns the first item with
     * the template id, or null if there is none.
     */
    public static BagItem findItemShop(int templateId) {
        for (int i = 0; i < Char.arrItemShop().length; i++) {
            BagItem[] rowItem = Char.arrItemShop()[i];
            if (rowItem != null) {
                for (BagItem itemShopCurrent : rowItem) {
                    if (itemShopCurrent != null && Item.TemplateId(itemShopCurrent) == templateId) {
                        return itemShopCurrent;
                    }
                }
            }
        }
        return null;
    }
}
