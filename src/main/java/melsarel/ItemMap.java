package melsarel;

import model.MapItem;

public class ItemMap {
	public static int getX(MapItem o) {
		return o.x;
	}

	public static int getY(MapItem o) {
		return o.y;
	}

	public static int getPlayerId(MapItem m) {
		return m.playerId;
	}

	public static int getID(MapItem m) {
		return m.id;
	}

	public static int TemplateId(MapItem m) {
		return m.template.id;
	}
}
