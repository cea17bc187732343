// Stand-in for the game client (not the real client): the pending popups.
package ui;

import java.util.Vector;

public class PopupStack {
    public static Vector popups = new Vector();
}
