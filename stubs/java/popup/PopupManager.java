// Stand-in for the game client (not the real client): the client state the mod reads and writes.
package popup;

public class PopupManager {
    public static Object current;
}
