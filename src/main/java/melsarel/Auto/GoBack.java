/*
 * Remembers a map, zone and position, then drives the character back to them from update, which is
 * meant to be called repeatedly. setGoback toggles the feature and records the target when turning
 * on. update steps through four stages: travel to the map, walk to the saved point, switch zone by
 * chat command, and finish once both match. Wait and IsWaiting give non-blocking delays between
 * stages instead of sleeping.
 */
package melsarel.Auto;

import j.ScreenScale;

import melsarel.Char;
import melsarel.ChatPopup;
import melsarel.GameCanvas;
import melsarel.MovePoint;
import melsarel.TileMap;
import melsarel.UglyBoy;
import melsarel.Xmapp.Xmap;
import melsarel.mFont;

public class GoBack {

    private static GoBack instance;
    private boolean isGoback;
    /**
     * -1 until setGoback first records a target; update does nothing while either map or zone is
     * still -1.
     */
    private int map = -1;
    private int zone = -1;
    public static MovePoint movePoint;
    private boolean backmap, changezone, isTDLT;
    private long timechangemap;

    public static GoBack gI() {
        if (instance == null) {
            instance = new GoBack();
        }
        return instance;
    }

    public void setGoback() {
        // XOR toggles the flag; turning off keeps the old target, and turning on overwrites it.
        if ((isGoback ^= true)) {
            map = TileMap.mapId();
            zone = TileMap.zoneId();
            movePoint = new MovePoint(Char.getX(Char.myChar()), Char.getY(Char.myChar()));
        }
    }

    public void paint(ScreenScale g) {
        if (isGoback) {
            mFont.fontRed.DrawString(g, "GoBack", GameCanvas.W() / 2, 20, 2);
            // Uses map as an index into the map name list; it is valid only after setGoback has
            // run once.
            mFont.fontRed.DrawString(g, "Map: " + Xmap.gI().mapNames[map], GameCanvas.W() / 2, 30, 2);
            mFont.fontRed.DrawString(g, "Khu: " + zone, GameCanvas.W() / 2, 40, 2);
        }
    }

    public void update() {
        if (isGoback && !IsWaiting()) {
            if (map != -1 && zone != -1) {
                if (TileMap.mapId() != map && !Xmap.gI().isXmap && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    // Auto-teleport is suspended during travel and restored in the final stage.
                    if (UglyBoy.gI().tdlt) {
                        isTDLT = true;
                        UglyBoy.gI().tdlt = false;
                    }
                    Xmap.gI().GOXMAP(map);
                    backmap = true;
                    Wait(500);
                } else if (TileMap.mapId() == map && backmap && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    Xmap.gI().CharMove(movePoint.x, movePoint.y);
                    changezone = true;
                    backmap = false;
                    Wait(1000);
                } else if (changezone && TileMap.mapId() == map && TileMap.zoneId() != zone) {
                    UglyBoy.gI().Chat("k" + zone);
                    ChatPopup.perform(1001, null);
                    Wait(1000);
                } else if (TileMap.mapId() == map && TileMap.zoneId() == zone && changezone) {
                    if (isTDLT) {
                        isTDLT = false;
                        UglyBoy.gI().tdlt = true;
                    }
                    changezone = false;

                }
            }
        }
    }

    private long timeWait;
    private long timeWaitStart;
    private boolean isWaiting;

    private boolean IsWaiting() {
        // After Wait(1000) at time 5000, this reports waiting until the clock passes 6000.
        if (isWaiting && (System.currentTimeMillis() - timeWaitStart) > timeWait) {
            isWaiting = false;
        }
        return isWaiting;
    }

    private void Wait(long time) {
        isWaiting = true;
        timeWaitStart = System.currentTimeMillis();
        timeWait = time;
    }

}
