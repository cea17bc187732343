/*
 * Static read-only accessors for a Monster's fields, so other code never touches those fields
 * directly. Each getter returns the field as it is, with no copy and no check; a null monster
 * throws.
 */
package melsarel;

import world.Monster;

public class Mob {
	public static int getID(Monster m) {
		return m.id;
	}

	public static int getTemplateId(Monster m) {
		return m.templateId;
	}

	public static String TemplateName(Monster m) {
		return m.name;
	}

	public static int getHP(Monster m) {
		return m.hp;
	}

	public static int getStatus(Monster m) {
		return m.status;
	}

	public static boolean isMobMe(Monster m) {
		return m.isMobMe;
	}

	public static boolean checkIsBoss(Monster m) {
		return m.isBoss;
	}

	public static int getX(Monster m) {
		return m.x;
	}

	public static int getY(Monster m) {
		return m.y;
	}

	public static int getXfirst(Monster m) {
		return m.xFirst;
	}

	public static int getYfirst(Monster m) {
		return m.yFirst;
	}
}
