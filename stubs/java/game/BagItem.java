// Stand-in for the game client (not the real client): an item in the bag, body, box or shop.
package game;

public class BagItem {
    public e.ItemTemplate template;
    public int templateId;
    public int type;
    public int index;
    public int quantity = 1;
    public e.ItemOption[] options = new e.ItemOption[0];
    public int buyCoin;
    public int buyGold;
    public int value;
    public Object extra;
}
