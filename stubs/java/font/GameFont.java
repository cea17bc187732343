// Stand-in for the game client (not the real client): the client's font: draws text in one colour through the frame's graphics.
package font;

import android.graphics.Paint;
import android.graphics.Typeface;
import j.ScreenScale;

public class GameFont {
    public static GameFont defaultFont = new GameFont(0xFFFFFFFF);
    private final int color;

    public GameFont(int color) {
        this.color = color;
    }

    /** Align 0 left, 1 right, 2 centre; y is the top of the text. */
    public void drawString(ScreenScale g, String text, int x, int y, int align) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(Typeface.DEFAULT);
        p.setColor(color);
        p.setTextSize(9 * ScreenScale.scale);
        p.setTextAlign(align == 1 ? Paint.Align.RIGHT : align == 2 ? Paint.Align.CENTER : Paint.Align.LEFT);
        int lineY = y;
        for (String line : text.split("\n")) {
            g.painter.canvas.drawText(line, x * ScreenScale.scale, (lineY + 9) * ScreenScale.scale, p);
            lineY += 10;
        }
    }
}
