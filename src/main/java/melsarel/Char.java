package melsarel;

import game.BagItem;
import e.CharClass;
import e.CharSkill;
import model.MapItem;
import e.Npc;
import e.Position;
import e.SkillTemplate;
import e.WaypointData;

import g.GameChar;
import g.TradeScreen;
import world.Monster;

import h.a.a.ImageDecoder;

import i.GameMain;

import j.ScreenScale;

import java.util.Vector;

import melsarel.Auto.AutoBanDo;
import melsarel.Auto.AutoBuy;
import melsarel.Auto.AutoCrackBall;
import melsarel.Auto.AutoKetDau;
import melsarel.Auto.AutoNoiTai;
import melsarel.Auto.AutoSell;
import melsarel.Auto.AutoUpGrade;
import melsarel.Auto.AutoVutDo;
import melsarel.Xmapp.Xmap;

public class Char {
	private static int currFrame = 0;
	private static long timeFrame;
	public static ImageDecoder[] imgSusano;
	static {
		imgSusano = new ImageDecoder[6];
	}

	public static GameChar myChar() {
		return GameChar.getMyChar();
	}

	public static boolean isMe() {
		return myChar().isLocal;
	}

	public static Vector ItemTime() {
		return GameChar.itemTimes;
	}

	public static int charId(GameChar g) {
		return g.id;
	}

	public static int getX(GameChar d) {
		return d.x;
	}

	public static int getY(GameChar d) {
		return d.y;
	}

	public static boolean isCharge() {
		return myChar().charging;
	}

	public static void findNextFocus() {
		myChar().focusNext();
	}

	public static void setX(GameChar d, int i) {
		d.x = i;
	}

	public static void setY(GameChar d, int i) {
		d.y = i;
	}

	public static int getHP(GameChar c) {
		return c.hp;
	}

	public static int getMP(GameChar c) {
		return c.mp;
	}

	public static int getHPFull(GameChar c) {
		return c.hpFull;
	}

	public static int getMPFull(GameChar c) {
		return c.mpFull;
	}

	public static int HPGoc() {
		return myChar().hpGoc;
	}

	public static int MPGoc() {
		return myChar().mpGoc;
	}

	public static int SDGoc() {
		return myChar().sdGoc;
	}

	public static int GiapGoc() {
		return myChar().giapGoc;
	}

	public static int expForOneAdd() {
		return myChar().expPerAdd;
	}

	public static int getH(GameChar c) {
		return c.height;
	}

	public static MapItem Itemfocus() {
		return myChar().itemFocus;
	}

	public static GameChar CharFocus() {
		return myChar().charFocus;
	}

	public static Monster MobFocus() {
		return myChar().mobFocus;
	}

	public static Npc NPCFocus() {
		return myChar().npcFocus;
	}

	public static String[][] infoSpeacialSkill() {
		return myChar().specialSkillInfo;
	}

	public static void focusManualTo(Object obj) {
		myChar().focusManual(obj);
	}

	public static GameChar myPet() {
		return GameChar.getMyPet();
	}

	public static CharSkill Skill() {
		return myChar().skill;
	}

	public static void setSkill(CharSkill f) {
		myChar().skill = f;
	}

	public static String cName(GameChar g) {
		return g.name;
	}

	public static int getDameFull(GameChar c) {
		return c.dameFull;
	}

	public static long getTiemNang(GameChar c) {
		return c.tiemNang;
	}

	public static long getSM(GameChar c) {
		return c.sm;
	}

	public static boolean havePet() {
		return myChar().hasPet;
	}

	public static String cName() {
		return cName(myChar());
	}

	public static int Stamina(GameChar g) {
		return g.stamina;
	}

	public static boolean isCanAttackOtherPlayer(GameChar g) {
		return myChar().canAttack(g);
	}

	public static CharClass nClass() {
		return myChar().charClass;
	}

	public static SkillTemplate[] SkillTemplate() {
		return nClass().skillTemplates;
	}

	public static CharSkill getSKill(SkillTemplate s1) {
		for (int i = 0; i < myChar().skills.size(); i++) {
			CharSkill s2 = (CharSkill) myChar().skills.elementAt(i);
			if (s1.id == s2.template.id) {
				return s2;
			}
		}
		return null;
	}

	public static BagItem[] arrItemBag() {
		return myChar().bagItems;
	}

	public static BagItem[] arrItemBody() {
		return myChar().bodyItems;
	}

	public static BagItem[][] arrItemShop() {
		return myChar().shopItems;
	}

	public static BagItem[] arrItemBox() {
		return myChar().arrItemBox;
	}

	public static void infoMe(String text, GameChar char_my) {
		if (text.toLowerCase().indexOf("sao sư phụ không đánh đi") != -1) {
			UglyBoy.gI().isPemForPet = true;
		}
		if (text.toLowerCase().indexOf("sư phụ ơi cho con") != -1) {
			GameScr.doUseHP();
		}
	}

	public static boolean isTraiDat() {
		return myChar().planet == 0;
	}

	public static boolean isNamec() {
		return myChar().planet == 1;
	}

	public static boolean isXayda() {
		return myChar().planet == 2;
	}

	public static boolean isMonkey() {
		return myChar().monkey != 0;
	}

	public static void MovePoint(int X, int Y) {
		Position p = new Position(X, Y);
		myChar().movePoint = p;
	}

	public static int head() {
		return myChar().head;
	}

	public static int body() {
		return myChar().body;
	}

	public static int leg() {
		return myChar().leg;
	}

	public static int bag() {
		return myChar().bag;
	}

	public static void setHead(int i) {
		myChar().head = i;
	}

	public static void setBody(int i) {
		myChar().body = i;
	}

	public static void setLeg(int i) {
		myChar().leg = i;
	}

	public static boolean isNhapThe() {
		return myChar().inBody;
	}

	public static void setBag(int i) {
		myChar().bag = i;
	}

	public static int Gender(GameChar c) {
		return c.planet;
	}

	public static int statusMe(GameChar c) {
		return c.status;
	}

	public static int cDir(GameChar d) {
		return d.dir;
	}

	public static int checkLuong() {
		return myChar().getLuong();
	}

	public static long checkXu() {
		return myChar().xu;
	}

	public static void addInfo(String text) {
		if (text.toLowerCase().indexOf("giao dịch bị hủy bỏ") != -1
				|| text.toLowerCase().indexOf("giao dịch thành công") != -1
				|| text.toLowerCase().indexOf("chờ đối phương đồng ý") != -1) {
			UglyBoy.trading = false;
		}
		if (text.toLowerCase().indexOf("bạn không đủ vàng") != -1) {
			AutoNoiTai.isnoitai = false;
			AutoNoiTai.openMax = false;
		}
		AutoCrackBall.infoMe(text);
		Xmap.gI().AddInfo(text);
		AutoBanDo.addInfo(text);
		AutoSell.gI().addInfo(text);
		AutoUpGrade.addInfo(text);
		AutoBuy.infoMe(text);
		AutoKetDau.infoMe(text);
		AutoVutDo.gI().infoMe(text);
	}

	public static void setIsChangingMap(boolean i) {
		GameChar.isChangingMap = i;
	}

	public static boolean IsChangingMap() {
		return GameChar.isChangingMap;
	}

	public static void setIsLoadingMap(boolean i) {
		GameChar.isLoadingMap = i;
	}

	public static boolean IsLoadingMap() {
		return GameChar.isLoadingMap;
	}

	public static void setLockey(boolean i) {
		GameChar.lockey = i;
	}

	public static void paint(ScreenScale g) {
		try {
			SanBoss.gI().Paint2(g);
		} catch (Exception e) {
		}
	}

	public static void petView() {
		if (GameMain.tick > TradeScreen.tickThreshold * 2) {
			GameMain.tempPanel = new TradeScreen();
			GameMain.tempPanel.tabRows[7] = new String[][] { { "" } };
			GameMain.tempPanel.init();
			GameMain.tempPanel.refresh();
			GameMain.trade.close();
			GameMain.trade.refresh();
		} else {
			GameMain.trade.close();
			GameMain.trade.refresh();
		}
	}

	public static WaypointData IsEnterWayPoint() {
		int x = getX(myChar());
		int y = getY(myChar());
		for (int i = 0; i < TileMap.vGo().size(); i++) {
			WaypointData wp = (WaypointData) TileMap.vGo().elementAt(i);
			if (x >= wp.minX && x <= wp.maxX && y >= wp.minY && y <= wp.maxY
					&& !wp.disabled) {
				return wp;
			}
		}
		return null;
	}

	public static void petGoHome(byte att) {
		if (att == 1) {
			myChar().inBody = false;
		} else {
			myChar().inBody = true;
		}
		if (!isNhapThe() && UglyBoy.petgohome) {
			Service.gI().petStatus((byte) 3);
		}
	}

	public static void paintAuraSkin(ScreenScale g) {
		if (UglyBoy.isSusano) {
			if (!GameMain.trade.isShowing) {
				if (imgSusano[currFrame] != null) {
					g.drawRegion(imgSusano[currFrame], 0, 0,
							imgSusano[currFrame].bitmap.getWidth()
									/ ScreenScale.scale,
							imgSusano[currFrame].bitmap.getHeight()
									/ ScreenScale.scale,
							Char.cDir(Char.myChar()) == 1 ? 2 : 0,
							Char.getX(Char.myChar()), Char.getY(Char.myChar()),
							33);
				}
			}
			// Advance the aura animation frame every 200 ms
			if (System.currentTimeMillis() > timeFrame) {
				currFrame++;
				if (currFrame > 5) {
					currFrame = 0;
				}
				timeFrame = System.currentTimeMillis() + 200;
			}
			GameChar.auraPainted = false;
		}
	}

}
