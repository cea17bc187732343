// Stand-in for the game client (not the real client): the server select screen.
package g;

public class ServerSelect extends k.Screen {
}
