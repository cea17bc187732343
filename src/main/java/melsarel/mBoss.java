/*
 * Keeps the text of one boss announcement with the map id and map name parsed from it.
 */
package melsarel;

// one boss announcement: "Boss-map khu N", its map id (-1 when unknown)
public class mBoss {
	private final String text;
	public int mapId;
	public String mapName;

	public mBoss(String text, int mapId, String mapName) {
		this.text = text;
		this.mapId = mapId;
		this.mapName = mapName;
	}

	public String getText() {
		return text;
	}
}
