// Stand-in for the game client (not the real client): a monster on the map.
package world;

public class Monster {
    public int id;
    public int templateId;
    public String name = "";
    public int x;
    public int y;
    public int xFirst;
    public int yFirst;
    public int hp = 100;
    /** 0 and 1: dead or dying; 5: alive. */
    public int status = 5;
    public boolean isMobMe;
    public boolean isBoss;
    public long timeDie;
}
