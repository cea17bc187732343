// Stand-in for the game client (not the real client): the text prompt (the panel's and the game's chat box).
package k;

import g.ChatListener;

public class ChatDialog {
    public static class TextField {
        public int x;
        public int y;
        public int width = 200;
        public int height = 24;
        /** The caption shown in the empty field. */
        public String text = "";
        /** What the player typed. */
        public String value = "";
        public int mode;

        public String getText() {
            return value;
        }

        public void setCursor(int mode) {
            this.mode = mode;
            value = "";
        }

        public void update() {
        }
    }

    private static final ChatDialog INSTANCE = new ChatDialog();
    public static String purpose;
    public TextField input = new TextField();
    public ChatListener listener;
    public boolean open;
    public String text = "";

    public static ChatDialog getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
