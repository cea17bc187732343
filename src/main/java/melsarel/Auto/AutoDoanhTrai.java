/*
 * While isCLickDt is set and the player is on map 27, opens NPC menu 25 and confirms option 0
 * about every 1.2 s; leaving map 27 clears the flag and posts a message.
 */
package melsarel.Auto;

import melsarel.GameScr;
import melsarel.Service;
import melsarel.TileMap;
import melsarel.UglyBoy;

public class AutoDoanhTrai extends Thread {

    public static boolean isCLickDt = false;

    @Override
    public void run() {
        while (isCLickDt) {

            try {
                // When CanLoop is false on map 27, the pass only sleeps.
                if (isCLickDt && TileMap.mapId() == 27 && UglyBoy.gI().CanLoop()) {

                    Service.gI().openMenu(25);
                    Thread.sleep(700);
                    Service.gI().confirmMenu(25, 0);
                } else if (TileMap.mapId() != 27) {
                    isCLickDt = false;
                    GameScr.addInfo("Bạn rời khỏi rừng bamboo. Dừng click doanh trại", 0);
                }
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
    }
}
