// Stand-in for the game client (not the real client): one member of my clan.
package clan;

import java.util.Vector;

public class ClanMember {
    public static Vector list = new Vector();
    public int id;
    public int playerId;
    public int type;
    public int received;
    public int maxReceive;
}
