// Stand-in for the game client (not the real client): one entry of a menu.
package e;

public class MenuItem {
    public String caption;
    public ActionListener listener;
    public int id;
    public Object data;
    public boolean enabled = true;
    public h.a.a.ImageDecoder image;
    public int width;
    public int x;
    public int y;

    public MenuItem(String caption, ActionListener listener, int id, Object data) {
        this.caption = caption;
        this.listener = listener;
        this.id = id;
        this.data = data;
    }
}
