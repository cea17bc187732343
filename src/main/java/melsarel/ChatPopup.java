package melsarel;

import b.ChatPopupState;

public class ChatPopup {
	public static ChatPopupState currentChatPopup() {
		return ChatPopupState.current;
	}

	public static void currentChatPopup(ChatPopupState t) {
		ChatPopupState.current = t;
	}

	public static void perform(int n, Object p) {
		ChatPopupState.instance.perform(n, p);
	}

}
