// Stand-in for the game client (not the real client): an OK dialog.
package g;

public class Dialog {
    public static class Menu {
        public void close() {
            i.GameMain.endDialog();
        }
    }

    public Menu panel = new Menu();
    public String text;
}
