// Stand-in for the game client (not the real client): the icon cache.
package k;

import e.GameImage;

public class ImageCache {
    public static GameImage[] images = new GameImage[10000];

    public static void createImage(int id) {
        images[id] = new GameImage();
        images[id].image = h.a.a.ImageDecoder.loadFile("/stand-in/icon.png");
    }

    public static void drawImage(j.ScreenScale g, int id, int x, int y, int transform, int anchor) {
        if (images[id] != null) {
            g.drawImage(images[id].image, x, y, anchor);
        }
    }
}
