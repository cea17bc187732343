/*
 * Moves the character across maps along the fewest links of the table read from /xmap.txt. gI()
 * builds the only instance once; its constructor fills GroupMaps, mapNames and links. GOXMAP only
 * checks that a route exists, then arms target. Update must be called repeatedly: it acts at most
 * once every 500 ms, only while no map change or load is in progress, and carries out just the
 * first link of a route it plans again from the current map each time. stop and AddInfo end the
 * trip by clearing isXmap.
 */
package melsarel.Xmapp;

import e.WaypointData;

import game.BagItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import melsarel.Char;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Service;
import melsarel.TileMap;
import melsarel.Waypoint;

// Map travel over the map table /xmap.txt: one step of the shortest route per Update().
public class Xmap {
	public static class MapInfo {
		public int id;
		public String name;
	}

	private static Xmap instance;
	/**
	 * While false, usable skips every link of kind fast.
	 */
	public static boolean tuonglainhanh = false;
	// -1: the panel shows the groups
	public static int tabIndex = -1;
	public static String[] mapName;
	public boolean isXmap = false;
	/**
	 * When set and the bag holds a matching item, Update uses that item and asks for the target
	 * map directly, without following links.
	 */
	public boolean isCSB = false;
	public String[] mapNames;
	public String[] GroupMapTab;
	public Vector<Vector<MapInfo>> GroupMaps = new Vector<>();
	// each link: from, to, kind (walk, home, ship, npc, fast), npc or planet, choice
	private final List<String[]> links = new ArrayList<>();
	/**
	 * Stays -1 until GOXMAP sets it.
	 */
	private int target = -1;
	/**
	 * The time of the last step acted on; 0 lets the first Update after GOXMAP act at once.
	 */
	private long timeStep = 0;

	public static Xmap gI() {
		if (instance == null) {
			instance = new Xmap();
		}
		return instance;
	}

	private Xmap() {
		Map<Integer, String> names = new HashMap<>();
		List<String> groups = new ArrayList<>();
		int maxId = 0;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Xmap.class.getResourceAsStream("/xmap.txt"), StandardCharsets.UTF_8))) {
			// Lines split on '|': map lines are map|id|name|group, and link lines keep everything
			// after the kind word. Groups keep the order they are first seen in, and GroupMaps
			// uses the same index.
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\\|");
				if (f[0].equals("map")) {
					MapInfo m = new MapInfo();
					m.id = Integer.parseInt(f[1]);
					m.name = f[2];
					names.put(m.id, m.name);
					maxId = Math.max(maxId, m.id);
					if (!groups.contains(f[3])) {
						groups.add(f[3]);
						GroupMaps.add(new Vector<>());
					}
					GroupMaps.get(groups.indexOf(f[3])).add(m);
				} else if (f[0].equals("link")) {
					links.add(java.util.Arrays.copyOfRange(f, 1, f.length));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("map table", e);
		}
		// Ids 0, 1 and 5 give an array of 6 whose slots 2 to 4 are empty, and route rejects those
		// as targets.
		mapNames = new String[maxId + 1];
		for (int i = 0; i <= maxId; i++) {
			mapNames[i] = names.getOrDefault(i, "");
		}
		GroupMapTab = groups.toArray(new String[0]);
		mapName = GroupMapTab;
	}

	/**
	 * A home link ignores its from field: it can be used from any map but its own destination, and
	 * only when l[3] matches the character's gender. Any other link must start at from, and a fast
	 * link also needs tuonglainhanh.
	 */
	private boolean usable(String[] l, int from) {
		if (l[2].equals("home")) {
			return Integer.parseInt(l[3]) == Char.Gender(Char.myChar()) && from != Integer.parseInt(l[1]);
		}
		return l[0].equals(String.valueOf(from)) && (!l[2].equals("fast") || tuonglainhanh);
	}

	// the links of the shortest route from one map to another; null when there is none
	private List<String[]> route(int from, int to) {
		if (to < 0 || to >= mapNames.length || mapNames[to].isEmpty()) {
			return null;
		}
		// Breadth-first search, so the first link that reaches a map lies on a route with the
		// fewest hops. The map maps each map reached to that link, and the start map maps to null.
		Map<Integer, String[]> via = new HashMap<>();
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		queue.add(from);
		via.put(from, null);
		while (!queue.isEmpty() && !via.containsKey(to)) {
			int map = queue.poll();
			for (String[] l : links) {
				int next = Integer.parseInt(l[1]);
				if (usable(l, map) && !via.containsKey(next)) {
					// The link is stored with the map it was really taken from, so a home link can
					// be traced back too. Missing npc or choice fields are padded with "" so that
					// step[3] and step[4] always exist.
					via.put(next, new String[] {String.valueOf(map), l[1], l[2], l.length > 3 ? l[3] : "", l.length > 4 ? l[4] : ""});
					queue.add(next);
				}
			}
		}
		if (!via.containsKey(to)) {
			return null;
		}
		List<String[]> path = new ArrayList<>();
		// Walks back from to until it meets the start's null, adding each link at the front. When
		// from equals to the result is an empty list, not null.
		for (int map = to; via.get(map) != null; map = Integer.parseInt(via.get(map)[0])) {
			path.add(0, via.get(map));
		}
		return path;
	}

	public void GOXMAP(int mapId) {
		// The route found here is thrown away; Update plans it again on every step.
		if (route(TileMap.mapId(), mapId) == null) {
			GameScr.addInfo("Không tìm thấy đường tới map " + mapId, 0);
			isXmap = false;
			return;
		}
		target = mapId;
		timeStep = 0;
		isXmap = true;
		GameScr.addInfo("Xmap tới " + mapNames[mapId], 0);
	}

	public void Update() {
		if (!isXmap || Char.IsChangingMap() || Char.IsLoadingMap() || System.currentTimeMillis() - timeStep < 500) {
			return;
		}
		if (TileMap.mapId() == target) {
			isXmap = false;
			GameScr.addInfo("Đã tới " + mapNames[target], 0);
			return;
		}
		// Planning from the current map each time means a hop that lands somewhere unexpected
		// still leads on to the target.
		List<String[]> path = route(TileMap.mapId(), target);
		if (path == null) {
			stop("Không tìm thấy đường tới map " + target);
			return;
		}
		timeStep = System.currentTimeMillis();
		int capsule = findCapsule();
		// The item is used and the map is requested in the same step, and the link is skipped.
		if (isCSB && capsule != -1) {
			Item.UseItem(capsule);
			Service.gI().requestMapSelect(target);
			return;
		}
		String[] step = path.get(0);
		int next = Integer.parseInt(step[1]);
		if (step[2].equals("walk")) {
			for (int i = 0; i < TileMap.vGo().size(); i++) {
				WaypointData wp = (WaypointData) TileMap.vGo().elementAt(i);
				// The waypoint is matched by its shown name against the table's name for the next
				// map.
				if (Waypoint.getName(wp).equals(mapNames[next])) {
					// The character is moved to the waypoint's horizontal middle at its maxY.
					CharMove(getXWayPoint(Waypoint.getMaxX(wp), Waypoint.getMinX(wp)), Waypoint.getMaxY(wp));
					// A map change is requested only once the client reports the character on the
					// waypoint; otherwise the next Update moves it and tries again.
					if (Char.IsEnterWayPoint() != null) {
						Service.gI().requestChangeMap();
					}
					return;
				}
			}
			stop("Không thấy đường sang " + mapNames[next]);
		} else if (step[2].equals("home")) {
			Service.gI().getMapOffline();
		} else {
			// For ship, fast and npc links: open the menu of the npc in step[3] and confirm choice
			// step[4]. Ship links also ask for the transport.
			int npc = Integer.parseInt(step[3]);
			Service.gI().openMenu(npc);
			Service.gI().confirmMenu(npc, Integer.parseInt(step[4]));
			if (step[2].equals("ship")) {
				Service.gI().TransportNow();
			}
		}
	}

	/**
	 * Returns the first bag slot holding template 193 or 194, or -1 when there is none.
	 */
	private int findCapsule() {
		BagItem[] bag = Char.arrItemBag();
		for (int i = 0; i < bag.length; i++) {
			if (bag[i] != null && (Item.TemplateId(bag[i]) == 193 || Item.TemplateId(bag[i]) == 194)) {
				return i;
			}
		}
		return -1;
	}

	private void stop(String why) {
		isXmap = false;
		GameScr.addInfo("Xmap dừng: " + why, 0);
	}

	// the server refuses the way
	public void AddInfo(String text) {
		// The text is lowercased, so the phrase matches whatever its case.
		if (isXmap && text.toLowerCase().contains("không thể")) {
			stop(text);
		}
	}

	public void CharMove(int x, int y) {
		Char.setX(Char.myChar(), x);
		Char.setY(Char.myChar(), y);
		Service.gI().moveChar();
	}

	/**
	 * maxX 140 and minX 100 give 120; the division truncates.
	 */
	public int getXWayPoint(int maxX, int minX) {
		return (maxX + minX) / 2;
	}
}
