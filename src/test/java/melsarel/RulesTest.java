package melsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import melsarel.Xmapp.Xmap;
import org.junit.Test;

/** The rules the jobs rest on: parsing, routes, boss announcements, sell and upgrade checks, settings. */
public class RulesTest extends ModTest {
    @Test
    public void numberParsingGivesNullForNonNumbers() {
        assertEquals(Integer.valueOf(12), mMath.TextToInt(" 12 "));
        assertNull(mMath.TextToInt("abc"));
        assertNull(mMath.TextToInt(""));
        assertNull(mMath.TextToLong("99999999999999999999"));
        assertNull(mMath.TextToFloat(null));
        assertEquals(5, mMath.distance(0, 0, 3, 4));
    }

    @Test
    public void nonNumberCommandsAreNotConsumed() throws Exception {
        String out = play("chat sabc", "chat s7");
        assertTrue(out.contains("> chat(sabc)"));
        assertEquals(7, UglyBoy.gI().speedC);
    }

    @Test
    public void moneyIsShortened() {
        assertEquals("999", NinjaUtil.getMoneyConvert(999));
        assertEquals("1.5k", NinjaUtil.getMoneyConvert(1500));
        assertEquals("2tr", NinjaUtil.getMoneyConvert(2000000));
        assertEquals("3.2tỉ", NinjaUtil.getMoneyConvert(3210000000L));
    }

    @Test
    public void xmapRefusesUnknownAndStopsWhenTheServerRefuses() throws Exception {
        String out = play("chat go99", "chat go-1");
        assertTrue(out.contains("[info] Không tìm thấy đường tới map 99"));
        assertFalse(Xmap.gI().isXmap);
        play("chat kmap", "chat go0", "wait 700");
        UglyBoy.gI().khoamap = false;
        assertEquals(21, TileMap.mapId());
        play("info Không thể đổi map lúc này");
        assertFalse(Xmap.gI().isXmap);
    }

    @Test
    public void xmapTakesTheFastWayOnlyWhenAllowed() throws Exception {
        String out = play("map 0", "chat go102", "wait 3500");
        assertTrue(out, out.contains("> confirmMenu(38, 0)"));
        assertEquals(102, TileMap.mapId());
        Xmap.tuonglainhanh = true;
        out = play("map 0", "chat go102", "wait 800");
        Xmap.tuonglainhanh = false;
        assertTrue(out.contains("> confirmMenu(38, 1)"));
        assertEquals(102, TileMap.mapId());
    }

    @Test
    public void spaceshipLandsAtOnce() throws Exception {
        String out = play("map 24", "chat go25", "wait 800");
        assertEquals(25, TileMap.mapId());
        assertTrue(out.contains("> transportNow()"));
        assertFalse(out.contains("spaceship lands slowly"));
    }

    @Test
    public void bossAnnouncementsOnlyForListedBossesAndKeepFive() throws Exception {
        SanBoss.gI().listBoss.clear();
        for (int i = 0; i < 6; i++) {
            GameScr.ChatVip("Boss B" + i + " vừa xuất hiện tại Xa Lạ khu 1");
        }
        assertEquals(5, SanBoss.gI().listBoss.size());
        assertEquals(-1, SanBoss.gI().listBoss.get(0).mapId);
        GameScr.ChatVip("Không phải boss");
        assertEquals(5, SanBoss.gI().listBoss.size());
    }

    @Test
    public void settingsAreSavedAndLoadedAgain() throws Exception {
        play("chat cd", "fill MP(%)=33", "press Lưu");
        UglyBoy.mpttnl = 0;
        UglyBoy.loadData();
        assertEquals(33, UglyBoy.mpttnl);
        assertEquals("0", Rms.LoadRmsString("isDoBoss"));
    }
}
