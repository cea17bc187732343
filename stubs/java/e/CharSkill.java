// Stand-in for the game client (not the real client): a learnt skill.
package e;

public class CharSkill {
    public SkillTemplate template;
    public long cooldown;
    public long lastUsed;
    public int manaUse;
    public int dx = 100;
    public int dy = 60;
}
