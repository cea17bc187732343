// Stand-in for the game client (not the real client): the server list screen.
package g;

public class ServerList extends k.Screen {
    public static String[] serverNames = {"Vũ trụ 1", "Vũ trụ 2", "Vũ trụ 3", "Vũ trụ 4"};
    public static int selectedIndex;

    public void show() {
        i.GameMain.currentScreen = this;
        f.Sender.log("[screen] server list");
    }

    public void login(int server, int account) {
        f.Sender.log("[screen] login to server " + server);
        i.GameMain.currentScreen = null;
        f.Sender.getInstance().loadMap(g.ChatManager.mapId, 0);
    }

    public void connect(int server, Object account) {
        login(server, 0);
    }
}
