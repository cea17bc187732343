// Stand-in for the game client (not the real client): the client state the mod reads and writes.
package k;

public class NetStatus {
    public static boolean isReconnecting;
}
