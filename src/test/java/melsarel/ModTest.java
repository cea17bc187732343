package melsarel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Play;

/** Starts the client stand-in as the start does and keeps what it prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream old;

    @Before
    public void boot() throws Exception {
        old = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        if (UglyBoy.instan != null) {
            UglyBoy fresh = new UglyBoy();
            for (Field f : UglyBoy.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(UglyBoy.instan, f.get(fresh));
                }
            }
        }
        melsarel.Xmapp.Xmap.gI().isXmap = false;
        melsarel.Xmapp.Xmap.tuonglainhanh = false;
        g.GameChar.myPet = null;
        g.GameChar.itemTimes.clear();
        i.GameMain.trade = new g.TradeScreen();
        i.GameMain.menu = new g.MenuScreen();
        i.GameMain.dialog = null;
        i.GameMain.currentScreen = null;
        Play.boot();
    }

    @After
    public void restore() {
        System.setOut(old);
    }

    /** Plays script lines and returns all that the client printed since the start. */
    protected String play(String... lines) throws Exception {
        for (String l : lines) {
            Play.play(l);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
