package melsarel;

import popup.PopupManager;

import e.ActionListener;
import e.WaypointData;
import e.MenuItem;

import g.ChatManager;
import view.GameView;

import i.GameMain;

import j.ScreenScale;

import k.ChatDialog;
import ui.InfoPanel;
import k.Menu;

import melsarel.Auto.AutoItem;
import melsarel.Auto.AutoVutDo;
import melsarel.Auto.SetDo;
import melsarel.Xmapp.Xmap;

public class MenuPro extends Thread implements ActionListener{

	private static MenuPro instance;
	private static boolean autoUp;
	private static int select;
	private int tangX;
	public static boolean addClick,cmap;
	private HinhTron up, down, left, right,teleFocus;
	
	private mGraphics graphics;
	public MenuPro()
	{
		// Button radius is W/80 scaled by zoom (W=800, zoom 2 gives r=20). The up button is
		// centred at W/4, half a radius above H/3.
		up = new HinhTron(GameCanvas.W() / 4, GameCanvas.H() / 3 - ((GameCanvas.W() / 80) * ScreenScale.scale) / 2, (GameCanvas.W() / 80) * ScreenScale.scale);
		// Down sits 40+r below up, centre to centre (r=20 puts it 60 px lower).
		down = new HinhTron(up.x, up.y + 40 + up.r, up.r);
		// Left and right sit two radii either side of up, level with the midpoint between up and
		// down.
		left = new HinhTron(up.x - up.r * 2, up.y + ((down.y - up.y) / 2), down.r);
		right = new HinhTron(up.x + up.r * 2, left.y, left.r);
		// The focus-teleport button shares the left/right row at three quarters of the screen
		// width.
		teleFocus = new HinhTron(GameCanvas.W() * 3 / 4  , left.y,up.r);
	}
	/**
	 * The instance is created lazily without locking. The mkhoa branch of updateKey reads instance
	 * directly, so gI() must have run before that branch is reached.
	 */
	public static MenuPro gI()
	{
		if (instance == null) instance = new MenuPro();
		return instance;
	}
	public void Paint(ScreenScale scr) {
		// Graphics is bound to the first ScreenScale passed in and reused afterwards.
		if (graphics == null) graphics = new mGraphics(scr);
		if (UglyBoy.mkhoa) {
			graphics.veHinhTron(up.x, up.y, up.r);
			graphics.veHinhTron(down.x, down.y, down.r);
			graphics.veHinhTron(left.x, left.y, left.r);
			graphics.veHinhTron(right.x, right.y, right.r);
			graphics.veHinhTron(teleFocus.x, teleFocus.y,teleFocus.r);
		}
		if (cmap) {
			graphics.setColor(0xE10000);
			int size = TileMap.vGo().size();
			for (int i = 0; i < size; i ++) {
				WaypointData way = (WaypointData) TileMap.vGo().elementAt(i);
				if (way != null) {
					String name = Waypoint.getName(way);
					// Row i is a 90x20 box at y = 70 + 30*i (i=2 spans 130 to 150). updateKey
					// hit-tests the same geometry, so both must change together.
					graphics.drawBox(10, 70 + 30 * i, 90, 20);
					mFont.fontRed.DrawString(scr, name, 50, 70 + 30 * i + 5, 2);
				}
			}
		}
	}
	public void startMenu()
	{
		Menu menu = new Menu("");
		menu.addElement(new MenuItem("B\u00f4ng tai", this, 8888, null));
		menu.addElement(new MenuItem("\u0110\u1ed5i Khu", this, 334, null));
		menu.addElement(new MenuItem("Capsule", this, 333, null));
		menu.addElement(new MenuItem("Xmap", this, 1, null));
		menu.addElement(new MenuItem("Set \u0110\u1ed3", this, 15, null));
		menu.addElement(new MenuItem("X\u00f3a map", this, 3, null));
		menu.addElement(new MenuItem("\u1ea8n Map", this, 4, null));
		menu.addElement(new MenuItem("Auto\n\u0110\u0103ng nh\u1eadp", this, 5, null));
		menu.addElement(new MenuItem("Th\u00eam...", this, 8, null));
		GameCanvas.StartAt(menu, 3);
	}
	public static void updateKey()
	{
		
		// Any open screen, dialog, popup, input or chat takes the touch first, so no overlay
		// button reacts underneath it.
		if (GameCanvas.currenScreen() == GameCanvas.LoginScr() || GameCanvas.currenScreen() == GameCanvas.ServerScreen()) return;
		if (GameMain.dialog != null) return;
		if (PopupManager.current != null) return;
		if (GameMain.inputDialog.isShowing) return;
		if (ChatManager.getInstance().isPopupShown()) return;
		if(GameMain.menuDialog.isShowing) return;		
		if (Char.myChar() != null && Char.myChar().info.status == 0) return;
		if (ChatDialog.getInstance().open) return;
		//Menu
		if(UglyBoy.cmdMenu != null)
		{
			// Menu button is a 34x34 square on the right edge, vertically centred.
			if (GameMain.isPointerInRect(
					GameCanvas.W() - 34,
					GameCanvas.H() / 2 - 17, 34, 34)) {
				if (GameMain.isPointerJustRelease && GameMain.isPointerSelect) {
					// Clearing the select flag and pointer events makes one release fire one
					// action, and keeps the tap from also reaching the game view.
					GameMain.isPointerSelect = false;
					gI().startMenu();
					InfoPanel.getInstance().hide();
					GameView.getInstance().pointerTarget = null;
					GameMain.clearPointerEvents();
				}
			}
		}
			if (UglyBoy.mkhoa) {
			if (instance.up!=null && GameMain.isPointerInRect(instance.up.x - instance.up.r, instance.up.y - instance.up.r, instance.up.r * 2, instance.up.r * 2)) {
				if (GameMain.isPointerJustRelease && GameMain.isPointerSelect) {
					GameMain.isPointerSelect = false;
					UglyBoy.gI().Chat("u50");
					InfoPanel.getInstance().hide();
					GameView.getInstance().pointerTarget = null;
					GameMain.clearPointerEvents();
				}
			}
			if (instance.down!=null && GameMain.isPointerInRect(instance.down.x - instance.down.r, instance.down.y - instance.down.r, instance.down.r * 2, instance.down.r * 2)) {
				if (GameMain.isPointerJustRelease && GameMain.isPointerSelect) {
					GameMain.isPointerSelect = false;
					 UglyBoy.gI().Chat("d50");
					InfoPanel.getInstance().hide();
					GameView.getInstance().pointerTarget = null;
					GameMain.clearPointerEvents();
				}
			}
			if (instance.right!=null && GameMain.isPointerInRect(instance.right.x - instance.right.r, instance.right.y - instance.right.r, instance.right.r * 2, instance.right.r * 2)) {
				if (GameMain.isPointerJustRelease && GameMain.isPointerSelect) {
					GameMain.isPointerSelect = false;
					UglyBoy.gI().Chat("r50");
					InfoPanel.getInstance().hide();
					GameView.getInstance().pointerTarget = null;
					GameMain.clearPointerEvents();
				}
			}
			if (instance.left!=null && GameMain.isPointerInRect(instance.left.x - instance.left.r, instance.left.y - instance.left.r, instance.left.r * 2, instance.left.r * 2)) {
				if (GameMain.isPointerJustRelease && GameMain.isPointerSelect) {
					GameMain.isPointerSelect = false;
					UglyBoy.gI().Chat("l50");
					InfoPanel.getInstance().hide();
					GameView.getInstance().pointerTarget = null;
					GameMain.clearPointerEvents();
				}
			}
			if (instance.teleFocus!=null && GameMain.isPointerInRect(instance.teleFocus.x - instance.teleFocus.r, instance.teleFocus.y - instance.teleFocus.r, instance.teleFocus.r * 2, instance.teleFocus.r * 2)) {
				if (GameMain.isPointerJustRelease && GameMain.isPointerSelect) {
					GameMain.isPointerSelect = false;
					// Target priority is character, then mob, then NPC. With nothing focused the
					// tap is only consumed.
					if(Char.CharFocus() != null)
						Xmap.gI().CharMove(Char.getX(Char.CharFocus()),Char.getY(Char.CharFocus()));
					else if(Char.MobFocus() != null)
						Xmap.gI().CharMove(Mob.getX(Char.MobFocus()),Mob.getY(Char.MobFocus()));
					else if(Char.NPCFocus() != null)
						Xmap.gI().CharMove(Char.getX(Char.NPCFocus()),Char.getY(Char.NPCFocus()));
					InfoPanel.getInstance().hide();
					GameView.getInstance().pointerTarget = null;
					GameMain.clearPointerEvents();
				}
			}
		}
			
			if(cmap)
			{
				// Only the first row under the pointer is used; the loop breaks after moving.
				if (GameMain.isPointerJustRelease && GameMain.isPointerSelect) {
					int size = TileMap.vGo().size();
					for (int i = 0; i < size; i ++) {
						WaypointData way = (WaypointData) TileMap.vGo().elementAt(i);
						if (way != null && GameMain.isPointerInRect(10,70 + 30 * i,90,20)) {
							GameMain.isPointerSelect = false;
							Xmap.gI().CharMove(Xmap.gI().getXWayPoint(Waypoint.getMaxX(way),Waypoint.getMinX(way)),Waypoint.getMaxY(way));
							InfoPanel.getInstance().hide();
							GameView.getInstance().pointerTarget = null;
							GameMain.clearPointerEvents();
							break;
							
						}
					}
				}
			}
				
	}

	
	private class HinhTron{
		public int x,y,r;
		public HinhTron(int x,int y,int r)
		{
			this.x = x;
			this.y = y;
			this.r = r;
		}
	}
	@Override
	public void run() {
		// One point request per pass, repeated every 500 ms until potential runs out or autoUp is
		// cleared. Exceptions are swallowed and the loop continues while autoUp stays true.
		while (autoUp) {
			try
			{   
				long max = 0;
				long tanglan =0;
				long pt=0;
				long cs = 0;
				if (select == 0) {
					cs = Char.HPGoc();
					max = cs;
				} else if (select == 1) {
					cs = Char.MPGoc();
					max = cs;
				} else if (select == 2) {
					cs = Char.SDGoc();   
					max = cs;
				} else if (select == 3) {
					cs = Char.GiapGoc();   
					max = cs;
				}    
				
				// HP and KI use a fixed 1000; damage and armour use the per-point cost from
				// Char.expForOneAdd().
				if (select == 0 || select == 1)
					tanglan = 1000;
				else tanglan = Char.expForOneAdd();
				pt = Char.getTiemNang(Char.myChar());
				long needPotential = 0;
				// Potential needed for one more point: armour with base 10 needs 10*1000+50000 =
				// 60000, and HP with base 5000 needs 6000.
				if (select == 3) needPotential = max * 1000 + 50000;
				if (select == 2) needPotential = max * tanglan;
				if (select == 1 || select == 0) needPotential = max + tanglan;
				
				if (pt < needPotential){
					autoUp = false;
					GameScr.addInfo("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1m n\u0103ng", 0);
					break;
				}
				// pick the step (1, 10 or 100 points per request) from the available potential
				if (select == 0 || select == 1) { 
					// With m = max+1000, the 10-step threshold is 10m+900 and the 100-step
					// threshold is 100m+99000. For max=5000 these are 60900 and 699000. The
					// comparisons are strict, so a value exactly on a boundary leaves tangX
					// unchanged.
					if (pt > max && pt < ((max + tanglan) * 2 + 180) * 10 / 2) tangX = 1;
					if (pt > ((max + tanglan) * 2 + 180) * 10 / 2 && pt < ((max + tanglan) * 2 + 1980) * 100 / 2) tangX = 10;     
					if (pt > ((max + tanglan) * 2 + 1980) * 100 / 2) tangX = 100;    
				} else if (select == 2) {   
					// Damage thresholds scale with the per-point cost: (2*max+9)*5*cost for steps
					// of 10 and (2*max+99)*50*cost for steps of 100.
					if (pt > max && pt < (max * 2 + 9) * 10 / 2 * tanglan)
						tangX = 1;
					else if (pt > (max * 2 + 9) * 10 / 2 * tanglan && pt < (max * 2 + 99) * 100 / 2 * tanglan)
						tangX = 10;
					else if (pt > (max * 2 + 99) * 100 / 2 * tanglan)
						tangX = 100;
				} else if (select == 3) {
					tangX = 1;
				}
				Service.gI().upPotential(select, tangX);
				sleep(500L);
			}
			catch (Exception exception)
			{
				UglyBoy.Sleep(500);
			}
		}
		// The -1 values mark that no stat and no step are selected once the loop ends.
		autoUp = false;
		select = -1;
		tangX = -1;
		GameScr.addInfo("Xong.", 0);
	}
	@Override
	public void perform(int idAction, Object p) {
		if (idAction == 8888) {
			// findItemBagById2 returns -1 when the item is not in the bag.
			int index = UglyBoy.gI().findItemBagById2((short) 454);
			if (index != -1)Service.gI().UseItem((byte) 0, (byte) 1, (byte) index, (short) -1);
			else GameScr.addInfo("Làm gì có bông tai. lêu lêu", 0);
		}
		if(idAction == 1)
			Panel.setTypeXmap();
		if (idAction == 2) {
			Menu menu = new Menu("");
			menu.addElement(new MenuItem("Bổ huyết\n" + UglyBoy.gI().getP(AutoItem.isBH) , this,7, "abh"));
			menu.addElement(new MenuItem("Bổ khí\n" + UglyBoy.gI().getP(AutoItem.isBK), this,7, "abk"));
			menu.addElement(new MenuItem("Giáp\nxên " + UglyBoy.gI().getP(AutoItem.isGX), this,7, "agxen"));
			menu.addElement(new MenuItem("Cuồng\nnộ " + UglyBoy.gI().getP(AutoItem.isCN), this,7, "acn"));
			menu.addElement(new MenuItem("Ẩn\ndanh " + UglyBoy.gI().getP(AutoItem.isAD), this,7, "aad"));
			menu.addElement(new MenuItem("Khẩu\ntrang " + UglyBoy.gI().getP(AutoItem.isKT), this,7, "akt"));
			menu.addElement(new MenuItem("Máy\ndò " + UglyBoy.gI().getP(AutoItem.isMD), this,7, "amd"));
			menu.addElement(new MenuItem("cskb\n" + UglyBoy.gI().getP(AutoItem.isCSKB), this,7, "opencskb"));
			GameCanvas.StartAt(menu, 3);
		}
		if (idAction == 3) {
			UglyBoy.gI().Chat("xoamap");
		}
		if (idAction == 4) {
			Menu menu = new Menu("");
			menu.addElement(new MenuItem("Xóa Người\n" + UglyBoy.gI().getP(UglyBoy.gI().annguoi), this,13, 0));
			menu.addElement(new MenuItem("Xóa Item\n" + UglyBoy.gI().getP(UglyBoy.gI().anitem), this,13, 1));
			menu.addElement(new MenuItem("Xóa Quái\n" + UglyBoy.gI().getP(UglyBoy.gI().anquai), this,13, 2));
			GameCanvas.StartAt(menu, 3);
		}
		if (idAction == 5) {
			UglyBoy.gI().Chat("alogin");
		}	
		if (idAction == 6) {
			UglyBoy.gI().Chat("savemap");
		}
		if (idAction == 7) {
			// For action 7 the payload is the chat command string stored in the menu item.
			String sf = ((String) p).trim();
			UglyBoy.gI().Chat(sf);
		}
		if (idAction == 8) {
			Menu menu = new Menu("");
			menu.addElement(new MenuItem("\u0110\u1ec7 v\u1ec1\nNh\u00e0 " + UglyBoy.gI().getP(UglyBoy.petgohome), this,16, null));
			menu.addElement(new MenuItem("Auto Item", this,2, null));
			menu.addElement(new MenuItem("Save map", this,6, null));
			menu.addElement(new MenuItem("Khóa map", this,14, null));
			menu.addElement(new MenuItem("V\u1ee9t \u0111\u1ed3",this, 9, null));
			menu.addElement(new MenuItem("Pet View", this,10, 0));
			menu.addElement(new MenuItem("Char View", this,10, 1));
			menu.addElement(new MenuItem("Cộng tiềm\nnăng", this,11, null));
			menu.addElement(new MenuItem("Thêm...", this,17, null));
			GameCanvas.StartAt(menu, 3);
		}
		if (idAction == 9) {
			AutoVutDo.gI().loadItem();
			new AutoVutDo().start();
		}	
		if (idAction == 10) {
			// Payload 0 selects the pet view; any other value selects the character view.
			if ((Integer) p == 0) UglyBoy.gI().Chat("petw");
			else UglyBoy.gI().Chat("charw");
		}	
		if (idAction == 11) {
			Menu menu = new Menu("");
			menu.addElement(new MenuItem("HP", this,12, 0));
			menu.addElement(new MenuItem("KI", this,12, 1));
			menu.addElement(new MenuItem("S\u1ee9c \u0110\u00e1nh", this,12, 2));
			menu.addElement(new MenuItem("Giáp", this,12, 3));
			GameCanvas.StartAt(menu, 3);
		}
		if (idAction == 12) {
			// The stat index goes through the static select, read by a fresh thread. Starting a
			// second thread while one runs makes both share that index.
			select = (Integer) p;
			autoUp = true;
			new MenuPro().start();
		}
		if (idAction == 13) {
			
			int i = (Integer) p;
			if (i == 0) UglyBoy.gI().annguoi = !UglyBoy.gI().annguoi;
			if (i == 1) UglyBoy.gI().anitem = !UglyBoy.gI().anitem;
			if (i == 2) UglyBoy.gI().anquai = !UglyBoy.gI().anquai;
			
		}
		if (idAction == 14) {
			UglyBoy.gI().Chat("kmap");
		}
		if (idAction == 15) {
			SetDo.StartMenu();
		}
		if (idAction == 16) {
			UglyBoy.petgohome = !UglyBoy.petgohome;
			// The toggle is persisted as "1" or "0" under the key "petgohome".
			Rms.SaveRmsString("petgohome", UglyBoy.petgohome ? "1" : "0");
			GameScr.addInfo("\u0110\u1ec7 v\u1ec1 nh\u00e0 khi t\u00e1ch h\u1ee3p th\u1ec3"+UglyBoy.gI().getP(UglyBoy.petgohome), 0);
		}
		if (idAction == 17) {
			Menu menu = new Menu("");
			menu.addElement(new MenuItem("TDLT", this,18, null));
			menu.addElement(new MenuItem("Auto\nCSKB", this,19, null));
			menu.addElement(new MenuItem("Auto Bán\nĐồ", this,20, null));
			GameCanvas.StartAt(menu, 3);
		}
		if (idAction == 18) {
			UglyBoy.gI().Chat("tdlt");
		}
		if (idAction == 19) {
			UglyBoy.gI().Chat("autocskb");
		}
		if (idAction == 20) {
			Menu menu = new Menu("");
			menu.addElement(new MenuItem("Setup", this,21, 1));
			menu.addElement(new MenuItem("B\u1eaft \u0110\u1ea7u", this,21, 2));
			GameCanvas.StartAt(menu, 3);
		}
		if (idAction == 21) {
			int i = (Integer) p;
			if (i == 1) UglyBoy.gI().Chat("asell");
			else if (i == 2) UglyBoy.gI().Chat("autosell");
		}
		if (idAction == 333) {
			int index = UglyBoy.gI().findItemBagById2((short) 194);
			// Item 194 is tried first, with 193 as the fallback; nothing is used if neither is
			// found.
			if (index == -1) index = UglyBoy.gI().findItemBagById2((short) 193);
			if (index != -1) Item.UseItem(index);
		}
		if (idAction == 334) {
			Service.gI().openZone();
		}
	}
	
}
