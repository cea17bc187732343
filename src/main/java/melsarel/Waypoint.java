package melsarel;

import e.WaypointData;

public class Waypoint {
    public static String getName(WaypointData waypoint) {
        String name = "";
        for (int i = 0; i < waypoint.popup.lines.length; i++) {
            name = name + waypoint.popup.lines[i] + " ";
        }
        return name.trim();
    }

    public static int getMinX(WaypointData waypoint) {
        return waypoint.minX;
    }

    public static int getMaxX(WaypointData waypoint) {
        return waypoint.maxX;
    }

    public static int getMinY(WaypointData waypoint) {
        return waypoint.minY;
    }

    public static int getMaxY(WaypointData waypoint) {
        return waypoint.maxY;
    }
}
