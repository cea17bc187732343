// Stand-in for the game client (not the real client): the client's list.
package k;

import java.util.Vector;

public class Menu extends Vector<Object> {
    public String name;

    public Menu(String name) {
        this.name = name;
    }
}
