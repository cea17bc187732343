// Stand-in for the game client (not the real client): the info dialog.
package ui;

public class InfoPanel {
    private static final InfoPanel INSTANCE = new InfoPanel();
    public boolean showing;

    public static InfoPanel getInstance() {
        return INSTANCE;
    }

    public void hide() {
        showing = false;
    }
}
