// Stand-in for the game client (not the real client): the in-game screen: the map and what is on it, the info box, the skill bar.
package g;

import e.CharSkill;
import e.MagicTree;
import h.a.a.ImageDecoder;
import java.util.Vector;
import k.Menu;

public class ChatManager {
    public static class InfoBox {
        /**
         * The message is only printed and sublen is ignored, whereas the client shows the text in
         * its on-screen info box.
         */
        public void addMessage(String text, int sublen) {
            f.Sender.log("[info] " + text);
        }
    }

    public static class ChatList {
        public Vector lines = new Vector();
    }

    public static class InputPanel {
        public void clear() {
        }
    }

    private static final ChatManager INSTANCE = new ChatManager();
    public static int mapId;
    public static int zoneId;
    public static String mapName = "";
    public static Menu waypoints = new Menu("waypoints");
    public static Menu charsInMap = new Menu("chars");
    public static Menu npcsInMap = new Menu("npcs");
    public static Menu mobsInMap = new Menu("mobs");
    public static Menu itemsInMap = new Menu("items");
    public static Menu timeText = new Menu("time");
    public static InfoBox infoBox = new InfoBox();
    public static CharSkill[] onScreenSkills;
    public static ImageDecoder menuImage;
    public static ImageDecoder btnBg;
    public static ImageDecoder btnBgSelected;
    public static boolean isLocked;
    public static int skillX = 300;
    public static int skillY = 220;
    public static int[] xSArr = {300, 325, 350, 375, 400, 425, 450, 475, 500, 525};
    public static int[] ySArr = {220, 220, 220, 220, 220, 220, 220, 220, 220, 220};
    public static int cursorX;
    public static int cursorY;
    public static int gameWidth = 1000;
    public static int gameHeight = 400;
    public ChatList chatList = new ChatList();
    public InputPanel inputPanel = new InputPanel();
    public MagicTree magicTree = new MagicTree();
    public int[] zones = new int[10];
    public int[] zonePlayers = new int[10];
    public int autoSkill;
    public boolean isCallingRongThan;
    public boolean rongThanAppeared;
    public boolean popupShown;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public static void showServerMessage(String text) {
        f.Sender.log("[server] " + text);
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    /** Selects the skill; with use, casts it at once. */
    public void selectSkill(CharSkill skill, boolean use) {
        GameChar.myChar.skill = skill;
        f.Sender.getInstance().selectSkill(skill.template.id);
        // Casting here only stamps lastUsed and prints a line. It checks neither cooldown nor mana
        // and sends no attack, whereas the client actually performs the skill.
        if (use) {
            skill.lastUsed = System.currentTimeMillis();
            f.Sender.log("[client] cast skill " + skill.template.id);
        }
    }

    public void sendChat(String text) {
        f.Sender.getInstance().chat(text);
    }

    public void switchToMe() {
    }

    /** Eats a bean from the bag (items of type 6). */
    public void useHP() {
        game.BagItem[] bag = GameChar.myChar.bagItems;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].template.type == 6) {
                f.Sender.getInstance().useItem((byte) 0, (byte) 1, (byte) i, (short) -1);
                return;
            }
        }
        infoBox.addMessage("Không có đậu", 0);
    }
}
