// Stand-in for the game client (not the real client): a waypoint of the map.
package e;

public class WaypointData {
    public static class Popup {
        public String[] lines;
    }

    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public boolean disabled;
    public Popup popup = new Popup();
    /** The map this waypoint leads to. */
    public int toMap;
}
