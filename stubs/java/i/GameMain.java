// Stand-in for the game client (not the real client): the client's canvas: screens, dialogs, the panel, the pointer.
package i;

import g.Dialog;
import g.MenuScreen;
import g.ServerList;
import g.ServerSelect;
import g.TradeScreen;
import k.LoginScreen;
import k.Screen;

public class GameMain {
    public static class Shown {
        public boolean isShowing;
    }

    public static class GameStateHolder {
        public int state;
        public int nextState;
    }

    public static class Loader {
        public void start() {
            f.Sender.log("[client] loader start");
        }

        public void reload() {
            f.Sender.log("[client] map reload");
        }
    }

    public static class Handler {
        public void perform(int id, Object data) {
            f.Sender.log("[client] perform " + id);
            if (id == 888392) { // the magic tree's harvest, as its menu entry
                menu.close();
                f.Sender.getInstance().menu(4, 0, 0);
            }
        }

        public void keyPressed(int key, int asc) {
        }

        public void keyReleased(int key, int asc) {
        }
    }

    public static int tick = 400;
    public static int screenHeight = 240;
    public static int gameTick;
    public static int transY;
    public static boolean chatOpen;
    public static boolean invertFocus;
    public static boolean isPointerJustRelease;
    public static boolean isPointerSelect;
    public static int pointerX;
    public static int pointerY;
    public static Object currentNpc;
    /** null while in the game world. */
    public static Screen currentScreen;
    public static LoginScreen loginScreen = new LoginScreen();
    public static ServerList serverScreen = new ServerList();
    public static ServerSelect serverScr = new ServerSelect();
    public static Dialog dialog;
    public static Shown inputDialog = new Shown();
    public static Shown menuDialog = new Shown();
    public static GameStateHolder gameState = new GameStateHolder();
    public static Loader loader = new Loader();
    public static Loader mapLoader = new Loader();
    public static MenuScreen menu = new MenuScreen();
    public static TradeScreen trade = new TradeScreen();
    public static TradeScreen tempPanel;
    private static final Handler HANDLER = new Handler();

    public static Handler currentHandler() {
        return HANDLER;
    }

    public static void startOK(String text, int id, Object data) {
        startOKDlg(text);
    }

    public static void startOKDlg(String text) {
        dialog = new Dialog();
        dialog.text = text;
        f.Sender.log("[dialog] " + text);
    }

    public static void endDialog() {
        dialog = null;
    }

    public static boolean isPointerInRect(int x, int y, int w, int h) {
        return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
    }

    public static void clearPointerEvents() {
        isPointerJustRelease = false;
    }
}
