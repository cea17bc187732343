// Stand-in for the game client (not the real client): the magic bean tree.
package e;

public class MagicTree {
    public int ripeBeans;
}
