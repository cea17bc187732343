// Stand-in for the game client (not the real client): the record store: one file a record in the app's files dir.
package platform;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Storage {
    /** The records' folder, kept between starts; null: the app's files dir. */
    public static File dir;

    private static File file(String name) {
        return new File(dir != null ? dir : AppContext.context.getFilesDir(), name);
    }

    public static byte[] loadBytes(String name) throws Exception {
        File f = file(name);
        return f.exists() ? Files.readAllBytes(f.toPath()) : null;
    }

    public static void saveBytes(String name, byte[] data) throws Exception {
        Files.write(file(name).toPath(), data);
    }

    public static String loadString(String name) throws Exception {
        byte[] data = loadBytes(name);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static void saveString(String name, String text) throws Exception {
        saveBytes(name, text.getBytes(StandardCharsets.UTF_8));
    }
}
