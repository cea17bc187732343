/*
 * Base for the mod's Robolectric tests. Before each test it sends System.out into a buffer, puts
 * the singleton, the Auto jobs' statics and the client screens back to start-up values, boots
 * through Play.boot and, when no records exist, writes and loads the default settings. Subclasses
 * then drive the client with play and until and assert on the printed text. That text is never
 * cleared within a test, so a check on later output must cut it at a saved length.
 */
package melsarel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import melsarel.Auto.*;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Play;

/** Starts the client stand-in as the start does and keeps what it prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModTest {
    /**
     * JUnit 4 builds a new test object for each test method, so this buffer starts empty for every
     * test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream old;

    @Before
    public void boot() throws Exception {
        // Kept so that restore can put the runner's stream back; otherwise all later output would
        // go into a buffer nobody reads.
        old = System.out;
        // Autoflush pushes each println into the buffer at once. The UTF-8 here must match the
        // decoding in out, or the Vietnamese texts would not compare equal.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // The singleton survives between tests in one JVM. It is kept as the same object, so
        // references to it stay valid, but its instance fields take a new object's start-up
        // values. Static fields are skipped here and reset below.
        if (UglyBoy.instan != null) {
            UglyBoy fresh = new UglyBoy();
            for (Field f : UglyBoy.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // This copies references, so the discarded fresh object's collections become
                    // the singleton's own.
                    f.set(UglyBoy.instan, f.get(fresh));
                }
            }
        }
        for (Class<?> c : new Class<?>[] {AutoBanDo.class, AutoCrackBall.class, AutoEpSao.class, AutoItem.class,
                AutoKetDau.class, AutoNoiTai.class, AutoSell.class, AutoUpGrade.class, AutoVutDo.class, AutoXinDau.class}) {
            for (Field f : c.getDeclaredFields()) { // the jobs' switches and timers: all off, as at start-up
                // Only boolean and long statics are reset here. Int and object statics keep their
                // values unless they are reset by name further down.
                if (Modifier.isStatic(f.getModifiers()) && (f.getType() == boolean.class || f.getType() == long.class)) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == long.class ? (Object) 0L : false);
                }
            }
        }
        for (String f : new String[] {"mapid", "zoneid"}) { // the bean trip's saved spot: none, as at start-up
            Field k = AutoKetDau.class.getDeclaredField(f);
            k.setAccessible(true);
            k.set(null, -1);
        }
        java.util.Arrays.fill(AutoItem.venhacatdo, false);
        AutoSell.items.clear();
        AutoSell.vChar.clear();
        AutoSell.charId = AutoItem.mapid = AutoBanDo.myMap = -1;
        AutoSell.gia = AutoSell.thoivang = 0;
        UglyBoy.autosell = UglyBoy.trading = UglyBoy.xoamap = UglyBoy.openPetInfo = false;
        SetupView.instance = null; // built again from the fresh records
        melsarel.Xmapp.Xmap.gI().isXmap = false;
        melsarel.Xmapp.Xmap.tuonglainhanh = false;
        g.GameChar.myPet = null;
        // The zone-change handler in these tests takes this array's length as the range, so zones
        // 0 to 9 are valid.
        g.ChatManager.getInstance().zones = new int[10];
        g.GameChar.itemTimes.clear();
        // New screens and no dialog or current screen, so no menu or trade is left open from the
        // last test.
        i.GameMain.trade = new g.TradeScreen();
        i.GameMain.menu = new g.MenuScreen();
        i.GameMain.dialog = null;
        i.GameMain.currentScreen = null;
        // Booting comes after all resets, so the boot sees start-up state.
        Play.boot();
        if (Rms.LoadRmsString("loadDefaultGame") == null) { // each test has fresh records: the mod's first run
            UglyBoy.setDefaultGame();
            // The marker is written before loadData, so loadData reads the defaults that were just
            // saved.
            Rms.SaveRmsString("loadDefaultGame", "Done");
            UglyBoy.loadData();
        }
    }

    @After
    public void restore() {
        System.setOut(old);
    }

    /** Lets the mod's threads work until the condition holds, at most maxMs. */
    protected String until(java.util.function.BooleanSupplier done, int maxMs) throws Exception {
        // The condition is checked before each 100 ms wait. With maxMs 4000 there are at most 40
        // waits, and if the condition already holds nothing is played. A timeout does not fail;
        // the caller's asserts decide. The whole output since the start is returned.
        for (int t = 0; t < maxMs && !done.getAsBoolean(); t += 100) {
            play("wait 100");
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** All that the client printed since the start. */
    protected String out() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Plays script lines and returns all that the client printed since the start. */
    protected String play(String... lines) throws Exception {
        for (String l : lines) {
            // Lines run in order; an exception stops the ones after it.
            Play.play(l);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
