// Stand-in for the game client (not the real client): the graphics of one frame: draws on an Android Canvas, in game units times the zoom.
package j;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import h.a.a.ImageDecoder;

public class ScreenScale {
    public static class Painter {
        public Canvas canvas;
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /** A stroked box: left, top, width, height in pixels. */
        public void drawRect(int x, int y, int w, int h) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(x, y, x + w, y + h, paint);
        }
    }

    /** The zoom: game units to pixels. */
    public static int scale = 2;
    public Painter painter = new Painter();

    public ScreenScale(Canvas canvas) {
        painter.canvas = canvas;
    }

    public static int getImageWidth(ImageDecoder img) {
        return img.bitmap.getWidth() / scale;
    }

    public static int getImageHeight(ImageDecoder img) {
        return img.bitmap.getHeight() / scale;
    }

    public static void resetScale(ScreenScale g) {
    }

    public void setColor(int rgb) {
        painter.paint.setColor((rgb & 0xFF000000) == 0 ? rgb | 0xFF000000 : rgb);
    }

    public void fillRect(int x, int y, int w, int h) {
        painter.paint.setStyle(Paint.Style.FILL);
        painter.canvas.drawRect(x * scale, y * scale, (x + w) * scale, (y + h) * scale, painter.paint);
    }

    public void fillRect(int x, int y, int w, int h, boolean useClip) {
        fillRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        painter.paint.setStrokeWidth(scale);
        painter.canvas.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale, painter.paint);
    }

    public void clipRect(int x, int y, int w, int h) {
        painter.canvas.clipRect(x * scale, y * scale, (x + w) * scale, (y + h) * scale);
    }

    public void setClip(int x, int y, int w, int h) {
        clipRect(x, y, w, h);
    }

    public void save() {
        painter.canvas.save();
    }

    public void restore() {
        painter.canvas.restore();
    }

    public void translate(int x, int y) {
        painter.canvas.translate(x * scale, y * scale);
    }

    public void drawImage(ImageDecoder img, int x, int y, int anchor) {
        if (img != null) {
            drawRegion(img, 0, 0, getImageWidth(img), getImageHeight(img), 0, x, y, anchor);
        }
    }

    /** Anchors as on J2ME: 1 centre, 8 right, 2 middle, 32 bottom; transforms 2 mirror, 3 turned half round. */
    public void drawRegion(ImageDecoder img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (img == null || w <= 0 || h <= 0) {
            return;
        }
        int px = x * scale;
        int py = y * scale;
        int pw = w * scale;
        int ph = h * scale;
        if ((anchor & 1) != 0) {
            px -= pw / 2;
        } else if ((anchor & 8) != 0) {
            px -= pw;
        }
        if ((anchor & 2) != 0) {
            py -= ph / 2;
        } else if ((anchor & 32) != 0) {
            py -= ph;
        }
        Bitmap part = Bitmap.createBitmap(img.bitmap, sx * scale, sy * scale,
                Math.min(pw, img.bitmap.getWidth() - sx * scale), Math.min(ph, img.bitmap.getHeight() - sy * scale));
        if (transform == 2 || transform == 3) {
            Matrix m = new Matrix();
            m.setScale(-1, transform == 3 ? -1 : 1);
            part = Bitmap.createBitmap(part, 0, 0, part.getWidth(), part.getHeight(), m, false);
        }
        painter.canvas.drawBitmap(part, null, new Rect(px, py, px + part.getWidth(), py + part.getHeight()), null);
    }
}
