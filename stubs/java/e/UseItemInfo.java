// Stand-in for the game client (not the real client): a request to drop or use an item.
package e;

public class UseItemInfo {
    public int action;
    public int target;
    public int index;
}
