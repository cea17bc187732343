// Stand-in for the game client (not the real client): an NPC on the map.
package e;

public class Npc extends g.GameChar {
    public static class Template {
        public int id;
    }

    public Template template = new Template();
    /** The captions of the menu this NPC opens. */
    public String[] captions = new String[0];
}
