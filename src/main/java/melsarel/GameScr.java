package melsarel;

import e.CharSkill;
import e.MagicTree;
import e.Npc;

import g.ChatManager;
import g.ClickInfo;
import g.GameChar;
import world.Monster;

import j.ScreenScale;

import k.Menu;

import melsarel.Auto.AutoSell;

public class GameScr {
	public static void addInfo(String text, int sublen) {
		ChatManager.infoBox.addMessage(text, sublen);
	}

	public static Menu vCharInMap() {
		return ChatManager.charsInMap;
	}

	public static Menu vNpcInMap() {
		return ChatManager.npcsInMap;
	}

	public static Npc findNPCInMap(int tempId) {
		for (int i = 0; i < vNpcInMap().size(); i++) {
			Npc npc = (Npc) vNpcInMap().elementAt(i);
			if (npc == null) {
				continue;
			}
			if (npc.template.id == tempId) {
				return npc;
			}
		}
		return null;
	}

	public static boolean isBagFull() {
		for (int i = 0; i < Char.arrItemBag().length; i++) {
			if (Char.arrItemBag()[i] == null) {
				return false;
			}
		}
		return true;
	}

	public static boolean isBoxFull() {
		for (int i = 0; i < Char.arrItemBox().length; i++) {
			if (Char.arrItemBox()[i] == null) {
				return false;
			}
		}
		return true;
	}

	public static Monster vFindMobInMap(int templateId) {
		for (int i = 0; i < vMob().size(); i++) {
			Monster m = (Monster) vMob().elementAt(i);
			if (Mob.getID(m) == templateId) {
				return m;
			}
		}
		return null;
	}

	public static void doUseHP() {
		ChatManager.getInstance().useHP();
	}

	public static Menu vMob() {
		return ChatManager.mobsInMap;
	}

	public static Menu vItemMap() {
		return ChatManager.itemsInMap;
	}

	public static Menu TextTime() {
		return ChatManager.timeText;
	}

	public static void doSelectSkill(CharSkill skill, boolean nostOk) {
		try {
			if (System.currentTimeMillis() - skill.lastUsed > skill.cooldown) {
				ChatManager.getInstance().selectSkill(skill, nostOk);
				if (skill.cooldown > 1500) {
					setAuto(10);
				}
			}

		} catch (Exception e) {

		}
	}

	public static CharSkill findSkill() {
		CharSkill skill = null;
		int i = onScreenSkill().length - 1;
		Menu skill_ = new Menu("");
		skill_.addElement(10);
		skill_.addElement(11);
		skill_.addElement(9);
		while (skill == null && i >= 0) {
			if (onScreenSkill()[i] != null
					&& onScreenSkill()[i].template.isAvailable()
					&& skill_.contains(onScreenSkill()[i].template.id) == false) {
				skill = onScreenSkill()[i];

			}
			i--;
		}
		return skill;
	}

	public static CharSkill findSkillById(int id) {
		CharSkill skill = null;
		int i = onScreenSkill().length - 1;
		while (skill == null && i >= 0) {
			if (onScreenSkill()[i] != null
					&& Skill.TemplateId(onScreenSkill()[i]) == id) {
				skill = onScreenSkill()[i];

			}
			i--;
		}
		return skill;
	}

	public static CharSkill findSkillByType(int type) {
		CharSkill skill = null;
		int i = onScreenSkill().length - 1;
		while (skill == null && i >= 0) {
			if (onScreenSkill()[i] != null
					&& Skill.TemplateType(onScreenSkill()[i]) == type) {
				skill = onScreenSkill()[i];

			}
			i--;
		}
		return skill;
	}

	public static CharSkill[] onScreenSkill() {
		return ChatManager.onScreenSkills;
	}

	public static int findSkillId(int id) {
		for (int i = 0; i < onScreenSkill().length; i++) {
			if (onScreenSkill()[i] != null
					&& Skill.TemplateId(onScreenSkill()[i]) == id) {
				return i;
			}
		}
		return -1;
	}

	public static GameChar FindCharInMap(int id) {
		for (int i = 0; i < vCharInMap().size(); i++) {
			GameChar obj = (GameChar) vCharInMap().elementAt(i);
			if (obj == null) {
				continue;
			}
			if (Char.charId(obj) == id) {
				return obj;
			}
		}
		return null;
	}

	public static void setAuto(int i) {
		ChatManager.getInstance().autoSkill = i;
	}

	public static void doDoubleClick(ClickInfo c) {
	}

	public static void ChatVip(String text) {
		SanBoss.gI().Thongbao(text);
	}

	public static void sendChatVip(String text) {
		ChatManager.getInstance().sendChat(text);
	}

	public static MagicTree magicTree() {
		return ChatManager.getInstance().magicTree;
	}

	public static void Paint(ScreenScale g) {
		try {
			UglyBoy.gI().paint(g);
			SanBoss.gI().Paint(g);
		} catch (Exception e) {
		}
	}

	public static void giaodich(int charId) {
		AutoSell.startGiaoDich(charId);
	}

	public static int[] Zones() {
		return ChatManager.getInstance().zones;
	}

	public static int xSkill() {
		return ChatManager.skillX;
	}

	public static int ySkill() {
		return ChatManager.skillY;
	}

	public static int[] xS() {
		return ChatManager.xSArr;
	}

	public static int[] yS() {
		return ChatManager.ySArr;
	}

	public static int cmx() {
		return ChatManager.cursorX;
	}

	public static int cmy() {
		return ChatManager.cursorY;
	}

	public static int gW() {
		return ChatManager.gameWidth;
	}

	public static int gH() {
		return ChatManager.gameHeight;
	}

	public static void StartServerMessage(String s) {
		ChatManager.showServerMessage(s);
	}

	public static boolean isMeCallRongThan() {
		return ChatManager.getInstance().isCallingRongThan;
	}

	public static boolean isRongThanXuatHien() {
		return ChatManager.getInstance().rongThanAppeared;
	}

	public static void SwitchToMe() {
		ChatManager.getInstance().switchToMe();
	}

	public static boolean canPaint() {
		return GameCanvas.currenScreen() != GameCanvas.LoginScr()
				&& GameCanvas.currenScreen() != GameCanvas.ServerScreen()
				&& onScreenSkill() != null && !Char.IsChangingMap()
				&& !Char.IsLoadingMap();
	}

}
