// Stand-in for the game client (not the real client): the listener of a menu entry.
package e;

public interface ActionListener {
    void perform(int id, Object data);
}
