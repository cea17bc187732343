// Stand-in for the game client (not the real client): a screen of the client.
package k;

public class Screen {
}
