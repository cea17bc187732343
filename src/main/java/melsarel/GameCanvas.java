package melsarel;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import g.Dialog;
import g.TradeScreen;
import g.MenuScreen;
import g.ServerList;
import g.ServerSelect;

import h.a.a.ImageDecoder;

import i.GameMain;

import j.ImageLoader;
import j.ScreenScale;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import k.ChatDialog;
import k.LoginScreen;
import k.Menu;
import k.Screen;

public class GameCanvas {
	public static String backgroundPath = "";
	public static int colorBG = -1;
	private static int width;
	private static int height;
	public static int zoomLevel = ScreenScale.scale;
	static boolean start = false;
	public static ImageDecoder img;

	public static int gameTick() {
		return GameMain.gameTick;
	}

	public static int W() {
		return GameMain.tick;
	}

	public static int H() {
		return GameMain.screenHeight;
	}

	public static void setW(int i) {
		width = i;
	}

	public static void setH(int i) {
		height = i;
	}

	public static Menu MenuItems() {
		return GameMain.menu.items;
	}

	public static MenuScreen Menu() {
		return GameMain.menu;
	}

	public static TradeScreen Panel() {
		return GameMain.trade;
	}

	public static boolean PanelShow() {
		return GameMain.trade.isShowing;
	}

	public static int TypePanel() {
		return GameMain.trade.screenId;
	}

	public static void StartOK(String text, int lev, Object p) {
		GameMain.startOK(text, lev, p);
	}

	public static void StartOKDlg(String text) {
		GameMain.startOKDlg(text);
	}

	public static void StartAt(Menu im, int x, int statr) {
		GameMain.menu.open(im, x, statr);
	}

	public static void StartAt(Menu p, int type) {
		GameMain.menu.open(p, type);
	}

	public static void endDlg() {
		GameMain.endDialog();
	}

	public static String serverName() {
		return ServerList.serverNames[ServerList.selectedIndex];
	}

	public static Menu vItemCombine() {
		return GameMain.trade.combineItems;
	}

	public static void vItemCombine(Menu i) {
		GameMain.trade.combineItems = i;
	}

	public static void startChat(String name, int m, String text) {
		if (GameMain.trade.chatDialog == null) {
			GameMain.trade.chatDialog = new ChatDialog();
			GameMain.trade.chatDialog.input.y = GameMain.screenHeight
					- 35 - ChatDialog.getInstance().input.height;
			GameMain.trade.chatDialog.init();
			GameMain.trade.chatDialog.listener = Panel.gI();
		}
		GameMain.trade.chatDialog.listener = Panel.gI();
		ChatDialog.purpose = name;
		GameMain.trade.chatDialog.input.text = text;
		GameMain.trade.chatDialog.text = "";
		GameMain.trade.chatDialog.open = true;
		GameMain.trade.chatDialog.input
				.setCursor(m);
		if (GameMain.chatOpen) {
			GameMain.trade.chatDialog.input.update();
		}
	}

	public static void perform(int n, Object p) {
		GameMain.currentHandler().perform(n, p);
	}

	public static ImageDecoder loadImage(String path) {
		return ImageLoader.load(path);
	}

	public static int transY() {
		return GameMain.transY;
	}

	public static Screen currenScreen() {
		return GameMain.currentScreen;
	}

	public static LoginScreen LoginScr() {
		return GameMain.loginScreen;
	}

	public static ServerList ServerScreen() {
		return GameMain.serverScreen;
	}

	public static ServerSelect ServerScr() {
		return GameMain.serverScr;
	}

	public static Dialog currentDialog() {
		return GameMain.dialog;
	}

	public static void keyPressed(int keyCode, int asc) {
		GameMain.currentHandler().keyPressed(keyCode, asc);
	}

	public static void keyReleased(int keyCode, int asc) {
		GameMain.currentHandler()
				.keyReleased(keyCode, asc);
	}

	// Replaces the last three characters of the given list with the first line of the remote list
	public static String getServerList(String text) {
		try {
			URL gameURL = new URL(
					"https://updates.example/serverlist.txt");
			BufferedReader dis = new BufferedReader(new InputStreamReader(
					gameURL.openStream()));
			String inputLine = "";
			text = text.substring(0, text.length() - 3);
			inputLine = inputLine + dis.readLine();
			text = text + inputLine;
			dis.close();
		} catch (Exception ex) {
		}
		return text;
	}

	public static boolean loadZoomLevel() {
		try {
			if (Rms.LoadRmsString("zoom") == null) {
				Rms.SaveRmsString("zoom", "0");
			}
			int temp = mMath.TextToInt(Rms.LoadRmsString("zoom"));
			if (temp > 0 && temp < 5) {
				ScreenScale.scale = temp;
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Toast.makeText(MainActivity.instance, "Lỗi: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	public static boolean FillBG(ScreenScale g) {
		if (start == false) {
			if (Rms.LoadRmsInt("colorBG") != null) {
				colorBG = Rms.LoadRmsInt("colorBG");
			} else {
				Rms.SaveRmsString("colorBG", "-1");
				colorBG = -1;
			}
			if (Rms.LoadRms("backgroundimg") != null
					&& Rms.LoadRms("backgroundimg").length > 0) {
				byte[] data = Rms.LoadRms("backgroundimg");
				img = ImageDecoder.decode(data, 0, data.length);
				if (img.bitmap.getHeight() <= img.bitmap.getWidth()) {
					img.bitmap = Bitmap.createScaledBitmap(img.bitmap,
							W()
									* ScreenScale.scale,
							H()
									* ScreenScale.scale, false);
				}
				float scaleX = ((float) W()
						* ScreenScale.scale) / img.bitmap.getWidth();

				float scaleY = ((float) H()
						* ScreenScale.scale) / img.bitmap.getHeight();

				float minScale = Math.min(scaleX, scaleY);
				img.bitmap = Bitmap.createScaledBitmap(
						img.bitmap,
						(int) (img.bitmap.getWidth() * minScale),
						(int) (img.bitmap.getHeight() * minScale), false);
			}
			start = true;
		}
		if (colorBG == -1) {
			if (img != null) {
				g.setColor(0x00000000);
				g.fillRect(0, 0, W(),
						H());
				int m = (W() / 2)
						- ((img.bitmap.getWidth() / ScreenScale.scale) / 2);
				g.drawImage(img, m, 0, 0);
				return true;
			}
		} else {
			g.setColor(colorBG);
			g.fillRect(0, 0, W(),
					H());
			return true;
		}
		return false;
	}

}
