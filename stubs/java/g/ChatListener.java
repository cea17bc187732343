// Stand-in for the game client (not the real client): the listener of the text prompt.
package g;

public interface ChatListener {
    void onChatSubmit(String purpose, String text);

    void onCancel();
}
