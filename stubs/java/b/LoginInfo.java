// Stand-in for the game client (not the real client): saved login.
package b;

public class LoginInfo {
    public static Object loginToken;
}
