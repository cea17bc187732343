package melsarel;

import e.GameImage;

import j.ScreenScale;

import k.ImageCache;

public class Small {
    public static void DrawImage(ScreenScale g, int imgNewID, int x, int y, int angle, int anchor) {
        ImageCache.drawImage(g, imgNewID, x, y, angle, anchor);
    }
    public static GameImage[] imgNew() {
        return ImageCache.images;
    }

    public static void createImage(int imgNewID) {
        ImageCache.createImage(imgNewID);
    }

}
