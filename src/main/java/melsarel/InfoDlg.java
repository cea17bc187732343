/*
 * Hides the single InfoPanel through its shared instance.
 */
package melsarel;

import ui.InfoPanel;

public class InfoDlg {
	public static void hide() {
		InfoPanel.getInstance().hide();
	}
}
