// Stand-in for the game client (not the real client): the client state the mod reads and writes.
package g;

public class GameState {
    public static boolean isConnecting;
    public static boolean isPaused;
}
