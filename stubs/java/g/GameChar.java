// Stand-in for the game client (not the real client): a character: mine, my pet, another player, a boss or an NPC.
package g;

import e.CharClass;
import e.CharSkill;
import e.Npc;
import e.Position;
import game.BagItem;
import java.util.Vector;
import model.MapItem;
import world.Monster;

public class GameChar {
    public static class Info {
        public int status = 1;
    }

    public static GameChar myChar;
    public static GameChar myPet;
    public static boolean auraPainted;
    public static boolean isChangingMap;
    public static boolean isLoadingMap;
    /** The icon ids of the item effects active on my character. */
    public static Vector itemTimes = new Vector();
    public static boolean lockey;
    public static boolean teleportFinished;

    public int id;
    public String name = "";
    public int x;
    public int y;
    public int dir = 1;
    public int hp = 100;
    public int hpFull = 100;
    public int mp = 100;
    public int mpFull = 100;
    public int hpGoc;
    public int mpGoc;
    public int sdGoc;
    public int giapGoc;
    public int dameFull;
    public long sm;
    public long tiemNang;
    public int expPerAdd = 1;
    public int stamina = 100;
    public int status;
    public int planet;
    public int monkey;
    public int pkType;
    public int flagType;
    public int height = 40;
    public int speed;
    public long xu;
    public int luong;
    public int head;
    public int body;
    public int leg;
    public int bag;
    public boolean isLocal;
    public boolean charging;
    public boolean hasPet;
    public boolean inBody;
    public boolean isTeleporting;
    public Info info = new Info();
    public CharClass charClass = new CharClass();
    public Vector skills = new Vector();
    public CharSkill skill;
    public String[][] specialSkillInfo = new String[0][];
    public BagItem[] bagItems = new BagItem[20];
    public BagItem[] bodyItems = new BagItem[7];
    public BagItem[] arrItemBox = new BagItem[20];
    public BagItem[][] shopItems = new BagItem[1][0];
    public GameChar charFocus;
    public Monster mobFocus;
    public Npc npcFocus;
    public MapItem itemFocus;
    public Position movePoint;
    public Object currentMove;
    public static Object selectedActor;

    public static GameChar getMyChar() {
        return myChar;
    }

    public static GameChar getMyPet() {
        return myPet;
    }

    public boolean canAttack(GameChar c) {
        return c != null && c != this && c.id != -id && (c.id < 0 || c.pkType != 0); // not my pet
    }

    public void focusManual(Object o) {
        itemFocus = o instanceof MapItem ? (MapItem) o : null;
        mobFocus = o instanceof Monster ? (Monster) o : null;
        npcFocus = o instanceof Npc ? (Npc) o : null;
        charFocus = o instanceof GameChar && !(o instanceof Npc) ? (GameChar) o : null;
    }

    public void focusNext() {
        k.Menu mobs = ChatManager.mobsInMap;
        focusManual(mobs.isEmpty() ? null : mobs.elementAt(0));
    }

    /** The client's walk, a step each frame: toward the move point at the run speed; there, the server is told. */
    public void walk() {
        currentMove = movePoint;
        if (movePoint == null) {
            return;
        }
        x += Math.max(-speed, Math.min(speed, movePoint.x - x)); // speed 0 stands still
        y += Math.max(-speed, Math.min(speed, movePoint.y - y));
        if (x == movePoint.x && y == movePoint.y) {
            movePoint = null;
            currentMove = null;
            f.Sender.getInstance().charMove();
        }
    }

    public int getAvatarId() {
        return head;
    }

    public int getLuong() {
        return luong;
    }
}
