// Stand-in for the game client (not the real client): a point to walk to.
package e;

public class Position {
    public int x;
    public int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
