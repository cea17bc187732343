// Stand-in for the game client (not the real client): an item option kind.
package e;

public class OptionTemplate {
    public int id;
    public String name;
}
