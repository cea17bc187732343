/*
 * Wraps GameFont with fixed ARGB colours in static fields, and draws text plain, shadowed or
 * outlined. Init must run before any of the fields is used, since each one stays null until then.
 */
package melsarel;

import font.GameFont;

import j.ScreenScale;

public class mFont {
	public static mFont fontWhite, fontDark, fontRed, fontGreen, fontGreen2, fontYellow, fontBlue;
	private final GameFont font;

	private mFont(int color) {
		font = new GameFont(color);
	}

	public static void Init() {
		fontWhite = new mFont(0xFFFFFFFF);
		fontDark = new mFont(0xFF1E1E1E);
		fontRed = new mFont(0xFFFF3B30);
		fontGreen = new mFont(0xFF3CD23C);
		fontGreen2 = new mFont(0xFF0A7A0A);
		fontYellow = new mFont(0xFFFFE14D);
		fontBlue = new mFont(0xFF3D7DFF);
	}

	// align: 0 left, 1 right, 2 centre
	public void DrawString(ScreenScale g, String text, int x, int y, int align) {
		font.drawString(g, text, x, y, align);
	}

	/**
	 * The shadow is drawn first, one pixel down and right, so that the text lies on top of it.
	 */
	public void DrawString(ScreenScale g, String text, int x, int y, int align, mFont shadow) {
		shadow.DrawString(g, text, x + 1, y + 1, align);
		DrawString(g, text, x, y, align);
	}

	/**
	 * The border colour is drawn at the four one-pixel offsets left, right, up and down, then the
	 * text is drawn in the centre over them, giving a one-pixel outline.
	 */
	public void DrawStringBorder(ScreenScale g, String text, int x, int y, int align, mFont border) {
		border.DrawString(g, text, x - 1, y, align);
		border.DrawString(g, text, x + 1, y, align);
		border.DrawString(g, text, x, y - 1, align);
		border.DrawString(g, text, x, y + 1, align);
		DrawString(g, text, x, y, align);
	}
}
