// Stand-in for the game client (not the real client): the menu of choices the client shows (NPC menus, item menus, the mod's menus).
package g;

import e.MenuItem;
import k.Menu;

public class MenuScreen {
    public boolean isShowing;
    public Menu items = new Menu("");
    public int selectedIndex;

    public void open(Menu menu, int x, int y) {
        open(menu, 0);
    }

    public void open(Menu menu, int type) {
        items = menu;
        selectedIndex = 0;
        isShowing = true;
        StringBuilder s = new StringBuilder("[menu]");
        for (int i = 0; i < menu.size(); i++) {
            s.append(i == 0 ? " " : " | ").append(i).append(":").append(((MenuItem) menu.elementAt(i)).caption.replace('\n', ' '));
        }
        f.Sender.log(s.toString());
    }

    public void close() {
        isShowing = false;
    }

    /** Chooses the entry at selectedIndex: closes the menu and calls the entry's listener. */
    public void performSelected() {
        MenuItem item = (MenuItem) items.elementAt(selectedIndex);
        close();
        f.Sender.log("[menu] chose " + item.caption.replace('\n', ' '));
        if (item.listener != null) {
            item.listener.perform(item.id, item.data);
        }
    }
}
