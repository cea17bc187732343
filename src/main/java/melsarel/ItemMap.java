package melsarel;

import e.ItemDrop;

public class ItemMap {
	public static int getX(ItemDrop o) {
		return o.x;
	}

	public static int getY(ItemDrop o) {
		return o.y;
	}

	public static int getPlayerId(ItemDrop m) {
		return m.playerId;
	}

	public static int getID(ItemDrop m) {
		return m.id;
	}

	public static int TemplateId(ItemDrop m) {
		return m.template.id;
	}
}
