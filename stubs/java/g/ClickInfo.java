// Stand-in for the game client (not the real client): a double click.
package g;

public class ClickInfo {
}
