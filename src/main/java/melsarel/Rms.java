package melsarel;

import platform.Storage;
import platform.AppContext;

import java.io.File;

public class Rms {
	/**
	 * Returns null when loading or conversion throws.
	 */
	public static Integer LoadRmsInt(String FileName) {
        try {
            return mMath.TextToInt(Storage.loadString("" + FileName));
        } catch (Exception e) {
            return null;
        }
    }
	public static String LoadRmsString(String FileName) {
        try {
            return Storage.loadString("" + FileName);
        } catch (Exception e) {
            return null;
        }
    }
	/**
	 * Write failures are ignored, so callers get no signal that nothing was saved.
	 */
	public static void SaveRmsString(String FileName, String Text) {
        try {
            Storage.saveString("" + FileName, Text);
        } catch (Exception e) {
            return;
        }
    }
	public static byte[] LoadRms(String FileName) {
        try {
            // Byte records live under a "devtool" prefix, separate from the unprefixed string
            // keys.
            return Storage.loadBytes("devtool" + FileName);
        } catch (Exception e) {
            return null;
        }
    }
	public static void SaveRms(String FileName, byte[] Data) {
        try {
            Storage.saveBytes("devtool" + FileName, Data);
        } catch (Exception e) {
            return;
        }
    }
	// deletes every app file whose path contains none of the given names
	public static void XoaHetTru(String[] Ten) {
		// A file survives if its lower-cased path contains any name. Names must therefore be lower
		// case to match, and an empty array deletes every file.
		for (File file : AppContext.context.getFilesDir().listFiles()) {
			boolean xoa = true;
			for (int i = 0; i < Ten.length; i ++) {
				if (file.getPath().toLowerCase().contains(Ten[i])) {
					xoa = false;
				}
			}
			if (xoa)
				AppContext.context.getFileStreamPath(file.getName()).delete();
		}
	}
}
