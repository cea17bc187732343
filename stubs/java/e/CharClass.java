// Stand-in for the game client (not the real client): a character class (planet) with its skills.
package e;

public class CharClass {
    public SkillTemplate[] skillTemplates = new SkillTemplate[0];
}
