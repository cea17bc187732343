package melsarel;

import e.SkillData;
import e.SkillTemplate;

import j.ScreenScale;

public class Skill {
    public static void paint(int x, int y, ScreenScale g, SkillData SkillData) {
        long gio = Cooldown(SkillData) - System.currentTimeMillis() + LastTimeNextSkill(SkillData);
        mFont.fontYellow.DrawString(g,(gio > 0 ? gio/1000 + "s" : ""), x, y-3, 2, mFont.fontDark);
    }

    public static long Cooldown(SkillData SkillData) {
        return SkillData.coolDown;
    }
    public static long LastTimeNextSkill(SkillData SkillData) {
        return SkillData.lastTimeUse;
    }

    public static int TemplateId(SkillData SkillData) {
        return SkillData.template.id;
    }

    public static int TemplateType(SkillData SkillData) {
        return SkillData.template.type;
    }

    public static void SaveSkill() {
        if(Char.myChar()==null) return;
        if (GameScr.onScreenSkill() != null) {
            byte[] skillSave = new byte[GameScr.onScreenSkill().length];
            for (int i = 0; i < GameScr.onScreenSkill().length; i++) {
                if (GameScr.onScreenSkill()[i] != null) {
                    skillSave[i] = (byte) TemplateId(GameScr.onScreenSkill()[i]);
                } else {
                    skillSave[i] = -1;
                }
            }
            Rms.SaveRms("skill" + Char.cName(), skillSave);
        }
    }

    public static void LoadSkill() {
        if(Char.myChar()==null) return;
        if(Rms.LoadRms("skill" + Char.cName())!=null) {
            byte[] skillSave = Rms.LoadRms("skill" + Char.cName());
            for (int i = 0; i < GameScr.onScreenSkill().length; i++) {
                GameScr.onScreenSkill()[i] = findSkillId(skillSave[i]);
            }
        }
    }

    public static SkillData findSkillId(int id){
        for (int i = 0; i < Char.SkillTemplate().length; i++) {
            if (Char.SkillTemplate()[i] != null) {
                if(id == Char.SkillTemplate()[i].id) {
                    return Char.getSKill(Char.SkillTemplate()[i]);
                }
            }
        }
        return null;
    }

    public static int manaUseType(SkillTemplate SkillTemplate) {
        return SkillTemplate.manaUseType;
    }

    public static int manaUse(SkillData SkillData) {
        return SkillData.manaUse;
    }


    public static boolean canUseSkill(SkillData SkillData) {
        if (SkillData == null) {
            return false;
        }
        int mana = manaUseType(SkillData.template) == 2 ? 1 : (manaUseType(SkillData.template) == 1 ? manaUse(SkillData) * Char.getMPFull(Char.myChar()) / 100 : manaUse(SkillData));
        return System.currentTimeMillis() - LastTimeNextSkill(SkillData) > Cooldown(SkillData) && Char.getMP(Char.myChar()) >= mana;
    }

    public static int getDx(SkillData SkillData){
        return SkillData.dx;
    }

    public static int getDy(SkillData SkillData){
        return SkillData.dy;
    }
}
