// Stand-in for the game client (not the real client): an item kind.
package e;

public class ItemTemplate {
    public int id;
    public int type;
    public int iconId;
    public String name;
}
