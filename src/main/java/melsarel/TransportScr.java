package melsarel;

import g.TransportHandler;

public class TransportScr {
    public static TransportHandler gI(){
        return TransportHandler.getInstance();
    }

    public static void perform(int status, Object transport){
        TransportHandler.getInstance().doTransport(status, 0);
    }

}
