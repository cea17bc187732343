/*
 * Polls a trip loop. When the bag's type-6 total runs out, it saves the map, zone and position and
 * travels to map 21 plus gender. There it requests and collects from the tree menu until the total
 * reaches 1000, then returns to the saved map, point and zone. Update runs one branch per call,
 * chosen from static flags, and each branch ends with Wait so that later calls return early until
 * the delay passes. infoMe reads the same saved map and sets the same backmap flag, so it can
 * start the return early.
 */
package melsarel.Auto;

import game.BagItem;
import e.MenuItem;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.MovePoint;
import melsarel.Service;
import melsarel.TileMap;
import melsarel.Xmapp.Xmap;

public class AutoKetDau
{
    /**
     * Master switch: Update returns at once while this is false.
     */
    public static boolean isKetDau;
    private static boolean isWaiting;
    private static boolean changezone;
    /**
     * backmap marks the trip home, venha marks the trip out, and changezone asks for the saved
     * zone after arrival.
     */
    private static boolean backmap,venha;
    /**
     * Stays -1 until a trip starts, and -1 blocks the return in both Update and infoMe.
     */
    private static int mapid = -1;
    private static int zoneid = -1;
    private static MovePoint movePoint;
    private static long timeWaitStart;
    private static long timeWait;

    public static void Update() {
        // Xmap travel and map loading both end the call early, so a branch runs only while the
        // character stands on a loaded map.
        if (IsWaiting() || !isKetDau || Xmap.gI().isXmap || Char.IsLoadingMap() || Char.IsChangingMap())
            return;

        // Away from map 21 plus gender, the trip starts only when the bag total reaches 0. It
        // saves the map, zone and position first. venha stops this branch from firing again
        // mid-trip, and changezone until the saved zone is back.
        if(TileMap.mapId() != 21 + Char.Gender(Char.myChar()) && !venha && !changezone){
            if(checkDauThan() <= 0){
                mapid = TileMap.mapId();
                zoneid = TileMap.zoneId();
                movePoint = new MovePoint(Char.getX(Char.myChar()), Char.getY(Char.myChar()));
                venha = true;
                Xmap.gI().GOXMAP(21 + Char.Gender(Char.myChar()));
            }
            Wait(1000);
        } else if (TileMap.mapId() == 21 + Char.Gender(Char.myChar())
                && !GameCanvas.Menu().isShowing) {
            // Asks for beans until the bag total reaches 1000, then heads back to the saved map, if
            // one was saved.
            if(checkDauThan() < 1000){
                Service.gI().magicTree(1);
            } else if (mapid != -1) {
                Xmap.gI().GOXMAP(mapid);
                backmap = true;
            }
            Wait(500);
        } else if (TileMap.mapId() == 21 + Char.Gender(Char.myChar())
                && GameCanvas.Menu().isShowing && GameScr.magicTree().ripeBeans > 0
                && !backmap) {
            // Takes the first menu entry whose lowercased caption contains "thu", answers it with
            // menu(4, i, 0) and clears all popups through AutoNhanDo.CloseMenu.
            for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                if (((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption.toLowerCase()
                        .contains("thu")) {
                    Service.gI().menu(4, i, 0);
                    AutoNhanDo.CloseMenu();
                    break;
                }
            }
            Wait(500);
        } else if (TileMap.mapId() == 21 + Char.Gender(Char.myChar())
                && GameCanvas.Menu().isShowing && GameScr.magicTree().ripeBeans <= 0
                && !backmap) {
            // With no ripe beans the "ngọc" entry is picked instead, and !backmap keeps both menu
            // branches idle once the return has begun.
            for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                if (((MenuItem) GameCanvas.MenuItems().elementAt(i)).caption.toLowerCase()
                        .contains("ngọc")) {
                    Service.gI().menu(4, i, 0);
                    AutoNhanDo.CloseMenu();
                    break;
                }
            }
            Wait(500);
        }else if(backmap && TileMap.mapId()==mapid){
            // Walks to the saved point first, and the zone change waits for a later call at least
            // 1000 ms on.
            Xmap.gI().CharMove(movePoint.x, movePoint.y);
            backmap = false;
            venha = false;
            changezone = true;
            Wait(1000);
        } else if(changezone){
            Service.gI().ChangeZone(zoneid);
            changezone = false;
            Wait(1000);
        }

    }

    public static void infoMe(String s){
        // A server line containing "không thể" on map 21 plus gender ends the stay early and
        // starts the trip back, provided a map was saved.
        if(s.toLowerCase().contains("không thể") && isKetDau && TileMap.mapId() == 21 + Char.Gender(Char.myChar()) && mapid != -1){
            Xmap.gI().GOXMAP(mapid);
            backmap = true;
        }
    }

    private static boolean IsWaiting() {
        // The wait ends only once elapsed time exceeds timeWait: Wait(500) at 10000 ms keeps this
        // true through 10500 and false from 10501.
        if (isWaiting && System.currentTimeMillis() - timeWaitStart > timeWait)
            isWaiting = false;
        return isWaiting;
    }

    private static void Wait(long timeWait) {
        isWaiting = true;
        timeWaitStart = System.currentTimeMillis();
        AutoKetDau.timeWait = timeWait;
    }

    /**
     * Adds getQuantity of every non-null bag item with template type 6. An empty bag gives 0.
     */
    private static int checkDauThan(){
        int q = 0;
        for (int i = 0; i < Char.arrItemBag().length; i++) {
            BagItem item = Char.arrItemBag()[i];
            if (item != null && Item.TemplateType(item) == 6) {
                q += Item.getQuantity(item);
            }
            
        }
        return q;
    }
}
