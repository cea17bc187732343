// Stand-in for the game client (not the real client): the client state the mod reads and writes.
package f;

public class GameFlags {
    public static boolean isTeleportLocked;
}
