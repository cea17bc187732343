// Stand-in for the game client (not the real client): the app context.
package platform;

public class AppContext {
    public static android.content.Context context;
}
