/*
 * Reads the current map id, zone id, map name and waypoint menu from the static fields of
 * ChatManager.
 */
package melsarel;

import g.ChatManager;

import k.Menu;

public class TileMap {
	public static int mapId() {
		return ChatManager.mapId;
	}

	public static int zoneId() {
		return ChatManager.zoneId;
	}

	public static String mapName() {
		return ChatManager.mapName;
	}

	public static Menu vGo() {
		return ChatManager.waypoints;
	}
}
