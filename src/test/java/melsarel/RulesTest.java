/*
 * Checks the rules the mod's jobs rest on. Each test plays script lines through ModTest, driving
 * chat commands, settings dialogs, trades, popups and bag contents. It then asserts on the printed
 * requests and info lines, or on static state such as Xmap.gI().isXmap, AutoUpGrade.isupgrade and
 * the bag slots. Some tests change static flags directly and set them back, because boot resets
 * only some of them.
 */
package melsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import g.GameChar;
import melsarel.Auto.AutoEpSao;
import melsarel.Auto.AutoNoiTai;
import melsarel.Auto.AutoUpGrade;
import melsarel.Xmapp.Xmap;
import org.junit.Test;

/** The rules the jobs rest on: parsing, routes, boss announcements, sell and upgrade checks, settings. */
public class RulesTest extends ModTest {
    @Test
    public void numberParsingGivesNullForNonNumbers() {
        // Spaces around a number are accepted, while letters or an empty string give null instead
        // of an exception. Twenty nines are past the long range, so TextToLong gives null rather
        // than overflowing. Distance from 0,0 to 3,4 is 5.
        assertEquals(Integer.valueOf(12), mMath.TextToInt(" 12 "));
        assertNull(mMath.TextToInt("abc"));
        assertNull(mMath.TextToInt(""));
        assertNull(mMath.TextToLong("99999999999999999999"));
        assertNull(mMath.TextToFloat(null));
        assertEquals(5, mMath.distance(0, 0, 3, 4));
    }

    @Test
    public void nonNumberCommandsAreNotConsumed() throws Exception {
        // "sabc" is not a number, so the command falls through to a plain chat request; "s7" sets
        // speedC to 7.
        String out = play("chat sabc", "chat s7");
        assertTrue(out.contains("> chat(sabc)"));
        assertEquals(7, UglyBoy.gI().speedC);
    }

    @Test
    public void moneyIsShortened() {
        // Under 1000 is unchanged; 1500 gives 1.5k, 2,000,000 gives 2tr and 3,210,000,000 gives
        // 3.2tỉ, keeping one decimal.
        assertEquals("999", NinjaUtil.getMoneyConvert(999));
        assertEquals("1.5k", NinjaUtil.getMoneyConvert(1500));
        assertEquals("2tr", NinjaUtil.getMoneyConvert(2000000));
        assertEquals("3.2tỉ", NinjaUtil.getMoneyConvert(3210000000L));
    }

    @Test
    public void xmapRefusesUnknownAndStopsWhenTheServerRefuses() throws Exception {
        // Map 99 and a negative id both print that no route exists, and neither starts the xmap
        // job.
        String out = play("chat go99", "chat go-1");
        assertTrue(out.contains("[info] Không tìm thấy đường tới map 99"));
        assertFalse(Xmap.gI().isXmap);
        // The map lock makes each change request be refused, so the character stays on map 21. The
        // lock is cleared by hand afterwards. An info line saying the map cannot change must then
        // stop the job.
        play("chat kmap", "chat go0", "wait 700");
        UglyBoy.gI().khoamap = false;
        assertEquals(21, TileMap.mapId());
        play("info Không thể đổi map lúc này");
        assertFalse(Xmap.gI().isXmap);
    }

    @Test
    public void xmapTakesTheFastWayOnlyWhenAllowed() throws Exception {
        // Without tuonglainhanh the route to 102 takes choice 0 of NPC 38 and needs the longer
        // wait.
        String out = play("map 0", "chat go102", "wait 3500");
        assertTrue(out, out.contains("> confirmMenu(38, 0)"));
        assertEquals(102, TileMap.mapId());
        // With the flag set, choice 1 of the same NPC reaches 102 within 800 ms. The flag is
        // cleared at once so later steps use the normal route.
        Xmap.tuonglainhanh = true;
        out = play("map 0", "chat go102", "wait 800");
        Xmap.tuonglainhanh = false;
        assertTrue(out.contains("> confirmMenu(38, 1)"));
        assertEquals(102, TileMap.mapId());
    }

    @Test
    public void spaceshipLandsAtOnce() throws Exception {
        // From 24 the way to 25 is by spaceship. transportNow must be sent, and the landing must
        // be ended by the mod, so the slow-landing line never appears.
        String out = play("map 24", "chat go25", "wait 800");
        assertEquals(25, TileMap.mapId());
        assertTrue(out.contains("> transportNow()"));
        assertFalse(out.contains("spaceship lands slowly"));
    }

    @Test
    public void bossAnnouncementsOnlyForListedBossesAndKeepFive() throws Exception {
        // SanBoss is not reset by boot, so its list is cleared here.
        SanBoss.gI().listBoss.clear();
        // Six announcements leave five entries, so the oldest is dropped. A place name outside the
        // map table gives mapId -1.
        for (int i = 0; i < 6; i++) {
            GameScr.ChatVip("Boss B" + i + " vừa xuất hiện tại Xa Lạ khu 1");
        }
        assertEquals(5, SanBoss.gI().listBoss.size());
        assertEquals(-1, SanBoss.gI().listBoss.get(0).mapId);
        // A line that is not an announcement and a kill message both leave the list as it was.
        GameScr.ChatVip("Không phải boss");
        GameScr.ChatVip("Boss B1 vừa bị tiêu diệt");
        assertEquals(5, SanBoss.gI().listBoss.size());
        // "Đồi Cỏ" with a capital "Khu" is found in the map table as map 1.
        GameScr.ChatVip("Boss B6 vừa xuất hiện tại Đồi Cỏ Khu 3");
        assertEquals(1, SanBoss.gI().listBoss.lastElement().mapId);
    }

    @Test
    public void settingsAreSavedAndLoadedAgain() throws Exception {
        // Setting MP(%) to 33 is saved. mpttnl is zeroed, then loadData must bring 33 back from
        // the records. The boss option, left unticked, is stored as "0".
        play("chat cd", "fill MP(%)=33", "press Lưu");
        UglyBoy.mpttnl = 0;
        UglyBoy.loadData();
        assertEquals(33, UglyBoy.mpttnl);
        assertEquals("0", Rms.LoadRmsString("isDoBoss"));
    }

    private static final String[] SELL_SETUP = {"bag id=220 name=Đá qty=50", "player id=77 name=Buyer", "chat asell", "row 0 7", "choose 0", "type 10"};

    @Test
    public void autoSellRefusesShortOffersAndBlocksAfterFiveStrikes() throws Exception {
        play(SELL_SETUP);
        play("row 1 2", "type 1000", "chat autosell");
        // Three locked offers of 999 gold, each cancelled. The next invite gets a cancel, the
        // warning and then the block message, and no accept (action 2).
        for (int i = 0; i < 3; i++) {
            play("tradeinvite 77", "tradeopen", "offer money=999 lock=1", "wait 300", "info Giao dịch bị hủy bỏ");
        }
        String out = play("tradeinvite 77");
        assertTrue(out.contains("> trade(3, -1, -1, -1)\n> chatPlayer(Bạn nhập không đủ giá, quá 5 lần sẽ bị block, 77)"));
        assertFalse(out.contains("> trade(2"));
        assertTrue(out.endsWith("> chatPlayer(bạn bị chặn do hủy giao dịch nhiều lần. chờ 5 phút kể từ lần cuối gd, 77)\n"));
    }

    @Test
    public void autoSellTakesGoldBarsAndSuppliersTradeFree() throws Exception {
        play(SELL_SETUP);
        play("row 1 1", "type 2", "chat cd", "fill Nhập nguồn hàng (là tên nhân vật cách nhau ';')=nguon", "press Lưu", "chat autosell",
                "tradeinvite 77", "tradeopen", "offer items=457 qty=1 lock=1", "wait 300", "info Giao dịch bị hủy bỏ");
        // One gold bar is refused and cancelled. Five bars are accepted, with action 2 sent for
        // slot 0 and quantity 20.
        String out = play("tradeinvite 77", "tradeopen", "offer items=457 qty=5 lock=1", "wait 1300", "info Giao dịch thành công");
        assertTrue(out.contains("> trade(3, -1, -1, -1)"));
        assertTrue(out.contains("> trade(2, -1, 0, 20)"));
        // The output length at this point lets the next check look only at what is printed
        // afterwards.
        int paid = out.length();
        // The player "[AB]_Nguon" counts as the source "nguon" from the settings despite the
        // prefix and case. The trade is taken with action 7 and nothing is paid.
        out = play("player id=78 name=[AB]_Nguon", "tradeinvite 78", "tradeopen", "wait 900").substring(paid);
        assertTrue(out.contains("[info] Nhập hàng từ Nguon"));
        assertTrue(out.contains("> trade(7, -1, -1, -1)"));
        assertFalse(out.contains("> trade(2"));
    }

    @Test
    public void goldPopupSellsGoldBarsThenStopsTheUpgrade() throws Exception {
        // Two gold bars worth 500,000,000 each are set up. The popup asking for 50 tr gold makes
        // the mod sell both, so gold ends at 1,000,000,000.
        play("map 5", "npc id=21 x=300 y=300 menu=Nâng_cấp", "bag id=30 type=0 name=Áo opt=107:2",
                "bag id=457 type=27 name=Thỏi_vàng qty=2 coin=500000000", "chat banvang", "combine 0", "choose 1", "choose 7", "wait 300",
                "popup Nâng cấp|Cần 50 tr vàng");
        String out = until(() -> out().contains("hết thỏi vàng"), 4000);
        assertEquals(1000000000, GameChar.myChar.xu);
        // Neither popup may go unhandled. Needing 1,5 tr keeps the upgrade running, since gold
        // covers it.
        out = play("popup Nâng cấp|Cần 50 tr vàng", "chat banvang", "popup Nâng cấp|Cần 1,5 tr vàng");
        assertFalse(out, out.contains("! popup"));
        assertTrue(AutoUpGrade.isupgrade);
        // 1,500,000,000 is more than the 1,000,000,000 held, so the upgrade stops with "Không đủ
        // vàng."
        out = play("popup Nâng cấp|Cần 1.500.000.000 vàng", "wait 600");
        assertTrue(out.contains("[info] Không đủ vàng."));
        assertFalse(AutoUpGrade.isupgrade);
        play("chat anhanvang", "combine 0", "choose 1", "choose 7", "wait 300", "popup Nâng cấp|Cần 1.500.000.000 vàng");
        out = until(() -> !AutoUpGrade.isupgrade, 6000); // the exchange at home gives nothing
        assertTrue(out.contains("> confirmMenu(0, 0)"));
        assertFalse(AutoUpGrade.isupgrade);
    }

    @Test
    public void gemPopupStopsTheStars() throws Exception {
        // Five gems, an item with option 107 at 8 and 102 at 1, and five stones. Combining the
        // item alone gives the star job nothing to put in.
        play("map 5", "me luong=5", "bag id=32 type=0 name=Giày opt=107:8,102:1", "bag id=441 type=30 name=Đá qty=5", "combine 0", "choose 0",
                "wait 300");
        assertFalse(AutoEpSao.isRuning); // one entry: nothing to put in
        // A popup needing 10 gems with only 5 held stops the job. Stones go one per star, so at
        // least 3 of 5 must be left.
        play("combine 0,1", "choose 0", "wait 100", "popup Ép sao|Cần 10 ngọc");
        String out = until(() -> !AutoEpSao.isRuning, 4000);
        assertTrue(out.contains("[info] Không đủ ngọc."));
        assertTrue(GameChar.myChar.bagItems[1].quantity >= 3);
    }

    @Test
    public void specialSkillPercentAndPower() throws Exception {
        // With 20 billion power, a range of 5% to 10% and a current 9%, max becomes 10. Rerolling
        // goes on because 9 is under 10.
        play("me sm=20000000000", "specialtab", "specialskills Tăng 5% đến 10% HP", "special Tăng 9% HP", "row 0 0", "choose 0", "choose 1", "wait 800");
        assertEquals(10, AutoNoiTai.max);
        assertTrue("still rerolling", AutoNoiTai.isnoitai);
        AutoNoiTai.isnoitai = false;
        // Typing "abc" must give "Không hợp lệ". With power 1000, the third option must report
        // that it needs 10ty power.
        String out = play("specialtab", "row 0 0", "choose 1", "choose 0", "type abc", "me sm=1000", "specialtab", "row 0 0", "choose 2", "choose 0", "wait 500");
        assertTrue(out.contains("[dialog] Không hợp lệ"));
        assertTrue(out, out.contains("[info] Cần 10ty sức mạnh để mở."));
    }

    @Test
    public void dropAndSaleKeepStarSetAndGodItems() throws Exception {
        // Slots 0 to 6 hold a star item (107), a set item, a god item, a plain áo, a stone of type
        // 14, a bean of type 6 and a sellable item worth 10.
        play("bag id=30 name=Áo_sao opt=107:1", "bag id=31 name=Áo_x opt=200:1:Set_Thiên", "bag id=32 name=Áo_thần", "bag id=33 name=Áo_vải",
                "bag id=34 type=14 name=Đá_thần", "bag id=35 type=6 name=Đậu", "bag id=36 type=1 name=Quần coin=10");
        // The drop list "áo;đá" removes slots 3 and 4, even though slot 4's name contains thần.
        // Slots 0, 1 and 2 are kept as star, set and god items, and slot 5 matches nothing.
        play("chat cd", "fill Danh sách vật phẩm vứt (cách nhau ';' )=áo;đá", "press Lưu", "tap 390 120", "choose 8", "choose 4");
        until(() -> bag(3) == null && bag(4) == null, 5000);
        // bando sells slot 6, the only one with a price. The loop then checks that slots 0, 1, 2
        // and 5 survived both jobs.
        play("chat bando");
        until(() -> bag(6) == null, 4000);
        for (int i : new int[] {0, 1, 2, 5}) {
            assertTrue("slot " + i, bag(i) != null);
        }
    }

    private static game.BagItem bag(int i) {
        return GameChar.myChar.bagItems[i];
    }
}
