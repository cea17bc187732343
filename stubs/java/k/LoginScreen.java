// Stand-in for the game client (not the real client): the login screen.
package k;

public class LoginScreen extends Screen {
}
