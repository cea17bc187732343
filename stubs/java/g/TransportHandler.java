// Stand-in for the game client (not the real client): the spaceship screen.
package g;

public class TransportHandler {
    private static final TransportHandler INSTANCE = new TransportHandler();

    public static TransportHandler getInstance() {
        return INSTANCE;
    }

    public void doTransport(int status, int transport) {
        f.Sender.log("transport screen " + status);
    }
}
