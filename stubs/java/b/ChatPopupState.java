// Stand-in for the game client (not the real client): the NPC chat popup.
package b;

public class ChatPopupState {
    public static ChatPopupState current;
    public static ChatPopupState instance;

    public void perform(int id, Object data) {
        f.Sender.log("popup perform " + id);
    }
}
