/*
 * Runs a background combat helper loop while isautobikiep is set and UglyBoy.CanLoop() holds. Each
 * pass uses item 384 at most every ten minutes unless ItemTime 2757 exists, and casts the skill at
 * khienIndex when it is usable. When HP or MP drops under UglyBoy's percent thresholds, it uses
 * item 454 twice and sends pet status 3, and on Xayda characters it also casts the skill at
 * ttnlIndex. It then retargets the focus and returns to skill slot 0, sleeping at least 500 ms per
 * pass.
 */
package melsarel.Auto;

import melsarel.Char;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.ItemTime;
import melsarel.Service;
import melsarel.Skill;
import melsarel.UglyBoy;

public class AutoBikiep extends Thread {

    /**
     * Set after the ttnlIndex skill is cast; cleared once slot 0 is selected again.
     */
    public static boolean ispause = false;
    /**
     * Time item 384 was last used; 0 lets the first pass use it at once.
     */
    public static long timeuseitem = 0;
    public static boolean isautobikiep = false;
    /**
     * Bag index of item 454 found on this pass, or -1.
     */
    private static int bongtai = -1;
    /**
     * Indexes into onScreenSkill; -1 disables that skill.
     */
    public static int ttnlIndex = -1;
    public static int khienIndex = -1;
    /**
     * Time of the last retarget, used for the 5 s refresh.
     */
    public static long lastTimeNext = 0;

    @Override
    public void run() {
        while (isautobikiep) {
            if (!isautobikiep) {
                return;
            }
            try {
                if (UglyBoy.gI().CanLoop()) {
                    // 1000*60*10 = 600000 ms, i.e. ten minutes between uses.
                    if ((System.currentTimeMillis() - timeuseitem >= 1000 * 60 * 10)
                            && !ItemTime.exist(2757)) {
                        int index = UglyBoy.gI().findItemBagById2((short) 384);
                        if (index != -1) {

                            Item.UseItem(index);
                            timeuseitem = System.currentTimeMillis();
                        }

                    }
                    if (khienIndex != -1) {
                        if (GameScr.onScreenSkill()[khienIndex] != null) {
                            if (!Char.isCharge()
                                    && Skill.canUseSkill(GameScr.onScreenSkill()[khienIndex])) {
                                GameScr.doSelectSkill(GameScr.onScreenSkill()[khienIndex], true);
                                GameScr.doSelectSkill(GameScr.onScreenSkill()[khienIndex], true);
                                // A cooldown over 1500 ms also calls setAuto(10).
                                if (Skill.Cooldown(GameScr.onScreenSkill()[khienIndex]) > 1500) {
                                    GameScr.setAuto(10);
                                }
                                Thread.sleep(500);
                                // After 500 ms the selected skill goes back to slot 0.
                                GameScr.doSelectSkill(GameScr.onScreenSkill()[0], true);
                            }

                        }
                    }
                    // The bag lookup runs only when not charging; thresholds are percents, e.g.
                    // hpttnl 30 with 10000 max HP fires at HP ≤ 3000.
                    if (!Char.isCharge()
                            && (bongtai = UglyBoy.gI().findItemBagById2((short) 454)) != -1 && (Char.getHP(Char.myChar()) <= Char.getHPFull(Char.myChar()) * (UglyBoy.hpttnl / 100f) || Char.getMP(Char.myChar()) <= Char.getMPFull(Char.myChar()) * (UglyBoy.mpttnl / 100f))) {
                        Item.UseItem(bongtai);
                        Thread.sleep(1000);
                        Item.UseItem(bongtai);
                        Thread.sleep(500);
                        Service.gI().petStatus((byte) 3);
                    }

                    if (Char.isXayda()
                            ) {

                        // Same HP/MP thresholds, and the skill must be usable.
                        if ((ttnlIndex != -1 && (Char.getHP(Char.myChar()) <= Char.getHPFull(Char.myChar()) * (UglyBoy.hpttnl / 100f) || Char.getMP(Char.myChar()) <= Char.getMPFull(Char.myChar()) * (UglyBoy.mpttnl / 100f))) && Skill.canUseSkill(GameScr.onScreenSkill()[ttnlIndex])) {
                            GameScr.doSelectSkill(GameScr.onScreenSkill()[ttnlIndex], true);
                            GameScr.doSelectSkill(GameScr.onScreenSkill()[ttnlIndex], true);
                            if (Skill.Cooldown(GameScr.onScreenSkill()[ttnlIndex]) > 1500) {
                                GameScr.setAuto(10);
                            }
                            ispause = true;
                        }

                        // This pause runs on every Xayda pass, cast or not.
                        Thread.sleep(500);

                    }
                    // Picks a new focus when the current one is null, cannot be attacked, or 5 s
                    // have passed.
                    if (!Char.isCanAttackOtherPlayer(Char.CharFocus())
                            || (System.currentTimeMillis() - lastTimeNext) > 5000
                            || Char.CharFocus() == null) {
                        Char.findNextFocus();
                        lastTimeNext = System.currentTimeMillis();
                    }
                    // Restores slot 0 only after a ttnlIndex cast and only when not charging.
                    if (!Char.isCharge() && (ispause && Char.Skill() != GameScr.onScreenSkill()[0])) {
                        GameScr.doSelectSkill(GameScr.onScreenSkill()[0], true);
                        ispause = false;
                    }
                    Thread.sleep(500);

                } else {
                    return;
                }
            } catch (Exception e) {
            }

        }
    }

}
