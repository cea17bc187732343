// Stand-in for the game client (not the real client): the pending dialogs.
package ui;

import java.util.Vector;

public class DialogStack {
    public static Vector dialogs = new Vector();
}
