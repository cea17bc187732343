package melsarel;

import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import g.TradeScreen;

import i.GameMain;

class PetViewTask implements Runnable {
	@Override
	public void run() {
		try {
			if (Char.myPet() == null) {
				Thread.sleep(1000);
			}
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
		} catch (Exception e) {
			Toast.makeText(MainActivity.instance, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
