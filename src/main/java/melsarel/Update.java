package melsarel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class Update {
    private static boolean isStart;
    private static long timeDelay;
    public static int version = 119;

    public static void checkUpdate() {
        try {
            URL url = new URL("https://modnro.example/updatemodnro/main/versionmobile211.txt");
            InputStream inputstream = url.openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
            int newversion = Integer.parseInt(reader.readLine());
            reader.close();
            if (newversion != version) {
                GameScr.StartServerMessage("Đã có bản cập nhật "+newversion+" cho mod\nModNro_v211. Truy cập modnro.example để tải bản 211 mới nhất.");
            }
        } catch (Exception e) {
        }
    }

    public static void Update() {
        if(isStart || System.currentTimeMillis() - timeDelay <= 2000 || !UglyBoy.gI().CanLoop() || Char.IsChangingMap() || Char.IsLoadingMap()) {
            return;
        }
        checkUpdate();
        isStart = true;
    }

}
