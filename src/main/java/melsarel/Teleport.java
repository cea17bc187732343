package melsarel;

import e.TeleportData;

import f.GameFlags;

import g.GameChar;

import j.SoundManager;

import k.Menu;
import k.SoundId;

public class Teleport {
    public static boolean Xoataubay(TeleportData teleport)
    {
        if (teleport != null && isMe(teleport)) {
            Char.myChar().isTeleporting = false;
            if (Type(teleport) == 1) {
                Char.setY(Char.myChar(), getY2(teleport));
            }
            if (Type(teleport) == 0) {
                GameFlags.isTeleportLocked = false;
                GameChar.teleportFinished = true;
            }
            vTeleport().removeElement(teleport);
            SoundManager.sounds[SoundId.teleportSound].stop();
            return true;
        }
        return false;
    }

    private static boolean isDown(TeleportData teleport) {
        return teleport.isDown;
    }

    private static boolean isUp(TeleportData teleport) {
        return teleport.isUp;
    }

    private static boolean isMe(TeleportData teleport) {
        return teleport.isMe;
    }

    private static int Type(TeleportData teleport) {
        return teleport.type;
    }

    private static int getY(TeleportData teleport) {
        return teleport.y;
    }

    private static int getY2(TeleportData teleport) {
        return teleport.y2;
    }

    public static Menu vTeleport() {
        return TeleportData.vTeleport;
    }
}
