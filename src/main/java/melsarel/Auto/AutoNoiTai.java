/*
 * Loops while isnoitai holds, acting only when UglyBoy.CanLoop allows and sleeping 300 ms between
 * steps. Each round requests the special-skill panel and re-rolls with confirmMenu(5, type) then
 * confirmMenu(5, 0), until the panel text contains tennoitaicanmo. With openMax set, the
 * percentage in that text must also equal max. It stops below 10,000,000,000 power, and at once if
 * openMax is set while max is still -1.
 */
package melsarel.Auto;

import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import melsarel.Char;
import melsarel.GameScr;
import melsarel.Panel;
import melsarel.Service;
import melsarel.UglyBoy;

public class AutoNoiTai extends Thread {

    public static boolean isnoitai;
    public static byte type = 1;
    public static String tennoitaicanmo = "";
    public static boolean openMax;
    public static int max = -1;

    @Override
    public void run() {
        while (isnoitai) {
            try {
                if (isnoitai && UglyBoy.gI().CanLoop()) {
                    if (Char.getSM(Char.myChar()) < 10_000_000_000l) {
                        GameScr.addInfo("Cần 10ty sức mạnh để mở.", 0);
                        isnoitai = false;
                        openMax = false;
						return;
                    }
                    if (openMax && max == -1) {
                        isnoitai = false;
                        openMax = false;
                        return;
                    }
                    // The check below reads Panel.specialInfo right after this request, with no
                    // wait between them.
                    Service.gI().speacialSkill((byte) 0);
					if (Panel.specialInfo() != null
							&& !Panel.specialInfo().isEmpty()
							&& Panel.specialInfo()
									.contains(tennoitaicanmo)) {
                        if (!openMax) {
                            isnoitai = false;
							GameScr.addInfo("Xong", 0);
							return;
                        } else {
                            //START OPENMAX
							int percentSign = Panel.specialInfo().indexOf("%");
							int numberStart = Panel.specialInfo().substring(0, percentSign)
									.lastIndexOf(' ');
							int percent = Integer.parseInt(Panel
									.specialInfo().substring(numberStart, percentSign).trim());
                            if (percent == max) {
                                openMax = false;
                                isnoitai = false;
								GameScr.addInfo("Xong", 0);
								return;
                            }
                            //END OPENMAX
                        }
                    }
                    Thread.sleep(300);
                    Service.gI().confirmMenu(5, type);
                    Thread.sleep(300);
                    Service.gI().confirmMenu(5, 0);
                }
                Thread.sleep(300);
            } catch (Exception e) {
				// An error shows a toast and the loop keeps running at its pace.
				MainActivity.instance.runOnUiThread(() -> Toast.makeText(MainActivity.instance,
						"Lỗi: " + e.getMessage(), Toast.LENGTH_SHORT)
						.show());
				UglyBoy.Sleep(300);
            }

        }
    }
}
