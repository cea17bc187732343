// Stand-in for the game client (not the real client): a spaceship landing.
package e;

public class TeleportData {
    public static k.Menu vTeleport = new k.Menu("teleport");
    public boolean isDown;
    public boolean isUp;
    public boolean isMe;
    public int type;
    public int y;
    public int y2;
}
