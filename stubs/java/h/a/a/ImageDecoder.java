// Stand-in for the game client (not the real client): an image.
package h.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;

public class ImageDecoder {
    public Bitmap bitmap;

    public static ImageDecoder decode(byte[] data, int offset, int length) {
        ImageDecoder img = new ImageDecoder();
        img.bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        if (img.bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        return img;
    }

    /** Loads an image that ships on the class path; fails when there is none. */
    public static ImageDecoder loadFile(String path) {
        try (InputStream in = ImageDecoder.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("no image " + path);
            }
            byte[] data = in.readAllBytes();
            return decode(data, 0, data.length);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
