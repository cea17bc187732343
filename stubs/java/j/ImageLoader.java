// Stand-in for the game client (not the real client): the image loader.
package j;

public class ImageLoader {
    public static h.a.a.ImageDecoder load(String path) {
        return h.a.a.ImageDecoder.loadFile(path);
    }
}
