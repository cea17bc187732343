/*
 * Runs a loop that pauses 500 ms after each pass while islogin holds. It notices the client
 * falling back to a login or server screen, shows a countdown of timeLogin ms, then logs in again.
 * After that it restores the saved zone and nudges the character. isLogout, isBackZone and isJump
 * carry the stage from one pass to the next, and timeLastLogout and timeBackZone time each stage.
 * Exceptions are swallowed and the loop goes on.
 */
package melsarel.Auto;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.MovePoint;
import melsarel.Service;
import melsarel.TileMap;

public class AutoLogin extends Thread {
    public static boolean islogin;
    private static long timeLogin = 26000;
    private static long timeLastLogout;
    private static boolean isLogout;
    public static boolean isSaveZone;
    private static boolean isBackZone, isJump;
    private static long timeBackZone;
    public static int zoneId = -1;
    public static MovePoint point;

    private static long timeReconnect;

    @Override
    public void run() {
        while (islogin) {
            try {
                // Ở màn đăng nhập, vào game
                if (GameCanvas.currenScreen() == GameCanvas.LoginScr() && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    GameCanvas.ServerScreen().show();
                    Thread.sleep(200);
                }
                //Out game

                if (!isLogout && NotInGame() && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    // Stamps the logout time once per disconnect, and isLogout blocks a second
                    // stamp until the relogin below clears it.
                    timeLastLogout = System.currentTimeMillis();
                    isLogout = true;
                    Thread.sleep(500);
                }

                //Wait log
                if (isLogout && NotInGame() && System.currentTimeMillis() - timeLastLogout < timeLogin && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    // Remaining wait in ms: logged out at 0 and now at 5000 gives 26000 - 5000 =
                    // 21000, shown as 21 seconds.
                    long timeWillLogin = timeLogin - (System.currentTimeMillis() - timeLastLogout);
                    if (timeWillLogin >= 0) {
						GameCanvas.StartOKDlg("Đăng nhập lại sau "
								+ timeWillLogin / 1000
								+ " giây");
                    } else {
                        GameCanvas.endDlg();
                    }
                }

                //ReLogin
                if (islogin && isLogout && NotInGame() && System.currentTimeMillis() - timeLastLogout >= timeLogin && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    GameCanvas.ServerScreen().login(3, 0);
                    isBackZone = true;
                    timeBackZone = System.currentTimeMillis();
                    isLogout = false;
                }

                //BackZone
                if (islogin && isBackZone && isSaveZone && TileMap.zoneId() != zoneId
                        && System.currentTimeMillis() - timeBackZone >= 30100 && !NotInGame() && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    Service.gI().ChangeZone(zoneId);
                    isJump = true;
                    timeBackZone = System.currentTimeMillis();
                    isBackZone = false;
                }
                // With no saved zone, ChangeZone is skipped, but the nudge below is still timed
                // from this moment.
                if (isBackZone && !isSaveZone && !isJump && !NotInGame() && !Char.IsLoadingMap() && !Char.IsChangingMap()) {
                    isJump = true;
                    isBackZone = false;
                    timeBackZone = System.currentTimeMillis();
                }
                // 10000 ms after either path, the character is moved to 50 units less on the y
                // axis than where it stands.
                if (isJump && System.currentTimeMillis() - timeBackZone > 10000) {
                    isJump = false;
                    Char.MovePoint(Char.getX(Char.myChar()), Char.getY(Char.myChar()) - 50);
                }
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True on any of the three pre-game screens.
     */
    private boolean NotInGame() {
        return GameCanvas.currenScreen() == GameCanvas.LoginScr() || GameCanvas.currenScreen() == GameCanvas.ServerScreen() || GameCanvas.currenScreen() == GameCanvas.ServerScr();
    }
}
