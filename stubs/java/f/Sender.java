// Stand-in for the game client (not the real client): the client's sender and the game server behind it. Every request is printed; the server answers only the requests the mod waits on, from the request and the world (maps and links from the mod's map table /xmap.txt).
package f;

import e.MenuItem;
import e.Npc;
import e.TeleportData;
import e.WaypointData;
import g.ChatManager;
import g.GameChar;
import game.BagItem;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import k.Menu;

/**
 * Each request changes the simulated world before the call returns. In the real client the sender
 * only sends a message, and the server's answer arrives later.
 */
public class Sender {
    private static final Sender INSTANCE = new Sender();
    private final Map<Integer, String> names = new HashMap<>();
    private final List<String[]> links = new ArrayList<>();
    /** NPCs the server places each time their map loads. */
    public final Map<Integer, List<Npc>> mapNpcs = new HashMap<>();
    private boolean mapSelectOpen;
    private Menu combining;
    /** The lucky-draw chest is open: buying takes its items. */
    private boolean chestOpen;
    /** The lucky-draw screen's price: type (0 gold, 1 gems) and amount. */
    public int[] crackPrice = {1, 0};
    private int transportTo = -1;

    public static Sender getInstance() {
        return INSTANCE;
    }

    public static synchronized void log(String line) {
        System.out.println(line);
    }

    private Sender() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Sender.class.getResourceAsStream("/xmap.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.split("\\|");
                if (f[0].equals("map")) {
                    names.put(Integer.parseInt(f[1]), f[2]);
                } else if (f[0].equals("link")) {
                    links.add(f);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A server info line: shown, and handed to the mod. */
    private void info(String text) {
        log("[info] " + text);
        melsarel.Char.addInfo(text);
    }

    private void request(String name, Object... args) {
        String a = Arrays.deepToString(args);
        log("> " + name + "(" + a.substring(1, a.length() - 1) + ")");
    }

    /** The server sends a map: its name, its waypoints (one per walk link) and my character at the way back. */
    public void loadMap(int id, int zone) {
        loadMap(id, zone, 200, 300);
    }

    private void loadMap(int id, int zone, int x, int y) {
        int from = ChatManager.mapId;
        ChatManager.mapId = id;
        ChatManager.zoneId = zone;
        ChatManager.mapName = names.getOrDefault(id, "Map " + id);
        ChatManager.waypoints.removeAllElements();
        ChatManager.charsInMap.removeAllElements();
        ChatManager.mobsInMap.removeAllElements();
        ChatManager.itemsInMap.removeAllElements();
        ChatManager.npcsInMap.removeAllElements();
        ChatManager.npcsInMap.addAll(mapNpcs.getOrDefault(id, new ArrayList<>()));
        i.GameMain.currentNpc = null;
        chestOpen = false;
        GameChar me = GameChar.myChar;
        me.x = x;
        me.y = y;
        for (String[] l : links) {
            if (l[1].equals(String.valueOf(id)) && l[3].equals("walk")) {
                int n = ChatManager.waypoints.size();
                WaypointData wp = new WaypointData();
                wp.toMap = Integer.parseInt(l[2]);
                wp.popup.lines = names.get(wp.toMap).split(" ");
                // Waypoints get fixed boxes by their order in the table. The first is at x 10, the
                // second at 940, and the rest at 300 + 150 per index, each 50 wide and spanning y
                // 290 to 340. In the real game these positions come from the server's map data.
                wp.minX = n == 0 ? 10 : n == 1 ? 940 : 300 + 150 * n;
                wp.maxX = wp.minX + 50;
                wp.minY = 290;
                wp.maxY = 340;
                ChatManager.waypoints.addElement(wp);
                if (wp.toMap == from) {
                    me.x = (wp.minX + wp.maxX) / 2;
                    me.y = wp.maxY;
                }
            }
        }
        me.movePoint = null;
        me.mobFocus = null;
        me.charFocus = null;
        me.npcFocus = null;
        me.itemFocus = null;
        if (GameChar.myPet != null) {
            ChatManager.charsInMap.addElement(GameChar.myPet);
        }
        log("[map] " + id + " " + ChatManager.mapName + " zone " + zone + " at " + me.x + "," + me.y);
    }

    private String[] link(int npc, int choice) {
        for (String[] l : links) {
            if (l[1].equals(String.valueOf(ChatManager.mapId)) && l.length > 5
                    && l[4].equals(String.valueOf(npc)) && l[5].equals(String.valueOf(choice))) {
                return l;
            }
        }
        return null;
    }

    public void requestChangeMap() {
        request("requestChangeMap");
        if (melsarel.UglyBoy.gI().khoamap) {
            log("[client] map locked (kmap)");
            return;
        }
        GameChar me = GameChar.myChar;
        for (Object o : ChatManager.waypoints) {
            WaypointData wp = (WaypointData) o;
            if (me.x >= wp.minX && me.x <= wp.maxX && me.y >= wp.minY && me.y <= wp.maxY && !wp.disabled) {
                loadMap(wp.toMap, 0);
                return;
            }
        }
        info("Không thể đổi map lúc này");
    }

    public void getMapOffline() {
        request("getMapOffline");
        loadMap(21 + GameChar.myChar.planet, 0);
    }

    public void requestChangeZone(int zone, int unused) {
        request("requestChangeZone", zone, unused);
        if (zone < 0 || zone >= ChatManager.getInstance().zones.length) {
            info("Khu vực không tồn tại");
            return;
        }
        loadMap(ChatManager.mapId, zone, GameChar.myChar.x, GameChar.myChar.y); // my character stays where it stands
    }

    public void requestMapSelect(int map) {
        request("requestMapSelect", map);
        if (mapSelectOpen && names.containsKey(map)) {
            mapSelectOpen = false;
            loadMap(map, 0);
        }
    }

    public void openMenu(int npcId) {
        request("openMenu", npcId);
        for (Object o : ChatManager.npcsInMap) {
            Npc npc = (Npc) o;
            if (npc.template.id == npcId) {
                Menu m = new Menu("npc");
                for (int i = 0; i < npc.captions.length; i++) {
                    final int choice = i;
                    m.addElement(new MenuItem(npc.captions[i], (id, data) -> confirmMenu((short) npcId, (byte) choice), i, npc));
                }
                i.GameMain.menu.open(m, 0);
                return;
            }
        }
    }

    public void confirmMenu(short npcId, byte choice) {
        request("confirmMenu", npcId, choice);
        if (npcId == 21 && choice == 0 && combining != null) {
            upgrade((BagItem) combining.elementAt(0), combining.size() > 1 ? (BagItem) combining.elementAt(1) : null);
            combining = null;
            return;
        }
        i.GameMain.currentNpc = null;
        for (Object o : ChatManager.npcsInMap) {
            Npc npc = (Npc) o;
            if (npc.template.id == npcId && choice < npc.captions.length) {
                String c = npc.captions[choice].toLowerCase();
                chestOpen = c.contains("rương");
                if (c.contains("cửa hàng") || c.contains("shop")) {
                    i.GameMain.currentNpc = npc;
                    i.GameMain.trade.screenId = 1;
                    i.GameMain.trade.setType(0);
                }
            }
        }
        String[] l = link(npcId, choice);
        if (l != null && l[3].equals("ship")) {
            transportTo = Integer.parseInt(l[2]);
        } else if (l != null) {
            loadMap(Integer.parseInt(l[2]), 0);
        }
    }

    /**
     * The combine NPC upgrades the item: seven dragon balls (15..20) make one of the next (id - 1); else a hole
     * (option 107) alone, a star (option 102) with a stone, which is used up.
     */
    private void upgrade(BagItem it, BagItem stone) {
        if (stone == null && it.template.id >= 15 && it.template.id <= 20 && it.quantity >= 7) {
            it.quantity -= 7;
            GameChar.myChar.bagItems[it.index] = it.quantity == 0 ? null : it;
            e.ItemTemplate t = new e.ItemTemplate();
            t.id = it.template.id - 1;
            t.type = it.template.type;
            t.name = "Item " + t.id;
            addToBag(t, 1);
            return;
        }
        int id = stone == null ? 107 : 102;
        e.ItemOption o = null;
        for (e.ItemOption x : it.options) {
            o = x.template.id == id ? x : o;
        }
        if (o == null) {
            o = new e.ItemOption();
            o.template = new e.OptionTemplate();
            o.template.id = id;
            o.template.name = "Option " + id + " +#";
            it.options = Arrays.copyOf(it.options, it.options.length + 1);
            it.options[it.options.length - 1] = o;
        }
        o.param++;
        if (stone != null && --stone.quantity == 0) {
            GameChar.myChar.bagItems[stone.index] = null;
        }
        log("[server] upgraded " + it.template.name + ": option " + id + " = " + o.param);
    }

    /** The spaceship flies: the client's teleport update lets the mod end the landing, then the map loads. */
    public void transportNow() {
        request("transportNow");
        if (transportTo < 0) {
            return;
        }
        TeleportData t = new TeleportData();
        t.isMe = true;
        t.type = 1;
        t.y2 = 300;
        TeleportData.vTeleport.addElement(t);
        GameChar.myChar.isTeleporting = true;
        if (!melsarel.Teleport.Xoataubay(t)) {
            log("[client] spaceship lands slowly");
        }
        int to = transportTo;
        transportTo = -1;
        loadMap(to, 0);
    }

    public void useItem(byte type, byte where, byte index, short template) {
        request("useItem", type, where, index, template);
        BagItem[] bag = GameChar.myChar.bagItems;
        BagItem it = index >= 0 && index < bag.length ? bag[index] : null;
        if (it != null && type == 1 && it.template.type == 27) {
            info("Không thể vứt vật phẩm này");
        } else if (it != null && type == 1) {
            bag[index] = null;
            log("[server] dropped " + it.template.name);
        } else if (it != null && (it.template.id == 193 || it.template.id == 194)) {
            mapSelectOpen = true;
            log("[server] map select");
            if (it.template.id == 193 && --it.quantity == 0) {
                bag[index] = null;
            }
        } else if (it != null && it.template.id == 14) {
            Menu m = new Menu("dragon");
            m.addElement(new MenuItem("Gọi rồng thần", (id, d) -> {
                ChatManager.getInstance().isCallingRongThan = true;
                log("[server] the dragon is called");
            }, 0, null));
            m.addElement(new MenuItem("Từ chối", null, 1, null));
            i.GameMain.menu.open(m, 0);
        } else if (it != null && type == 0) {
            if (it.template.type == 6) {
                GameChar.myChar.hp = GameChar.myChar.hpFull;
                GameChar.myChar.mp = GameChar.myChar.mpFull;
                log("[server] a bean: HP and MP full");
            }
            bag[index] = --it.quantity == 0 ? null : it;
        }
    }

    public void pickItem(int id) {
        request("pickItem", id);
        for (Object o : ChatManager.itemsInMap) {
            if (((model.MapItem) o).id == id) {
                ChatManager.itemsInMap.removeElement(o);
                return;
            }
        }
    }

    public void charMove() {
        request("charMove", GameChar.myChar.x, GameChar.myChar.y);
    }

    public void chat(String text) {
        request("chat", text);
    }

    public void chatGlobal(String text) {
        request("chatGlobal", text);
    }

    public void chatPlayer(String text, int playerId) {
        request("chatPlayer", text, playerId);
    }

    /** One bean from my box to the clan member, while the member can receive more. */
    public void clanDonate(int id) {
        request("clanDonate", id);
        BagItem[] box = GameChar.myChar.arrItemBox;
        for (Object o : clan.ClanMember.list) {
            clan.ClanMember m = (clan.ClanMember) o;
            for (int i = 0; i < box.length && m.id == id && m.received < m.maxReceive; i++) {
                if (box[i] != null && box[i].template.type == 6) {
                    box[i] = --box[i].quantity == 0 ? null : box[i];
                    m.received++;
                    log("[server] a bean to " + id + ": " + m.received + "/" + m.maxReceive);
                    return;
                }
            }
        }
    }

    public void clanMessage(int type, String text, int clanId) {
        request("clanMessage", type, text, clanId);
    }

    public void combine(byte action, Menu items) {
        request("combine", action, items.size());
        combining = items.isEmpty() ? null : items;
        Npc npc = new Npc();
        npc.template.id = 21;
        Menu m = new Menu("combine");
        m.addElement(new MenuItem("Nâng cấp", (id, d) -> confirmMenu((short) 21, (byte) 0), 0, npc));
        m.addElement(new MenuItem("Từ chối", null, 1, npc));
        i.GameMain.menu.open(m, 0);
    }

    public void getItem(byte action, byte index) {
        request("getItem", action, index);
        BagItem[] bag = GameChar.myChar.bagItems;
        if (action == 1 && index >= 0 && index < bag.length && bag[index] != null) {
            addTo(GameChar.myChar.arrItemBox, bag[index].template, bag[index].quantity);
            bag[index] = null;
        }
    }

    public void gotoPlayer(byte id) {
        request("gotoPlayer", id);
    }

    public void magicTree(byte action) {
        request("magicTree", action);
        Menu m = new Menu("tree");
        m.addElement(new MenuItem("Thu hoạch", null, 0, null));
        m.addElement(new MenuItem("Kết hạt nhanh (ngọc)", null, 1, null));
        i.GameMain.menu.open(m, 0);
    }

    public void menu(int playerId, int menuId, int npcId) {
        request("menu", playerId, menuId, npcId);
        e.MagicTree tree = ChatManager.getInstance().magicTree;
        if (playerId == 4 && menuId == 0 && tree.ripeBeans > 0) {
            e.ItemTemplate bean = new e.ItemTemplate();
            bean.id = 13;
            bean.type = 6;
            bean.name = "Đậu thần";
            addToBag(bean, tree.ripeBeans);
            tree.ripeBeans = 0;
        } else if (playerId == 4) {
            info("Không thể kết hạt lúc này");
        }
    }

    public void openUIZone() {
        request("openUIZone");
    }

    /** The server sends the pet's info; the client shows the pet view. */
    public void petInfo() {
        request("petInfo");
        if (GameChar.myPet != null) {
            melsarel.Char.petView();
            log("[panel] pet view " + GameChar.myPet.name);
        }
    }

    public void petStatus(byte status) {
        request("petStatus", status);
    }

    public void returnTownFromDead() {
        request("returnTownFromDead");
    }

    public void saleItem(byte action, byte type, short index) {
        request("saleItem", action, type, index);
        BagItem[] bag = GameChar.myChar.bagItems;
        BagItem it = index >= 0 && index < bag.length ? bag[index] : null;
        if (it != null && it.buyCoin == 0) {
            info("Không thể bán vật phẩm này");
        } else if (it != null) {
            GameChar.myChar.xu += it.buyCoin;
            if (--it.quantity == 0) {
                bag[index] = null;
            }
            log("[server] sold " + it.template.name + " for " + it.buyCoin + ", gold " + GameChar.myChar.xu);
        }
    }

    public void selectSkill(int id) {
        request("selectSkill", id);
    }

    public void sendCrackBall(byte type, byte count) {
        request("sendCrackBall", type, count);
        GameChar me = GameChar.myChar;
        int paid = count;
        for (BagItem t : me.bagItems) {
            if (t != null && (t.template.id == 820 || t.template.id == 821) && paid > 0) {
                int used = Math.min(paid, t.quantity);
                paid -= used;
                t.quantity -= used;
                me.bagItems[t.index] = t.quantity == 0 ? null : t;
            }
        }
        long cost = (long) paid * crackPrice[1];
        long have = crackPrice[0] == 0 ? me.xu : me.luong;
        if (cost > have) {
            info("Bạn còn thiếu " + (cost - have));
            return;
        }
        me.xu -= crackPrice[0] == 0 ? cost : 0;
        me.luong -= crackPrice[0] == 0 ? 0 : (int) cost;
        log("[server] " + count + " spins, gold " + me.xu + " gems " + me.luong);
    }

    public void sendPlayerAttack(Menu mobs, Menu chars, int type) {
        request("sendPlayerAttack", mobs.size(), chars.size(), type);
    }

    public void speacialSkill(byte id) {
        request("speacialSkill", id);
    }

    public void trade(byte action, int playerId, byte type, int index) {
        request("trade", action, playerId, type, index);
    }

    public void upPotential(int stat, int points) {
        request("upPotential", stat, points);
        GameChar me = GameChar.myChar;
        for (int i = 0; i < points; i++) { // each point costs more than the last
            long base = stat == 0 ? me.hpGoc : stat == 1 ? me.mpGoc : stat == 2 ? me.sdGoc : me.giapGoc;
            long cost = stat < 2 ? base + 1000 : stat == 2 ? base * me.expPerAdd : base * 1000 + 50000;
            if (me.tiemNang < cost) {
                info("Không đủ tiềm năng");
                return;
            }
            me.tiemNang -= cost;
            me.hpGoc += stat == 0 ? 20 : 0;
            me.mpGoc += stat == 1 ? 20 : 0;
            me.sdGoc += stat == 2 ? 1 : 0;
            me.giapGoc += stat == 3 ? 1 : 0;
        }
        log("[server] potential left " + me.tiemNang);
    }

    public void wakeUpFromDead() {
        request("wakeUpFromDead");
    }

    public void buyItem(byte type, int id, int quantity) {
        request("buyItem", type, id, quantity);
        GameChar me = GameChar.myChar;
        BagItem[] chest = me.shopItems[0];
        if (chestOpen && id >= 0 && id < chest.length && chest[id] != null) {
            addToBag(chest[id].template, chest[id].quantity);
            chest[id] = null;
            return;
        }
        for (BagItem[] row : me.shopItems) {
            for (BagItem it : row == null ? new BagItem[0] : row) {
                if (it != null && it.template.id == id && (type == 0 ? me.xu >= it.buyCoin : me.luong >= it.buyGold)) {
                    me.xu -= type == 0 ? it.buyCoin : 0;
                    me.luong -= type == 1 ? it.buyGold : 0;
                    addToBag(it.template, 1);
                    return;
                }
            }
        }
    }

    /** The server puts items in the bag: on a stack of the same item, else in the first free slot. */
    private void addToBag(e.ItemTemplate t, int qty) {
        addTo(GameChar.myChar.bagItems, t, qty);
    }

    private void addTo(BagItem[] bag, e.ItemTemplate t, int qty) {
        String where = bag == GameChar.myChar.bagItems ? "[server] bag: " : "[server] box: ";
        int free = -1;
        for (int i = bag.length - 1; i >= 0; i--) {
            if (bag[i] != null && bag[i].template.id == t.id) {
                bag[i].quantity += qty;
                log(where + t.name + " x" + bag[i].quantity);
                return;
            }
            free = bag[i] == null ? i : free;
        }
        if (free >= 0) {
            BagItem b = new BagItem();
            b.template = t;
            b.templateId = t.id;
            b.quantity = qty;
            b.index = free;
            bag[free] = b;
            log(where + t.name + " x" + qty);
        }
    }
}
