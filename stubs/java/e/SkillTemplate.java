// Stand-in for the game client (not the real client): a skill kind.
package e;

public class SkillTemplate {
    public int id;
    public int type;
    public int manaUseType;

    public boolean isAvailable() {
        return true;
    }

    public boolean canAttack() {
        return type == 1;
    }
}
