// Stand-in for the game client (not the real client): the sounds.
package j;

public class SoundManager {
    public static class Sound {
        public void stop() {
        }
    }

    public static Sound[] sounds = {new Sound(), new Sound()};
}
