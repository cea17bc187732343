// Stand-in for the game client (not the real client): a cached image.
package e;

public class GameImage {
    public h.a.a.ImageDecoder image;
}
