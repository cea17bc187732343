// Stand-in for the game client (not the real client): the sound ids.
package k;

public class SoundId {
    public static int teleportSound = 1;
}
