// Stand-in for the game client (not the real client): the game view.
package view;

public class GameView {
    private static final GameView INSTANCE = new GameView();
    public Object pointerTarget;

    public static GameView getInstance() {
        return INSTANCE;
    }
}
