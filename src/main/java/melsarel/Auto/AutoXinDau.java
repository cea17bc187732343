/*
 * Repeats a two-phase cycle every 500 ms while isXD stays true. The first phase runs only while in
 * game, with no map load, reconnect, connection attempt or pause in progress. It sends a clan
 * message of type 1, clears the chat input, sets the game state and reloads the map loader. The
 * second phase waits 26 s, connects through the server screen, waits 6 s and clears the pending
 * login and login token. Any exception ends the thread silently.
 */
package melsarel.Auto;

import b.LoginInfo;

import g.ChatManager;
import g.GameSession;
import g.GameState;

import i.GameMain;

import k.NetStatus;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.Service;

public class AutoXinDau extends Thread {

    public static boolean isXD;

    private static long lastCanWait;

    private static boolean isWaitting;

    private static long waitTime;

    public static long lastLogin;

    @Override
    public void run() {
        try {
            // The loop stops only when another thread clears isXD or an exception is thrown.
            while (isXD) {
                if (isXD) {
                    if (!(GameCanvas.currenScreen() == GameCanvas.LoginScr() || GameCanvas.currenScreen() == GameCanvas.ServerScreen()) && (!Char.IsLoadingMap() && !NetStatus.isReconnecting &&
                            !GameState.isConnecting && !GameState.isPaused)) {
                        Thread.sleep(500);
                        Service.gI().ClanMessage(1, "", -1);
                        Thread.sleep(500);
                        ChatManager.getInstance().inputPanel.clear();
                        Thread.sleep(500);
                        GameMain.gameState.state = 4;
                        Thread.sleep(500);
                        // The next state depends on whether the character has a pet.
                        if (Char.havePet()) {
                            GameMain.gameState.nextState = 9;
                        } else {
                            GameMain.gameState.nextState = 8;
                        }
                        GameMain.mapLoader.reload();
                        Thread.sleep(1000);
                        GameMain.loader.start();
                        isWaitting = true;
                    }

                    // Runs in the same pass right after the first phase, so each cycle takes about
                    // 35 s of sleeps.
                    if (isWaitting) {
                        Thread.sleep(26000);
                        GameCanvas.ServerScreen().connect(3, null);
                        Thread.sleep(6000);
                        isWaitting = false;
                        // Cleared after the connect call, so the following cycle starts without
                        // the previous login data.
                        GameSession.pendingLogin = null;
                        LoginInfo.loginToken = null;
                    }
                }
                Thread.sleep(500);
            }
        } catch (Exception ignored) {

        }
    }
}
