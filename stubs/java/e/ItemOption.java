// Stand-in for the game client (not the real client): an option of an item.
package e;

public class ItemOption {
    public OptionTemplate template;
    public int param;

    public String text() {
        return template.name.replace("#", String.valueOf(param));
    }
}
