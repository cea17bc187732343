/*
 * Runs a worker thread that, while isupgrade stays set, sends the first queued item to combine on
 * maps 5, 20 or 13 and confirms the NPC menu, dropping each item once its star option reaches
 * sosao. AddChatPopup reads the cost from the NPC's text; when it exceeds the money, it sends the
 * character to map Gender + 21 to exchange (nhanvang), switches to selling template-457 items
 * (isbanvang), or stops. The run loop then carries out those two modes and returns to NPC 21 on
 * map 5. The thread ends when isupgrade is cleared, the queue empties, or any exception occurs,
 * and it then closes all menus and dialogs.
 */
package melsarel.Auto;

import android.widget.Toast;

import ui.DialogStack;
import ui.PopupStack;

import com.blue.dragonball.MainActivity;

import game.BagItem;
import e.MenuItem;
import e.Npc;

import g.GameChar;

import i.GameMain;

import j.ScreenScale;

import k.Menu;

import melsarel.Char;
import melsarel.ChatPopup;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.InfoDlg;
import melsarel.Item;
import melsarel.Panel;
import melsarel.Service;
import melsarel.TileMap;
import melsarel.Xmapp.Xmap;
import melsarel.mFont;
import melsarel.mMath;

public class AutoUpGrade extends Thread {
	public static boolean isupgrade, isbanvang;
	public static int sosao;
	public static boolean waitBanvang;
	public static boolean nhanvang;
	public static Menu vItemCombine = new Menu("");
	private static boolean isCapsule = false;
	private static int idCapsule = -1;
	private static boolean breakbanvang = false;
	private static boolean backMap = false;
	private boolean isLoadingCapsule = false;

	public void run() {
		// Works on a copy, so removing finished items leaves GameCanvas's list untouched.
		vItemCombine.clear();
		for (int i = 0; i < GameCanvas.vItemCombine().size(); i++) {
			vItemCombine.add(GameCanvas.vItemCombine().elementAt(i));
		}
		while (isupgrade) {
			try {
				if (TileMap.mapId() == 5 || TileMap.mapId() == 20 || TileMap.mapId() == 13) {
					// Combining pauses while the character travels for an exchange, sells, or
					// moves with Xmap.
					if (!isCapsule && !waitBanvang && !Xmap.gI().isXmap) {
						if (vItemCombine.size() <= 0) {
							isupgrade = false;
							GameScr.addInfo("Bạn chưa chọn vật phẩm mà.", 0);
							break;
						} else {
							int curSao = getMaxStar((BagItem) vItemCombine.elementAt(0));
							// The front item is finished once its stars reach sosao. The next item
							// is checked in the next pass.
							if (curSao >= sosao) {
								vItemCombine.removeElementAt(0);
								if (vItemCombine.size() <= 0) {
									isupgrade = false;
									GameScr.addInfo("Xong", 0);
									break;
								}
								continue;
							}
							// Sends a one-item combine request, then after 500 ms confirms the
							// first option of the NPC menu if one opened.
							Menu menu = new Menu("");
							menu.addElement(vItemCombine.elementAt(0));
							Service.gI().combine((byte) 1, menu);
							Thread.sleep(500);
							if (GameCanvas.Menu().isShowing) {
								MenuItem item = (MenuItem) GameCanvas.MenuItems().elementAt(0);
								Npc npc = (Npc) item.data;
								Service.gI().confirmMenu(npc.template.id, 0);
							}
						}
					}
				}
				if (nhanvang) {
					if (TileMap.mapId() == Char.Gender(Char.myChar()) + 21 && !backMap) {
						// The menu id follows the character's race: 0, 1 or 2.
						int id = Char.isTraiDat() ? 0 : Char.isXayda() ? 1 : 2;
						// Repeats the menu exchange until the money reaches 2000000000, then
						// travels back to map 5. An exchange that adds nothing ends the upgrade.
						while (Char.checkXu() < 2000000000 && isupgrade) {
							long xu = Char.checkXu();
							Service.gI().openMenu(id);
							Thread.sleep(500);
							Service.gI().confirmMenu(id, 0);
							Thread.sleep(500);
							// An exchange that leaves the money unchanged sets isupgrade to false,
							// which ends this loop and then the whole thread.
							isupgrade = Char.checkXu() > xu;
						}
						doCloseMenu();
						// backMap makes the next block run once the character has fully arrived on
						// map 5.
						backMap = true;
						Xmap.gI().GOXMAP(5);
					}
					if (backMap && !Char.IsLoadingMap() && !Char.IsChangingMap() && TileMap.mapId() == 5) {
						backMap = false;
						Npc npc = GameScr.findNPCInMap(21);
						if (npc != null) {
							// Walks to NPC 21 only when it is more than 150 units away.
							if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Char.getX(npc),
									Char.getY(npc)) > 150) {
								Xmap.gI().CharMove(Char.getX(npc), Char.getY(npc));
								Thread.sleep(200);
							}
						}
						Service.gI().openMenu(21);
						Thread.sleep(500);
						Service.gI().confirmMenu(21, 1);
						Thread.sleep(500);
						if (GameCanvas.Menu().isShowing) {
							Service.gI().confirmMenu(21, 0);
						}
						doCloseMenu();
						// Clearing isCapsule lets the combine step run again on the next pass.
						isCapsule = false;
					}
				}
				if (waitBanvang) {
					// Sells one item per 800 ms until the money reaches 2000000000, no
					// template-457 item is left, or addInfo sets breakbanvang.
					while (Char.checkXu() < 2000000000) {
						int thoivang = timthoivang();
						if (thoivang == -1) {
							GameScr.addInfo("hết thỏi vàng.", 0);
							isbanvang = false;
							waitBanvang = false;
							break;
						}
						if (breakbanvang) {
							breakbanvang = false;
							waitBanvang = false;
							break;
						}
						// On servers whose name contains "super", the item is used; elsewhere it
						// is sold with saleItem(0, 1, index).
						if (GameCanvas.serverName().toLowerCase().contains("super")) {
							Item.UseItem(thoivang);
						} else {
							Service.gI().saleItem((byte) 0, (byte) 1, (short) thoivang);
						}
						Thread.sleep(400);
						if (GameCanvas.currentDialog() != null) {
							GameMain.dialog.panel.close();
						}
						Thread.sleep(400);
					}
					waitBanvang = false;
					doCloseMenu();
					Thread.sleep(200);
					Npc npc = GameScr.findNPCInMap(21);
					if (npc != null) {
						if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Char.getX(npc),
								Char.getY(npc)) > 150) {
							Xmap.gI().CharMove(Char.getX(npc), Char.getY(npc));
							Thread.sleep(200);
						}
					}
					Service.gI().openMenu(21);
					Thread.sleep(500);
					Service.gI().confirmMenu(21, 1);
					Thread.sleep(500);
					// Picks the first entry of any menu that opens after confirming option 1.
					if (GameCanvas.Menu().isShowing) {
						GameCanvas.Menu().selectedIndex = 0;
						GameCanvas.Menu().performSelected();
					}
					doCloseMenu();
				}
				Thread.sleep(200);
			} catch (Exception e) {
				// Any error ends the thread after a toast, and the cleanup below still runs.
				MainActivity.instance.runOnUiThread(() -> Toast.makeText(MainActivity.context, e.getMessage(), 0).show());
				break;
			}
		}
		doCloseMenu();
		System.gc();
		GameScr.addInfo("Kết Thúc", 0);
	}

	/**
	 * Draws the queued item names centered, 10 pixels apart from y = 20; null entries leave no
	 * gap.
	 */
	public static void paint(ScreenScale gl) {
		if (!vItemCombine.isEmpty()) {
			int index = 0;
			for (int i = 0; i < vItemCombine.size(); i++) {
				BagItem item2 = (BagItem) vItemCombine.elementAt(i);
				if (item2 != null) {
					mFont.fontGreen.DrawString(gl, Item.name(item2), GameCanvas.W() / 2, index * 10 + 20,
							2);
					index++;
				}
			}
		}
	}

	/**
	 * Swaps in the bag item with the same IndexUI, so the star count reflects the latest data; if
	 * none matches, the passed item is used. Returns the param of option template 107, or 0 if it
	 * has none.
	 */
	public int getMaxStar(BagItem item) {
		for (int i = 0; i < Char.arrItemBag().length; i++) {
			if (Char.arrItemBag()[i] != null
					&& Item.IndexUI(item) == Item.IndexUI(Char.arrItemBag()[i])) {
				item = Char.arrItemBag()[i];
				break;
			}
		}
		// option template 107 holds the star count
		for (int i = 0; i < Item.itemOption(item).length; i++) {
			if (Item.OptionTemplate(Item.itemOption(item)[i]).id == 107) {
				return Item.itemOption(item)[i].param;
			}
		}
		return 0;
	}

	/**
	 * A message containing "không thể" during selling sets breakbanvang, which stops the sell loop
	 * on its next check.
	 */
	public static void addInfo(String info) {
		if (info.toLowerCase().contains("không thể")) {
			if (isupgrade && waitBanvang) {
				breakbanvang = true;
				GameScr.addInfo("Dừng bán vàng", 0);
			}
		}
	}

	public static void AddChatPopup(String[] msg) {
		// Takes the amount between "cần " and "vàng" on the last line. For example, "1.500.000"
		// becomes 1500000, "50 tr" becomes 50 * 1000000 and "1,5 tr" 1500000. Text that is not a
		// number counts as no cost.
		if (isupgrade && msg.length > 0 && !msg[msg.length - 1].isEmpty()) {
			String content = msg[msg.length - 1].toLowerCase();
			int idx1 = content.indexOf("cần ");
			int idx2 = content.indexOf("vàng");
			if (idx1 != -1 && idx2 != -1) {
				// The substring starts at idx1 + 3, so it still holds the space, which trim
				// removes.
				String str = content.substring(idx1 + 3, idx2).trim().replace(".", "");
				int multiplier = 1;
				if (str.contains("tr")) {
					multiplier = 1000000;
					str = str.replace("tr", "").trim();
				}
				Float so = mMath.TextToFloat(str.replace(",", "."));
				// An amount that cannot be parsed becomes 0, so no money action follows.
				int xuCan = so != null ? (int) (multiplier * so) : 0;
				if (xuCan > Char.checkXu()) {
					if (nhanvang) {
						isCapsule = true;
						Xmap.gI().GOXMAP(Char.Gender(Char.myChar()) + 21);
					} else if (isbanvang) {
						waitBanvang = true;
					} else {
						isupgrade = false;
						GameScr.addInfo("Không đủ vàng.", 0);
					}
				}
			}
		}
		// Every message is also passed to AutoEpSao, whether or not an upgrade is running.
		AutoEpSao.AddChatPopup(msg);
	}

	/**
	 * Off maps 5, 20 and 13, the menu offers "Nhập NR" and "Thường"; on them, "Ép sao", "Đục Lỗ"
	 * and "Thường". Each item passes its code to Panel.
	 */
	public static void startMenu() {
		Menu menu = new Menu("");
		if (TileMap.mapId() != 5 && TileMap.mapId() != 20 && TileMap.mapId() != 13) {
			menu.addElement(new MenuItem("Nhập NR", Panel.gI(), 10, null));
		} else {
			menu.addElement(new MenuItem("Ép sao", Panel.gI(), 20, null));
			menu.addElement(new MenuItem("Đục Lỗ", Panel.gI(), 5, null));
		}
		menu.addElement(new MenuItem("Thường", Panel.gI(), 6, null));
		GameCanvas.StartAt(menu, 3);
	}

	/**
	 * Returns the IndexUI of the first bag item with template 457, or -1 when there is none.
	 */
	public static int timthoivang() {
		for (int i = 0; i < Char.arrItemBag().length; i++) {
			BagItem tv = Char.arrItemBag()[i];
			if (tv != null && Item.TemplateId(tv) == 457) {
				return Item.IndexUI(tv);
			}
		}
		return -1;
	}

	/**
	 * Clears popups, dialogs, the menu, pending trade menus and the selected actor; tempPanel is
	 * checked because it can be null.
	 */
	private static void doCloseMenu() {
		ChatPopup.currentChatPopup(null);
		DialogStack.dialogs.removeAllElements();
		PopupStack.popups.removeAllElements();
		InfoDlg.hide();
		GameCanvas.Menu().close();
		GameCanvas.Menu().isShowing = false;
		GameCanvas.endDlg();
		GameMain.trade.pendingMenu = null;
		GameChar.selectedActor = null;
		if (GameMain.tempPanel != null && GameMain.tempPanel.pendingMenu != null) {
			GameMain.tempPanel.pendingMenu = null;
		}
	}
}
