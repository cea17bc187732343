// Stand-in for the game client (not the real client): an item lying on the map.
package model;

public class MapItem {
    public int id;
    public int playerId = -1;
    public e.ItemTemplate template;
    public int x;
    public int y;
}
