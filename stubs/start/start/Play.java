// Stand-in for the game client (not the real client): the start. It runs the client under Robolectric,
// creates MainActivity, starts the game and the mod as the client would, enters a world, then plays a
// script (the file named by -Dplay, or standard input), one line an action. See README.md.
package start;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.blue.dragonball.MainActivity;
import e.CharSkill;
import e.ItemOption;
import e.ItemTemplate;
import e.MenuItem;
import e.Npc;
import e.OptionTemplate;
import e.SkillTemplate;
import f.Sender;
import g.ChatManager;
import g.GameChar;
import game.BagItem;
import h.a.a.ImageDecoder;
import i.GameMain;
import j.ScreenScale;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import melsarel.Auto.AutoBuy;
import melsarel.Auto.AutoCrackBall;
import melsarel.Auto.AutoDungItem;
import melsarel.Auto.AutoUpGrade;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.MenuPro;
import melsarel.Panel;
import melsarel.Skill;
import melsarel.UglyBoy;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A JUnit test run by Robolectric, so the Android classes the client uses work on a desktop JVM.
 * The run test boots the client and then feeds each script line to play, which looks up the first
 * word in ACTIONS; the actions are filled in by the static block at the end of the class.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * An action receives the text after the first space, or "" when there is none; any exception
     * or error it throws is caught and logged by play, so one bad line never stops the script.
     */
    interface Action {
        void run(String arg) throws Exception;
    }

    /** The gallery: answers a picked picture's path and bytes. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {uri.getPath()});
            return c;
        }
        /**
         * Opens that same path read-only; a file that does not exist throws FileNotFoundException.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/*"; }
        /**
         * Writes are not supported: insert gives null, and delete and update change nothing and
         * report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs this class through JUnitCore and prints each failure's stack trace. The process exits
     * with 0 only when every test passed, and with 1 otherwise.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Play.class);
        r.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * Set by boot. screenView searches this activity's window, and pick delivers its result to it.
     */
    static MainActivity activity;
    /**
     * How many toasts have already been logged. settle compares this with Robolectric's count and
     * logs only the newest text, so two toasts shown within one action log just the second.
     */
    private static int toasts;
    /**
     * Whether the chat dialog was open at the last settle. A prompt is logged only on the settle
     * where the dialog goes from closed to open, not on every action while it stays open.
     */
    private static boolean promptShown;
    /**
     * A LinkedHashMap keeps the order in which the static block registers actions, so the
     * unknown-action message lists them in that order.
     */
    static final Map<String, Action> ACTIONS = new LinkedHashMap<>();
    /** Bomb effects on the map (the client hides them with the mod's "anbom"). */
    static final java.util.List<int[]> BOMBS = new java.util.ArrayList<>();
    /** The screen the client paints on. */
    private static Bitmap screen;

    /** Starts the client as it starts on a phone: activity, zoom, server list, the mod, the world. */
    public static void boot() throws Exception {
        // setup() takes the activity through its creation and resume, as a phone would when the
        // app starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.setupContentProvider(Gallery.class, "media");
        GameCanvas.loadZoomLevel();
        GameCanvas.getServerList("Vũ trụ 1:0,Vũ trụ 2:0,xyz");
        ChatManager.menuImage = ImageDecoder.loadFile("/stand-in/menu.png");
        ChatManager.btnBg = ImageDecoder.loadFile("/stand-in/button.png");
        ChatManager.btnBgSelected = ImageDecoder.loadFile("/stand-in/button-selected.png");
        GameMain.trade.coinImage = ImageDecoder.loadFile("/stand-in/icon.png");
        GameChar me = new GameChar();
        // The pet action derives the pet's id from this one, so the pet gets -1000.
        me.id = 1000;
        me.name = "player";
        me.isLocal = true;
        GameChar.myChar = me;
        ChatManager.onScreenSkills = new CharSkill[10];
        // NPCs and bombs left over from an earlier boot are dropped before map 21, zone 0 is
        // loaded.
        Sender.getInstance().mapNpcs.clear();
        BOMBS.clear();
        Sender.getInstance().loadMap(21, 0);
        UglyBoy.gI();
        Skill.LoadSkill();
        // A null file means the frame is only painted. This first call also creates the screen
        // bitmap.
        frame(null); // the first frame on the screen
        // Taken after startup, so toasts shown while booting are not reported by the first settle.
        toasts = ShadowToast.shownToastCount();
    }

    @Test
    public void run() throws Exception {
        // Comes from -Drecords, relative to the working directory when not absolute. It is set
        // before boot, so everything the client loads or saves while starting uses this folder
        // rather than the app's files dir.
        platform.Storage.dir = new File(System.getProperty("records", "records")); // kept between starts
        platform.Storage.dir.mkdirs();
        boot();
        // With no -Dplay, standard input is read to its end before the first line is played. Typed
        // input therefore runs only after the input is closed.
        String file = System.getProperty("play", "");
        List<String> lines = new ArrayList<>();
        if (file.isEmpty()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String l; (l = in.readLine()) != null;) {
                lines.add(l);
            }
        } else {
            lines = Files.readAllLines(Path.of(file));
        }
        for (String line : lines) {
            // The '#' check applies to the untrimmed line, so "  # note" is not skipped: it is
            // trimmed and played, and logged as the unknown action "#".
            if (!line.isBlank() && !line.startsWith("#")) {
                play(line.trim());
            }
        }
    }

    /** Plays one script line, then lets the client catch up and print what it shows. */
    public static void play(String line) throws Exception {
        Sender.log("$ " + line);
        // Splits at the first space only: "tap 10 20" gives the command "tap" and the argument "10
        // 20", and "state" gives the argument "".
        int sp = line.indexOf(' ');
        String cmd = sp < 0 ? line : line.substring(0, sp);
        String arg = sp < 0 ? "" : line.substring(sp + 1);
        Action a = ACTIONS.get(cmd);
        if (a == null) {
            Sender.log("? unknown action " + cmd + "; actions: " + ACTIONS.keySet());
            return;
        }
        try {
            a.run(arg);
        } catch (Exception | Error e) {
            Sender.log("! " + line + ": " + e);
        }
        // Runs even after a failed action, so toasts and prompts it caused are still reported.
        settle();
    }

    /**
     * Runs everything posted to the main looper, then reports the newest toast and any prompt that
     * has just opened. play calls it after each action, and wait calls it on every pass.
     */
    static void settle() {
        ShadowLooper.idleMainLooper();
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            Sender.log("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        k.ChatDialog d = GameMain.trade.chatDialog;
        if (d != null && d.open && !promptShown) {
            Sender.log("[prompt] " + k.ChatDialog.purpose + " (" + d.input.text + ")");
        }
        // Updated after the check, so a dialog that closes and then opens again is logged again.
        promptShown = d != null && d.open;
    }

    /** key=value pairs onto an object's fields; '_' in a value is a space. */
    static <T> T set(T o, String pairs) throws Exception {
        for (String p : pairs.trim().split("\\s+")) {
            if (p.isEmpty()) continue;
            String[] kv = p.split("=", 2);
            Field f = field(o.getClass(), kv[0]);
            String v = kv[1].replace('_', ' ');
            Class<?> t = f.getType();
            f.set(o, t == int.class ? Integer.parseInt(v) : t == long.class ? Long.parseLong(v)
                    : t == boolean.class ? v.equals("1") || v.equals("true") : v);
        }
        return o;
    }

    /**
     * Walks up the superclasses, so inherited fields are found too. Where a name is declared
     * twice, the subclass's field is the one used.
     */
    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Unlike set, this skips pairs without '=' instead of failing. For a repeated key the last
     * value wins, while the key keeps the position where it first appeared.
     */
    static Map<String, String> kv(String arg) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String p : arg.trim().split("\\s+")) {
            String[] s = p.split("=", 2);
            if (s.length == 2) m.put(s[0], s[1].replace('_', ' '));
        }
        return m;
    }

    /**
     * A key that is present but not a number throws NumberFormatException.
     */
    static int num(Map<String, String> m, String k, int def) {
        return m.containsKey(k) ? Integer.parseInt(m.get(k)) : def;
    }

    /** An item: id= type= name= qty= opt=id:param,... coin= gold= index=. */
    static BagItem item(String arg) {
        Map<String, String> m = kv(arg);
        BagItem b = new BagItem();
        b.template = new ItemTemplate();
        b.template.id = num(m, "id", 0);
        b.template.type = num(m, "type", 0);
        b.template.name = m.getOrDefault("name", "Item " + b.template.id);
        b.template.iconId = num(m, "icon", 0);
        b.templateId = b.template.id;
        b.quantity = num(m, "qty", 1);
        b.buyCoin = num(m, "coin", 0);
        b.buyGold = num(m, "gold", 0);
        // A missing or empty opt gives no options; splitting "" would instead give one empty
        // entry, which would fail to parse.
        String[] opts = m.getOrDefault("opt", "").isEmpty() ? new String[0] : m.get("opt").split(",");
        b.options = new ItemOption[opts.length];
        for (int i = 0; i < opts.length; i++) {
            String[] o = opts[i].split(":");
            b.options[i] = new ItemOption();
            b.options[i].template = new OptionTemplate();
            b.options[i].template.id = Integer.parseInt(o[0]);
            b.options[i].template.name = o.length > 2 ? o[2] : "Option " + o[0] + " +#";
            b.options[i].param = Integer.parseInt(o[1]);
        }
        return b;
    }

    /**
     * Fills the first null slot and records that slot in b.index. When every slot is taken the
     * item is dropped without a message.
     */
    static void put(BagItem[] slots, BagItem b) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                b.index = i;
                slots[i] = b;
                return;
            }
        }
    }

    /**
     * Depth-first, so the first match in tree order wins. Only subclasses of TextView can match
     * (EditText, Button, CheckBox), by text or by hint, ignoring case and surrounding spaces.
     */
    static View find(View v, String label) {
        if (v instanceof TextView && v.getClass() != TextView.class) { // a box, field or button, not a label
            TextView t = (TextView) v;
            if (label.equalsIgnoreCase(String.valueOf(t.getText()).trim()) || label.equalsIgnoreCase(String.valueOf(t.getHint()).trim())) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The exception names the label, so a mistyped label shows up in the play log as a "!" line.
     */
    static View screenView(String label) {
        View v = find(activity.getWindow().getDecorView(), label);
        if (v == null) throw new IllegalArgumentException("no view " + label + " on the screen");
        return v;
    }

    /**
     * Logs one line of client state. The focus shows the first one set, in the order mob, char,
     * npc, item. The bar lists filled slots as slot:templateId, or " -" when none is filled.
     */
    static void state() {
        GameChar me = GameChar.myChar;
        StringBuilder bar = new StringBuilder();
        for (int i = 0; i < ChatManager.onScreenSkills.length; i++) {
            if (ChatManager.onScreenSkills[i] != null) bar.append(' ').append(i).append(':').append(ChatManager.onScreenSkills[i].template.id);
        }
        Sender.log(String.format("[state] map %d %s zone %d pos %d,%d hp %d/%d mp %d/%d gold %d gems %d focus %s menu %s panel %s prompt %s speed %d gamespeed %d bar%s",
                ChatManager.mapId, ChatManager.mapName, ChatManager.zoneId, me.x, me.y, me.hp, me.hpFull, me.mp, me.mpFull, me.xu, me.luong,
                me.mobFocus != null ? "mob " + me.mobFocus.name : me.charFocus != null ? "char " + me.charFocus.name : me.npcFocus != null ? "npc " + me.npcFocus.template.id : me.itemFocus != null ? "item " + me.itemFocus.id : "-",
                GameMain.menu.isShowing ? GameMain.menu.items.size() + " entries" : "-",
                GameMain.trade.isShowing ? "tab " + GameMain.trade.tab + " rows " + GameMain.trade.rowCount : "-",
                GameMain.trade.chatDialog != null && GameMain.trade.chatDialog.open ? k.ChatDialog.purpose : "-",
                me.speed, UglyBoy.speedgame, bar.length() > 0 ? bar : " -"));
    }

    /** Paints one frame as the client does and writes it as a PNG (none for a null file). */
    static void frame(String file) throws Exception {
        // The bitmap is GameMain.tick by screenHeight game units, multiplied by the scale, while
        // everything below is drawn in game units through g.
        int s = ScreenScale.scale;
        if (screen == null) {
            screen = Bitmap.createBitmap(GameMain.tick * s, GameMain.screenHeight * s, Bitmap.Config.ARGB_8888);
        }
        // Clears to transparent, so nothing from the previous frame stays visible.
        screen.eraseColor(0);
        ScreenScale g = new ScreenScale(new Canvas(screen));
        GameChar me = GameChar.myChar;
        // The sky and ground are painted only when FillBG painted nothing and xoamap is off. The
        // ground takes the lower third: with a height of 240 it starts at 160 and is 80 high.
        if (!GameCanvas.FillBG(g) && !UglyBoy.xoamap) {
            g.setColor(0x7EC8E3);
            g.fillRect(0, 0, GameMain.tick, GameMain.screenHeight);
            g.setColor(0x6B8E23);
            g.fillRect(0, GameMain.screenHeight * 2 / 3, GameMain.tick, GameMain.screenHeight / 3);
        }
        g.save();
        g.translate(GameMain.tick / 2 - me.x, GameMain.screenHeight * 2 / 3 - me.y);
        for (Object o : ChatManager.waypoints) {
            e.WaypointData w = (e.WaypointData) o;
            g.setColor(0xFFFFFF);
            g.fillRect(w.minX, w.minY, w.maxX - w.minX, w.maxY - w.minY);
        }
        for (Object o : ChatManager.mobsInMap) {
            world.Monster m = (world.Monster) o;
            // Bosses are dark red and other monsters are brown, each a 16-unit square standing on
            // its position.
            g.setColor(m.isBoss ? 0x8B0000 : 0xA0522D);
            g.fillRect(m.x - 8, m.y - 16, 16, 16);
        }
        for (Object o : ChatManager.itemsInMap) {
            model.MapItem m = (model.MapItem) o;
            g.setColor(0xFFD700);
            g.fillRect(m.x - 4, m.y - 8, 8, 8);
        }
        for (Object o : ChatManager.charsInMap) {
            GameChar c = (GameChar) o;
            g.setColor(0x4169E1);
            g.fillRect(c.x - 6, c.y - 30, 12, 30);
        }
        for (Object o : ChatManager.npcsInMap) {
            GameChar c = (GameChar) o;
            g.setColor(0x2E8B57);
            g.fillRect(c.x - 6, c.y - 30, 12, 30);
        }
        // The mod's anbom flag hides the bomb squares, and xoahaoquang hides the yellow box behind
        // my character.
        if (!UglyBoy.anbom) {
            for (int[] b : BOMBS) {
                g.setColor(0xFF4500);
                g.fillRect(b[0] - 20, b[1] - 40, 40, 40);
            }
        }
        if (!UglyBoy.xoahaoquang) {
            g.setColor(0xFFFF66);
            g.fillRect(me.x - 12, me.y - 36, 24, 36);
        }
        melsarel.Char.paintAuraSkin(g);
        g.setColor(0xFF8C00);
        g.fillRect(me.x - 6, me.y - 30, 12, 30);
        melsarel.Char.paint(g);
        // Restored before the skill bar and the panels, so those are drawn in screen coordinates.
        g.restore();
        CharSkill[] bar = GameScr.onScreenSkill();
        for (int i = 0; i < bar.length; i++) {
            if (bar[i] != null) {
                g.setColor(0x333333);
                // A 20-unit square centred on the slot's position from xSArr and ySArr, with the
                // skill painted over it.
                g.fillRect(ChatManager.xSArr[i] - 10, ChatManager.ySArr[i] - 10, 20, 20);
                Skill.paint(ChatManager.xSArr[i], ChatManager.ySArr[i], g, bar[i]);
            }
        }
        if (GameScr.canPaint()) {
            GameScr.Paint(g);
        }
        if (GameMain.trade.isShowing) {
            g.setColor(0xE7D8B1);
            // The backing reaches 5 units past each side of the panel's view and 30 units above
            // it, leaving room for the top info.
            g.fillRect(GameMain.trade.viewX - 5, GameMain.trade.viewY - 30, GameMain.trade.viewW + 10, GameMain.trade.viewH + 35);
            Panel.paintTopInfo(g);
            if (GameMain.trade.screenId == 27) {
                Panel.paint(g);
            } else {
                GameMain.trade.paintInventory(g);
            }
        }
        if (GameMain.menu.isShowing) {
            for (int i = 0; i < GameMain.menu.items.size(); i++) {
                g.setColor(0x5A3E1B);
                // Entry i's box spans 10+62i to 70+62i, and its caption is drawn at 40+62i, the
                // box's middle. For entry 2 that is 134 to 194, with the caption at 164.
                g.fillRect(10 + 62 * i, GameMain.screenHeight - 40, 60, 36);
                font.GameFont.defaultFont.drawString(g, ((MenuItem) GameMain.menu.items.elementAt(i)).caption, 40 + 62 * i, GameMain.screenHeight - 36, 2);
            }
        }
        // boot and wait pass null, so they paint without writing a file or logging.
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Sender.log("[frame] " + file);
    }

    static {
        // the world, as the server sends it
        ACTIONS.put("map", a -> { String[] p = a.split(" "); Sender.getInstance().loadMap(Integer.parseInt(p[0]), p.length > 1 ? Integer.parseInt(p[1]) : 0); });
        ACTIONS.put("me", a -> {
            set(GameChar.myChar, a);
            // The fields are set first, so the name is in place when the bar is loaded.
            if (a.contains("name=")) Skill.LoadSkill(); // my character is known: its saved skill bar
        });
        ACTIONS.put("pet", a -> {
            // The pet is created only once, with the negated id of my character, and added to the
            // characters on the map; later pet lines only set its fields.
            if (GameChar.myPet == null) {
                GameChar pet = new GameChar();
                pet.id = -GameChar.myChar.id;
                pet.name = "Đệ tử";
                GameChar.myPet = pet;
                GameChar.myChar.hasPet = true;
                ChatManager.charsInMap.addElement(pet);
            }
            set(GameChar.myPet, a);
        });
        // Each of these fills the first empty slot of its array and drops the item when the array
        // is full.
        ACTIONS.put("bag", a -> put(GameChar.myChar.bagItems, item(a)));
        ACTIONS.put("body", a -> put(GameChar.myChar.bodyItems, item(a)));
        ACTIONS.put("box", a -> put(GameChar.myChar.arrItemBox, item(a)));
        ACTIONS.put("shop", a -> {
            BagItem[] tab = GameChar.myChar.shopItems[0];
            // Tab 0 grows by one element for each item, and the new item's index is the old
            // length: a fourth item gets index 3.
            BagItem[] more = java.util.Arrays.copyOf(tab, tab.length + 1);
            more[tab.length] = item(a);
            more[tab.length].index = tab.length;
            GameChar.myChar.shopItems[0] = more;
        });
        ACTIONS.put("mob", a -> {
            world.Monster m = set(new world.Monster(), a);
            // A coordinate left out, or given as 0, is taken as unset, and the first position then
            // copies the current one.
            m.xFirst = m.xFirst == 0 ? m.x : m.xFirst;
            m.yFirst = m.yFirst == 0 ? m.y : m.yFirst;
            ChatManager.mobsInMap.addElement(m);
        });
        ACTIONS.put("ground", a -> {
            Map<String, String> m = kv(a);
            model.MapItem it = new model.MapItem();
            it.id = num(m, "id", 0);
            // Without owner the item gets -1. The template comes from item, so it is named "Item
            // <tpl>".
            it.playerId = num(m, "owner", -1);
            it.x = num(m, "x", 0);
            it.y = num(m, "y", 0);
            it.template = item("id=" + num(m, "tpl", 0) + " type=" + num(m, "type", 0)).template;
            ChatManager.itemsInMap.addElement(it);
        });
        ACTIONS.put("npc", a -> {
            Map<String, String> m = kv(a);
            Npc n = new Npc();
            n.template.id = num(m, "id", 0);
            n.x = num(m, "x", 0);
            n.y = num(m, "y", 0);
            // Without a menu key the NPC gets one empty caption, because splitting "" gives [""].
            n.captions = m.getOrDefault("menu", "").split(";");
            int map = num(m, "map", ChatManager.mapId);
            // The NPC is stored under its map, which defaults to the current one. It is placed on
            // the screen's list only when that map is the current one; otherwise it is only kept
            // for when that map is loaded.
            Sender.getInstance().mapNpcs.computeIfAbsent(map, k -> new java.util.ArrayList<>()).add(n);
            if (map == ChatManager.mapId) ChatManager.npcsInMap.addElement(n);
        });
        ACTIONS.put("player", a -> ChatManager.charsInMap.addElement(set(new GameChar(), a)));
        ACTIONS.put("skill", a -> {
            Map<String, String> m = kv(a);
            CharSkill sk = new CharSkill();
            sk.template = new SkillTemplate();
            sk.template.id = num(m, "id", 0);
            // Defaults: type 1, cooldown 500, dx 100.
            sk.template.type = num(m, "type", 1);
            sk.template.manaUseType = num(m, "manatype", 0);
            sk.cooldown = num(m, "cooldown", 500);
            sk.manaUse = num(m, "mana", 0);
            sk.dx = num(m, "dx", 100);
            GameChar me = GameChar.myChar;
            me.skills.addElement(sk);
            // A copy one element longer replaces the class's skill templates, with the new
            // template placed last.
            SkillTemplate[] t = java.util.Arrays.copyOf(me.charClass.skillTemplates, me.charClass.skillTemplates.length + 1);
            t[t.length - 1] = sk.template;
            me.charClass.skillTemplates = t;
            // The first skill added becomes the selected skill; later ones leave it unchanged.
            if (me.skill == null) me.skill = sk;
            if (m.containsKey("slot")) { // the player puts it on the bar
                ChatManager.onScreenSkills[num(m, "slot", 0)] = sk;
                Skill.SaveSkill();
            } else { // a known skill: the client lays out the saved bar
                Skill.LoadSkill();
            }
        });
        ACTIONS.put("effect", a -> GameChar.itemTimes.addElement(Integer.parseInt(a)));
        // Removes the first element equal to the given value.
        ACTIONS.put("effectend", a -> GameChar.itemTimes.removeElement(Integer.valueOf(a)));
        // "5,12,0" gives zones a new array of three zeros and zonePlayers {5,12,0}.
        ACTIONS.put("zones", a -> {
            String[] p = a.split(",");
            ChatManager.getInstance().zones = new int[p.length];
            ChatManager.getInstance().zonePlayers = java.util.Arrays.stream(p).mapToInt(Integer::parseInt).toArray();
        });
        ACTIONS.put("tree", a -> ChatManager.getInstance().magicTree.ripeBeans = Integer.parseInt(a));
        ACTIONS.put("clan", a -> clan.ClanMember.list.addElement(set(new clan.ClanMember(), a)));
        ACTIONS.put("specialskills", a -> {
            String[] rows = a.split(";");
            // All the rows go into one group.
            GameChar.myChar.specialSkillInfo = new String[][] {rows};
        });
        // server events
        ACTIONS.put("info", a -> { Sender.log("[info] " + a); melsarel.Char.addInfo(a); });
        ACTIONS.put("announce", a -> { Sender.log("[server] " + a); GameScr.ChatVip(a); });
        ACTIONS.put("popup", a -> { Sender.log("[popup] " + a); AutoUpGrade.AddChatPopup(a.split("\\|")); });
        ACTIONS.put("petsay", a -> { Sender.log("[pet] " + a); melsarel.Char.infoMe(a, GameChar.myPet); });
        // The argument must fit in a byte (-128 to 127), or parsing throws.
        ACTIONS.put("petstatus", a -> melsarel.Char.petGoHome(Byte.parseByte(a)));
        ACTIONS.put("tradeinvite", a -> { Sender.log("[trade] invite from " + a); GameScr.giaodich(Integer.parseInt(a)); });
        ACTIONS.put("tradeopen", a -> {
            GameMain.trade.resetTrade(); // a new trade window
            GameMain.trade.locked = GameMain.trade.accepted = false;
            // The trade type and the screen id are both set to 13.
            GameMain.trade.tradeType = GameMain.trade.screenId = 13;
            GameMain.trade.isShowing = true;
            Sender.log("[trade] screen open");
        });
        ACTIONS.put("offer", a -> {
            Map<String, String> m = kv(a);
            GameMain.trade.friendMoney = num(m, "money", 0);
            // Every listed id gets the same qty. The items are appended to the ones already
            // offered, and only lock=1 marks the offer as locked.
            for (String id : m.getOrDefault("items", "").split(",")) {
                if (!id.isEmpty()) GameMain.trade.friendItems.addElement(item("id=" + id + " qty=" + num(m, "qty", 1)));
            }
            GameMain.trade.friendLocked = num(m, "lock", 0) == 1;
        });
        ACTIONS.put("bomb", a -> { String[] p = a.split(" "); BOMBS.add(new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])}); });
        ACTIONS.put("special", a -> g.TradeScreen.specialInfoText = a);
        ACTIONS.put("crackball", a -> {
            String[] p = a.split(" ");
            Sender.getInstance().crackPrice = new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])};
            // The first price is narrowed to a byte before it is passed on.
            AutoCrackBall.gI().SetCrackBallScr((byte) Sender.getInstance().crackPrice[0], Sender.getInstance().crackPrice[1]);
        });
        // Only switches the current screen to the login screen and logs the change; nothing else
        // is reset.
        ACTIONS.put("disconnect", a -> { GameMain.currentScreen = GameMain.loginScreen; Sender.log("[screen] login"); });
        // the player
        ACTIONS.put("chat", a -> { if (!UglyBoy.gI().Chat(a)) Sender.getInstance().chat(a); });
        // Presses and releases at x y in one step, runs one key update of MenuPro, then clears the
        // pointer, so the tap is not seen again on the next update.
        ACTIONS.put("tap", a -> {
            String[] p = a.split(" ");
            GameMain.pointerX = Integer.parseInt(p[0]);
            GameMain.pointerY = Integer.parseInt(p[1]);
            GameMain.isPointerJustRelease = true;
            GameMain.isPointerSelect = true;
            MenuPro.updateKey();
            GameMain.clearPointerEvents(); // handled in its frame, then forgotten
            GameMain.isPointerSelect = false;
        });
        // The index counts monsters in the order they were added; an index out of range throws,
        // and play logs it.
        ACTIONS.put("focus", a -> GameChar.myChar.focusManual(ChatManager.mobsInMap.elementAt(Integer.parseInt(a))));
        ACTIONS.put("close", a -> {
            if (GameMain.dialog != null) GameMain.endDialog(); else GameMain.trade.closeScreen();
        });
        // Fails with a clear message rather than picking from a menu that is closed.
        ACTIONS.put("choose", a -> {
            if (!GameMain.menu.isShowing) throw new IllegalStateException("no menu is open");
            GameMain.menu.selectedIndex = Integer.parseInt(a);
            GameMain.menu.performSelected();
        });
        ACTIONS.put("row", a -> {
            String[] p = a.split(" ");
            // The tab is set and the tab bar updated before the row is chosen, so the selection
            // applies to the new tab.
            GameMain.trade.tab = Integer.parseInt(p[0]);
            Panel.updatekeyInTabBar();
            GameMain.trade.selectedIndex = Integer.parseInt(p[1]);
            if (GameMain.trade.screenId == 27) Panel.doFirePaint(); else Panel.doSpeacialSkill();
        });
        ACTIONS.put("specialtab", a -> { GameMain.trade.screenId = 25; GameMain.trade.setType(0); });
        // Selects shop item n from tab 0 and opens a one-entry menu holding AutoBuy's command.
        // bagitem does the same for a bag slot with AutoDungItem's command.
        ACTIONS.put("shopitem", a -> { GameMain.trade.selectedItem = GameChar.myChar.shopItems[0][Integer.parseInt(a)]; GameMain.menu.open(new k.Menu("") {{ addElement(AutoBuy.addCommand()); }}, 0); });
        ACTIONS.put("bagitem", a -> { GameMain.trade.selectedItem = GameChar.myChar.bagItems[Integer.parseInt(a)]; GameMain.menu.open(new k.Menu("") {{ addElement(AutoDungItem.addCommand()); }}, 0); });
        ACTIONS.put("combine", a -> {
            GameMain.trade.combineItems.removeAllElements();
            // An empty argument clears the list. An empty slot fails before startMenu is called,
            // leaving the items listed before it in the list.
            for (String i : a.isEmpty() ? new String[0] : a.split(",")) {
                BagItem b = GameChar.myChar.bagItems[Integer.parseInt(i)];
                if (b == null) throw new IllegalArgumentException("bag slot " + i + " is empty");
                GameMain.trade.combineItems.addElement(b);
            }
            AutoUpGrade.startMenu();
        });
        ACTIONS.put("type", a -> {
            k.ChatDialog d = GameMain.trade.chatDialog;
            // The value is set before the listener runs, for code that reads it from the field;
            // the purpose passed along is the one last set on ChatDialog.
            d.input.value = a;
            d.listener.onChatSubmit(k.ChatDialog.purpose, a);
        });
        ACTIONS.put("cancel", a -> GameMain.trade.chatDialog.listener.onCancel());
        ACTIONS.put("tick", a -> ((CheckBox) screenView(a)).toggle());
        // "Name = Goku" types "Goku" into the field labelled or hinted "Name". Unlike set and kv,
        // underscores are kept as typed here.
        ACTIONS.put("fill", a -> { String[] p = a.split("=", 2); ((EditText) screenView(p[0].trim())).setText(p[1].trim()); });
        ACTIONS.put("press", a -> screenView(a).performClick());
        ACTIONS.put("pick", a -> {
            Intent data = new Intent().setData(Uri.parse("content://media" + new File(a).getAbsolutePath()));
            org.robolectric.Shadows.shadowOf(activity).receiveResult(
                    org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
        });
        ACTIONS.put("wait", a -> {
            // Runs in real time. Each pass advances one game tick, walks my character, updates
            // keys, settles and paints.
            long end = System.currentTimeMillis() + Long.parseLong(a);
            while (System.currentTimeMillis() < end) {
                GameMain.gameTick++;
                GameChar.myChar.walk();
                MenuPro.updateKey();
                settle();
                try {
                    frame(null);
                } catch (RuntimeException e) {
                    // a list changed while it was painted: the next frame paints it again
                }
                // Each pass sleeps speedgame milliseconds, kept between 10 and 100: 5 gives 10, 40
                // gives 40 and 500 gives 100. With 40, "wait 1000" makes about 25 passes, fewer
                // when the work itself is slow.
                Thread.sleep(Math.max(10, Math.min(100, UglyBoy.speedgame)));
            }
        });
        ACTIONS.put("state", a -> state());
        // Writes the frame to the file named by the argument.
        ACTIONS.put("frame", Play::frame);
    }
}
