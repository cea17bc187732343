package melsarel;

import e.CharSkill;
import e.SkillTemplate;

import j.ScreenScale;

public class Skill {
    public static void paint(int x, int y, ScreenScale g, CharSkill SkillData) {
        long gio = Cooldown(SkillData) - System.currentTimeMillis() + LastTimeNextSkill(SkillData);
        mFont.fontYellow.DrawString(g,(gio > 0 ? gio/1000 + "s" : ""), x, y-3, 2, mFont.fontDark);
    }

    public static long Cooldown(CharSkill SkillData) {
        return SkillData.cooldown;
    }
    public static long LastTimeNextSkill(CharSkill SkillData) {
        return SkillData.lastUsed;
    }

    public static int TemplateId(CharSkill SkillData) {
        return SkillData.template.id;
    }

    public static int TemplateType(CharSkill SkillData) {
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

    public static CharSkill findSkillId(int id){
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

    public static int manaUse(CharSkill SkillData) {
        return SkillData.manaUse;
    }


    public static boolean canUseSkill(CharSkill SkillData) {
        if (SkillData == null) {
            return false;
        }
        int mana = manaUseType(SkillData.template) == 2 ? 1 : (manaUseType(SkillData.template) == 1 ? manaUse(SkillData) * Char.getMPFull(Char.myChar()) / 100 : manaUse(SkillData));
        return System.currentTimeMillis() - LastTimeNextSkill(SkillData) > Cooldown(SkillData) && Char.getMP(Char.myChar()) >= mana;
    }

    public static int getDx(CharSkill SkillData){
        return SkillData.dx;
    }

    public static int getDy(CharSkill SkillData){
        return SkillData.dy;
    }
}
