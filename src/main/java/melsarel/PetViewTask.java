package melsarel;

import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import g.GamePanel;

import i.GameMain;

class PetViewTask implements Runnable {
	@Override
	public void run() {
		try {
			if (Char.myPet() == null) {
				Thread.sleep(1000);
			}
			if (GameMain.screenWidth > GamePanel.minWidth * 2) {
				GameMain.tempPanel = new GamePanel();
				GameMain.tempPanel.tabs[7] = new String[][] { { "" } };
				GameMain.tempPanel.init();
				GameMain.tempPanel.refresh();
				GameMain.panel.close();
				GameMain.panel.refresh();
			} else {
				GameMain.panel.close();
				GameMain.panel.refresh();
			}
		} catch (Exception e) {
			Toast.makeText(MainActivity.instance, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
