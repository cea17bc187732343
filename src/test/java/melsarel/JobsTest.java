/*
 * Drives each mod feature through scripted client events and checks the calls and messages it
 * produces. Each test feeds event lines to play or until and searches the returned text for calls
 * marked "> ", client lines, info lines and menu lines. Statics such as UglyBoy flags, the Xmap
 * singleton, SetDo.set and ClanMember.list live on from test to test, so several tests put them
 * back when they finish.
 */
package melsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import g.ChatManager;
import g.GameChar;
import i.GameMain;
import melsarel.Auto.AutoItem;
import melsarel.Auto.AutoNoiTai;
import melsarel.Auto.AutoUpGrade;
import melsarel.Auto.AutoXinDau;
import melsarel.Xmapp.Xmap;
import org.junit.Test;

/** One short test a job of the mod, driven through the client stand-in as the start drives it. */
public class JobsTest extends ModTest {
    /**
     * Underscores in script names appear as spaces: "Khủng_long" is matched as "Khủng long" later.
     * The SKILL line puts skill id 0 in slot 0, so its cast shows as "cast skill 0".
     */
    private static final String MOB = "mob id=1 templateId=5 name=Khủng_long x=260 y=300";
    private static final String SKILL = "skill slot=0 id=0 type=1 cooldown=100 dx=100";

    /**
     * Boot must write the defaults (hpttnl 40, isDoBoss "0") and then read them back. The skill
     * bar layout is kept per character: B has no layout, so slot 3 stays empty, and returning to A
     * restores skill 4.
     */
    @Test
    public void startUpWritesDefaultsThenLoadsThem() throws Exception {
        // Clearing instan makes boot start a new mod thread, and zeroing hpttnl means reading 40
        // proves the defaults were loaded.
        Thread old = UglyBoy.instan;
        UglyBoy.instan = null;
        UglyBoy.hpttnl = 0;
        start.Play.boot();
        old.stop(); // one mod thread, as in the client
        assertEquals("Done", Rms.LoadRmsString("loadDefaultGame"));
        assertEquals(40, UglyBoy.hpttnl);
        assertEquals("0", Rms.LoadRmsString("isDoBoss"));
        assertNotNull(UglyBoy.cmdMenu);
        play("me name=A", SKILL, "skill slot=3 id=4 type=1");
        ChatManager.onScreenSkills = new e.CharSkill[10]; // a later start
        play("me name=B", "skill id=4 type=1");
        assertEquals(null, ChatManager.onScreenSkills[3]); // another character: no bar laid out
        play("me name=A");
        assertEquals(4, ChatManager.onScreenSkills[3].template.id);
    }

    /**
     * Of the three ground items, 8 has another owner and 9 has template 343; 7 is picked up even
     * though it lies farther away at x=250.
     */
    @Test
    public void anhatWalksToTheNearestFreeItemAndPicksItUp() throws Exception {
        String out = play("me x=200 y=300", "ground id=8 tpl=12 owner=55 x=210 y=300", "ground id=9 tpl=343 x=205 y=300",
                "ground id=7 tpl=77 x=250 y=300", "chat anhat", "wait 1200");
        assertTrue(out.contains("> pickItem(7)"));
        assertFalse(out.contains("> pickItem(8)"));
        assertFalse(out.contains("> pickItem(9)"));
    }

    /**
     * The boss at x=251 is nearer than the mob at 260, yet the ordinary mob is focused, walked to
     * and struck.
     */
    @Test
    public void tsFocusesTheNearestMobWalksThereAndCasts() throws Exception {
        String out = play("me x=100 y=300", SKILL, MOB, "mob id=2 templateId=6 isBoss=1 x=251 y=300", "chat ts", "wait 2500");
        assertTrue(out.contains("> charMove(260, 300)"));
        assertEquals("Khủng long", GameChar.myChar.mobFocus.name);
        assertTrue(out.contains("[client] cast skill 0"));
    }

    /**
     * The kill-list message must carry the focused mob's name with the underscore turned into a
     * space.
     */
    @Test
    public void addPutsTheFocusedKindOnTheKillList() throws Exception {
        String out = play(MOB, "focus 0", "chat add");
        assertTrue(out.contains("Them Khủng long vao danh sach tan sat"));
    }

    /**
     * With mob 1 focused, ak must send an attack with the expected arguments within 600 ms.
     */
    @Test
    public void akAttacksTheFocusedMob() throws Exception {
        String out = play(SKILL, MOB, "focus 0", "chat ak", "wait 600");
        assertTrue(out.contains("> sendPlayerAttack(1, 0, 1)"));
    }

    /**
     * A mob 500 away is reached by a move straight to its position, then struck.
     */
    @Test
    public void tdltWalksToTheMobThroughXmapAndStrikes() throws Exception {
        String out = play("me x=0 y=300", SKILL, "mob id=1 templateId=5 name=A x=500 y=300", "chat tdlt", "wait 800");
        assertTrue(out.contains("> charMove(500, 300)"));
        assertTrue(out.contains("[client] cast skill 0"));
    }

    /**
     * With no mob, tdlt does nothing and kvt still pulls x from 180 back to 100. After kvt is
     * switched off, a mob with hp 0 gets no cast.
     */
    @Test
    public void tdltWithoutALiveMobStrikesNothingAndLetsKvtHold() throws Exception {
        // The second kvt, in the next play, switches holding off again.
        play("me x=100 y=300", SKILL, "chat tdlt", "chat kvt", "me x=180", "wait 400");
        assertEquals(100, GameChar.myChar.x);
        String out = play("chat kvt", "mob id=1 templateId=5 name=A x=120 y=300 hp=0", "wait 500", "chat tdlt");
        assertFalse(out.contains("[client] cast skill"));
    }

    @Test
    public void skillNUsesThatSlot() throws Exception {
        // skill2 casts the skill in slot 1, so the number counts slots from 1.
        String out = play(SKILL, "skill slot=1 id=2 type=1", "chat skill2", "wait 500");
        assertTrue(out.contains("[client] cast skill 2"));
    }

    @Test
    public void moveCommandsAndSpeeds() throws Exception {
        // r20 adds 20 to x (100 to 120) and u5 takes 5 from y (300 to 295). s5 sets speed 5, and
        // speed40 is expected to leave speedgame at 60.
        play("me x=100 y=300", "chat r20", "chat u5", "chat s5", "chat speed40", "wait 300");
        assertEquals(120, GameChar.myChar.x);
        assertEquals(295, GameChar.myChar.y);
        assertEquals(5, GameChar.myChar.speed);
        assertEquals(60, UglyBoy.speedgame);
    }

    @Test
    public void mkhoaButtonsMoveAndGoToTheFocus() throws Exception {
        // A tap at (120, 100) on the mkhoa buttons moves x from 100 to 150. The second play taps
        // another button with a mob focused, and expects a move to the mob at (260, 300).
        play("me x=100 y=300", "chat mkhoa", "tap 120 100");
        assertEquals(150, GameChar.myChar.x);
        String out = play(MOB, "focus 0", "tap 300 100", "chat mkhoa");
        assertTrue(out.contains("> charMove(260, 300)"));
    }

    @Test
    public void kvtHoldsThePosition() throws Exception {
        // kvt pulls the character from 180 back to the 100 where holding began; the last kvt turns
        // holding off for later tests.
        play("me x=100 y=300", "chat kvt", "me x=180", "wait 400");
        assertEquals(100, GameChar.myChar.x);
        play("chat kvt");
    }

    @Test
    public void cmapTapOnAWaypointWalksThere() throws Exception {
        // The tap before cmap opens the list lands on nothing; once the list is shown, the same
        // spot walks to the waypoint at (35, 340). cmap is reset so later taps aren't caught.
        String out = play("tap 50 75", "chat cmap", "wait 300");
        assertFalse(out.contains("> charMove(")); // the tap before the list hit nothing and is forgotten
        out = play("tap 50 75");
        MenuPro.cmap = false;
        assertTrue(out.contains("> charMove(35, 340)"));
    }

    @Test
    public void zoneNpcAndSpecialSkillCommands() throws Exception {
        // k2 moves to zone 2, npc5 opens npc 5's menu and ee sends the special skill. The x set
        // just before is expected to stay 321.
        String out = play("zones 3,1,0", "me x=321", "chat k2", "chat npc5", "chat ee");
        assertEquals(2, TileMap.zoneId());
        assertEquals(321, GameChar.myChar.x);
        assertTrue(out.contains("> openMenu(5)"));
        assertTrue(out.contains("> speacialSkill(0)"));
    }

    @Test
    public void menuButtonOpensTheMenuAndXmapPanelTravels() throws Exception {
        // Tapping (390, 120) opens the menu, choice 3 opens the map panel, and the row taps pick a
        // group and then a map. No "! row" line may appear, and the trip must end on map 1.
        String out = play("tap 390 120", "choose 3", "row 0 -1", "row 0 0", "row 0 2", "wait 2000");
        assertFalse(out, out.contains("! row"));
        assertTrue(out.contains("[menu] 0:Bông tai | 1:Đổi Khu"));
        assertEquals(1, TileMap.mapId());
        assertTrue(out.contains("[info] Đã tới Đồi Cỏ"));
    }

    @Test
    public void goTravelsEachHopInOrder() throws Exception {
        // go5 has to pass through map 0 and map 1 before 5, in that order, and isXmap must be
        // cleared once it arrives.
        String out = play("chat go5", "wait 3000");
        assertEquals(5, TileMap.mapId());
        int a = out.indexOf("[map] 0 "), b = out.indexOf("[map] 1 "), c = out.indexOf("[map] 5 ");
        assertTrue(a > 0 && a < b && b < c);
        assertFalse(Xmap.gI().isXmap);
    }

    @Test
    public void csbUsesTheCapsule() throws Exception {
        // With a template-193 item in the bag and csb on, the route is skipped in favour of a map
        // request for 104. isCSB is put back because the Xmap singleton is shared with other
        // tests.
        String out = play("bag id=193 name=Capsule qty=2", "chat csb", "chat go104", "wait 1200");
        Xmap.gI().isCSB = false;
        assertTrue(out.contains("> requestMapSelect(104)"));
        assertEquals(104, TileMap.mapId());
    }

    @Test
    public void testCommandGoesHome() throws Exception {
        // Starting from map 5, the test command is expected to end on map 21.
        play("map 5", "chat test", "wait 1000");
        assertEquals(21, TileMap.mapId());
    }

    @Test
    public void gobackReturnsToTheRememberedSpot() throws Exception {
        // The first goback remembers map 1; after moving to 21, the second goback travels back to
        // it.
        String out = play("map 1", "chat goback", "map 21", "wait 3000", "chat goback");
        assertTrue(out.contains("[map] 1 Đồi Cỏ zone 0"));
        assertEquals(1, TileMap.mapId());
    }

    @Test
    public void bossAnnouncementIsListedAndFbossFocusesTheBoss() throws Exception {
        // The announcement becomes an mBoss whose text joins the boss name and place with '-', and
        // whose mapId 1 comes from the map name. The second fboss and sb switch both features off.
        play("chat sb", "announce Boss Kuku vừa xuất hiện tại Đồi Cỏ khu 2");
        mBoss boss = SanBoss.gI().listBoss.lastElement();
        play("player id=-5 name=Kuku hp=400 x=300 y=300", "chat fboss", "wait 300", "chat fboss", "chat sb");
        assertEquals("Kuku", GameChar.myChar.charFocus.name);
        assertEquals(1, boss.mapId);
        assertEquals("Boss Kuku-Đồi Cỏ khu 2", boss.getText());
    }

    @Test
    public void bossZoneSearchEndsAtTheLastZone() throws Exception {
        // Zone search, turned on from the settings screen, is expected to try zone 2 and then
        // report that no boss was found once it runs out of zones.
        play("chat sb", "announce Boss Kuku vừa xuất hiện tại Đồi Cỏ khu 2", "chat cd", "tick Tự động dò khu boss", "press Lưu",
                "map 1 0", "zones 3,0,5");
        String out = until(() -> !SanBoss.gI().isDoBoss, 8000);
        assertTrue(out.contains("> requestChangeZone(2, 0)"));
        assertTrue(out.contains("[info] Không tìm thấy boss"));
    }

    /**
     * The member may receive 3 beans, so exactly three donations to clan 9 are sent and the box
     * keeps 5 - 3 = 2. The member list is cleared for later tests.
     */
    @Test
    public void acdHarvestsStoresAndGivesBeansUntilTheMemberIsFull() throws Exception {
        play("tree 5", "clan id=9 playerId=77 type=1 received=0 maxReceive=3", "chat acd");
        clan.ClanMember m = (clan.ClanMember) clan.ClanMember.list.lastElement();
        String out = until(() -> m.received == 3, 5000);
        out = play("wait 1000", "chat acd");
        clan.ClanMember.list.clear();
        assertTrue(out.contains("[client] perform 888392\n> menu(4, 0, 0)"));
        assertEquals(3, out.split("> clanDonate\\(9\\)").length - 1);
        assertEquals(2, GameChar.myChar.arrItemBox[0].quantity);
    }

    @Test
    public void petSpeechAsksForBeans() throws Exception {
        // A pet line asking for beans makes the bean in bag slot 0 get used.
        String out = play("bag id=13 type=6 name=Đậu qty=5", "pet hp=10", "petsay Sư phụ ơi cho con đậu");
        assertTrue(out.contains("> useItem(0, 1, 0, -1)"));
    }

    @Test
    public void petCallToAttackStrikesAMobNotThePet() throws Exception {
        // The pet's call to attack must strike the mob; the second attack pattern must never
        // appear.
        String out = play(SKILL, "pet name=Bé x=120 y=300", MOB, "petsay Sao sư phụ không đánh đi", "wait 600");
        assertTrue(out.contains("> sendPlayerAttack(1, 0, 1)"));
        assertFalse(out.contains("> sendPlayerAttack(0, 1, 2)"));
    }

    @Test
    public void petInfoShowsThePetView() throws Exception {
        // A pet being present leads to a pet info request and the pet view panel within 1.5 s.
        String out = play("pet name=Bé", "wait 1500");
        assertTrue(out.contains("> petInfo()"));
        assertTrue(out.contains("[panel] pet view Bé"));
    }

    @Test
    public void itemBuffIsReusedWhenItsEffectEnds() throws Exception {
        // abh is expected to use the template-382 item from slot 0 within 800 ms.
        String out = play("bag id=382 name=Bổ_huyết qty=3", "chat abh", "wait 800");
        assertTrue(out.contains("> useItem(0, 1, 0, -1)"));
    }

    @Test
    public void aktAndBanvangAreConsumedAsCommands() throws Exception {
        // Both words are handled as commands rather than sent as chat. akt with no item reports
        // that none is held.
        String out = play("chat akt", "chat banvang");
        assertFalse(out.contains("> chat(akt)"));
        assertFalse(out.contains("> chat(banvang)"));
        assertTrue(out.contains("[info] Không có khẩu trang"));
    }

    @Test
    public void detectorEntryOfTheAutoItemMenu() throws Exception {
        // Menu path 8, 1, 6 toggles the detector item. With no template-379 item it only reports
        // the lack; with one it turns AutoItem.isMD on.
        String out = play("tap 390 120", "choose 8", "choose 1", "choose 6");
        assertTrue(out.contains("[info] Không có máy dò"));
        out = play("bag id=379 name=Máy_dò qty=3", "tap 390 120", "choose 8", "choose 1", "choose 6");
        assertTrue(out.contains("[info] Auto dùng máy dò [Bật]"));
        assertTrue(AutoItem.isMD);
    }

    @Test
    public void ahsWakesUpOnDeath() throws Exception {
        // A death with luong 5 and ahs on leads to a wake-up request; ahoisinh is reset
        // afterwards.
        String out = play("me luong=5", "chat ahs", "me hp=0", "wait 1500");
        UglyBoy.ahoisinh = false;
        assertTrue(out.contains("> wakeUpFromDead()"));
    }

    @Test
    public void alogInLogsBackAfterADisconnect() throws Exception {
        // timeLogin is private, so reflection cuts it to 500 ms and the relogin fits inside 2.5 s.
        // islogin is reset afterwards.
        java.lang.reflect.Field t = melsarel.Auto.AutoLogin.class.getDeclaredField("timeLogin");
        t.setAccessible(true);
        t.set(null, 500L);
        String out = play("chat alogin", "disconnect", "wait 2500");
        melsarel.Auto.AutoLogin.islogin = false;
        assertTrue(out.contains("[screen] login to server 3"));
        assertEquals(null, GameMain.currentScreen);
    }

    @Test
    public void zoomAsksForARestartAndRefusesWrongValues() throws Exception {
        // zoom3 is saved and asks for a restart, while zoom9 is refused because only 1 to 4 are
        // allowed.
        String out = play("chat zoom3", "chat zoom9");
        assertEquals("3", Rms.LoadRmsString("zoom"));
        assertTrue(out.contains("[dialog] Vui Lòng Khởi Động Lại Game."));
        assertTrue(out.contains("[dialog] ZoomLevel chỉ từ 1 tới 4."));
    }

    @Test
    public void settingsScreenSavesTheTickedBoxes() throws Exception {
        // Saving stores a ticked box as "1" and a filled number straight into UglyBoy.hpttnl.
        play("chat cd", "tick Né Boss", "fill HP(%)=55", "press Lưu");
        assertEquals("1", Rms.LoadRmsString("neboss"));
        assertEquals(55, UglyBoy.hpttnl);
    }

    @Test
    public void frameShowsTheHudAndTheAura() throws Exception {
        java.io.File f = java.io.File.createTempFile("frame", ".png");
        // A frame is rendered to a PNG, the pixel at (729, 227) must have the expected colour, and
        // the aura images must be loaded.
        play(SKILL, "frame " + f.getPath());
        byte[] png = java.nio.file.Files.readAllBytes(f.toPath());
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(0xFF1E3C8C, b.getPixel(729, 227));
        assertTrue(Char.imgSusano[0] != null);
    }

    @Test
    public void atcChatsTheSavedText() throws Exception {
        String out = play("chat atc"); // a fresh install has no text yet
        assertTrue(out.endsWith("[info] Không có nội dung để chat.\n"));
        // The text saved from the settings screen is chatted; the second atc stops it.
        out = play("chat cd", "fill Nhập nội dung chat=xin chào", "press Lưu", "chat atc", "wait 400", "chat atc");
        assertTrue(out.contains("> chat(xin chào)"));
    }

    @Test
    public void earringMenuUsesItem454() throws Exception {
        // Menu choice 0 uses the template-454 item from bag slot 0.
        String out = play("bag id=454 name=Bông_tai", "tap 390 120", "choose 0");
        assertTrue(out.contains("> useItem(0, 1, 0, -1)"));
    }

    @Test
    public void potentialIsAddedInSteps() throws Exception {
        // From 12000 potential, points go in with upPotential(0, 10) until the remaining 1100
        // isn't enough, which ends with the shortage message.
        String out = play("me tiemNang=12000", "tap 390 120", "choose 8", "choose 7", "choose 0", "wait 800");
        assertTrue(out.contains("> upPotential(0, 10)"));
        assertTrue(out.contains("[info] Không đủ tiềm năng"));
        assertEquals(1100, GameChar.myChar.tiemNang);
    }

    @Test
    public void petGoesHomeWhenUnmerged() throws Exception {
        // Choice 0 under menu 8, followed by pet status 1, sends pet status 3; petgohome is reset.
        String out = play("tap 390 120", "choose 8", "choose 0", "petstatus 1");
        UglyBoy.petgohome = false;
        assertTrue(out.contains("> petStatus(3)"));
    }

    @Test
    public void autoSellPanelTakesThePrice() throws Exception {
        // Row 1, 1 of the sell panel prompts for a price, and the typed 500 lands in AutoSell.gia.
        String out = play("chat asell", "row 1 -1", "row 1 1", "type 500");
        assertFalse(out, out.contains("! row"));
        assertTrue(out.contains("[prompt] Nhập giá để bot giao dịch"));
        assertEquals(500, melsarel.Auto.AutoSell.gia);
    }

    @Test
    public void itemMenusBuyManyAndUseUntilGone() throws Exception {
        // Buying 3 at 100 coin each leaves xu at 1000 - 300 = 700. The second play uses the stack
        // until it is gone.
        String out = play("me xu=1000", "shop id=20 name=Áo coin=100", "shopitem 0", "choose 0", "type 3", "wait 1000");
        assertTrue(out.contains("[prompt] Nhập số lượng cần mua"));
        assertEquals(3, GameChar.myChar.bagItems[0].quantity);
        assertEquals(700, GameChar.myChar.xu);
        out = play("bagitem 0", "choose 0", "wait 1600");
        assertTrue(out.contains("[info] Hết Áo"));
    }

    @Test
    public void nhapNrCombinesSevenBallsIntoTheNext() throws Exception {
        // 14 balls of template 16 combine seven at a time into 14 / 7 = 2 of the next kind in slot
        // 1, and then the run ends.
        play("bag id=16 type=12 name=NR qty=14", "combine 0", "choose 0");
        String out = until(() -> !melsarel.Auto.AutoNR.gI().startNhap, 4000);
        assertEquals(2, GameChar.myChar.bagItems[1].quantity);
        assertTrue(out.contains("[info] Hết ngọc rồng, kết thúc."));
    }

    @Test
    public void combineMenuDependsOnTheMap() throws Exception {
        // The combine menu on map 5 differs from the one on map 1.
        String out = play("map 5", "combine", "map 1", "combine");
        assertTrue(out.contains("[menu] 0:Ép sao | 1:Đục Lỗ | 2:Thường"));
        assertTrue(out.contains("[menu] 0:Nhập NR | 1:Thường"));
    }

    @Test
    public void specialSkillTabOpensTheRerollMenu() throws Exception {
        // Row 0, 1 of the special tab is expected to show the three-way reroll menu.
        String out = play("specialtab", "specialskills Tăng 5% HP;Tăng 10% SD", "row 0 1");
        assertTrue(out.contains("[menu] 0:Mở max | 1:Mở Tùy Chọn | 2:Mở"));
    }

    @Test
    public void autodtOpensTheBarracksNpcAndConfirms() throws Exception {
        // On map 27, autodt goes to npc 25 and confirms choice 0; the second autodt stops it.
        String out = play("map 27", "npc id=25 x=200 y=300 menu=Vào;Thôi", "chat autodt", "wait 1200", "chat autodt");
        assertTrue(out.contains("> confirmMenu(25, 0)"));
    }

    @Test
    public void luckyDrawMenu() throws Exception {
        // vq is expected to open the three-choice lucky draw menu.
        String out = play("chat vq");
        assertTrue(out.contains("[menu] 0:Mở thường | 1:Mở đặc biệt | 2:Nhận đồ."));
    }

    @Test
    public void setDoAddsAndRemovesAPieceOnEverySetsTab() throws Exception {
        // The sets list is static, so it is cleared and refilled with three empty six-slot sets
        // before the piece is added to set 2 and then removed.
        java.util.List<game.BagItem[]> sets = melsarel.Auto.SetDo.set;
        sets.clear();
        for (int i = 0; i < 3; i++) sets.add(new game.BagItem[6]);
        play("bag id=30 type=0 name=Áo", "tap 390 120", "choose 4", "choose 0", "row 0 7", "choose 2");
        assertEquals(30, sets.get(2)[0].template.id);
        play("row 3 0", "choose 0");
        assertEquals(null, sets.get(2)[0]);
    }

    @Test
    public void autobikiepUsesTheTtnlSkillWhereverItSits() throws Exception {
        // With hp 10 on planet 2, the skill with id 8 in slot 0 is expected to be cast.
        String out = play("me planet=2 hp=10", "skill slot=0 id=8 type=0 cooldown=100", "chat autobikiep", "wait 1200", "chat autobikiep");
        assertTrue(out, out.contains("[client] cast skill 8"));
    }

    @Test
    public void axdAndAxd2AskTheClanForBeans() throws Exception {
        // axd is expected to send clan message 1 with null text, and axd2 to send it with empty
        // text followed by a map reload.
        String out = play("chat axd", "wait 300", "chat axd", "chat axd2", "wait 2500", "chat axd2");
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof AutoXinDau) t.interrupt(); // its 26 s wait before logging in again
        }
        assertTrue(out.contains("> clanMessage(1, null, -1)"));
        assertTrue(out.contains("> clanMessage(1, , -1)\n[client] map reload"));
    }

    @Test
    public void beanBuffByHpPercent() throws Exception {
        // Hp 30 is below the 50 % just saved, so one bean is eaten: hp becomes 100 and the stack
        // drops from 2 to 1.
        play("me hp=30", "bag id=13 type=6 name=Đậu qty=2", "chat cd", "tick Auto buff đậu theo HP/MP", "fill HP(%)=50", "press Lưu", "wait 300");
        assertEquals(100, GameChar.myChar.hp);
        assertEquals(1, GameChar.myChar.bagItems[0].quantity);
    }

    @Test
    public void homeHarvestWhenOutOfBeans() throws Exception {
        // Starting at home, the beans are harvested where it stands. After slot 0 is cleared on
        // map 0 zone 2, the mod fetches 1200 beans and must end back in zone 2.
        String home = play("tree 1200", "chat cd", "tick Auto về nhà thu đậu", "press Lưu", "wait 2000");
        assertFalse(home, home.contains("map -1")); // started at home: the beans are kept there
        GameChar.myChar.bagItems[0] = null;
        play("map 0 2", "tree 1200");
        String out = until(() -> ChatManager.mapId == 0 && ChatManager.zoneId == 2 && GameChar.myChar.bagItems[0] != null, 12000);
        assertTrue(out.contains("[server] bag: Đậu thần x1200"));
        assertEquals(2, TileMap.zoneId());
    }

    @Test
    public void adtUsesTheEarringWhenHpIsLow() throws Exception {
        // With an earring stack and the box ticked, hp 10 makes adt use the item from slot 0.
        String out = play("pet name=Bé", "bag id=454 name=Bông_tai qty=5", "chat cd", "tick Auto dùng bông tai khi hết HP/MP khi up đệ",
                "press Lưu", "me hp=10", "chat adt", "wait 800", "chat adt");
        assertTrue(out.contains("> useItem(0, 1, 0, -1)"));
    }

    @Test
    public void hsnmRevivesTheDeadPet() throws Exception {
        // On planet 1, a pet with hp 0 makes hsnm cast the skill with id 7.
        String out = play("me planet=1", "pet name=Bé hp=0", "skill slot=0 id=7 type=1 cooldown=100", "chat hsnm", "wait 500", "chat hsnm");
        assertTrue(out.contains("[client] cast skill 7"));
    }

    @Test
    public void ctgChatsToTheWorldAtTheSetSpeed() throws Exception {
        // At one message a second over 1.5 s, the split yields more than 2 parts, which means at
        // least two world chats.
        String out = play("chat cd", "fill Nhập nội dung chat=bán đồ", "fill Tốc Độ Chat Thế Giới (tính bằng giây)=1", "press Lưu",
                "chat ctg", "wait 1500", "chat ctg");
        assertTrue(out.split("> chatGlobal\\(bán đồ\\)").length > 2);
    }

    @Test
    public void autocskbBuysDetectorsAtMap102AndUsesOne() throws Exception {
        // From map 24 zone 1, ten detectors at 1000 each take xu from 100000 to 90000. One is
        // used, leaving 9, and the trip returns to zone 1.
        play("map 24 1", "me xu=100000", "shop id=379 name=Máy_dò coin=1000", "npc id=37 map=102 x=500 y=300 menu=Nói_chuyện;Cửa_hàng",
                "chat cd", "tick Auto mua máy dò (lúc up cskb)", "tick Auto Cất Bổ Huyết", "press Lưu", "chat autocskb");
        game.BagItem[] bag = GameChar.myChar.bagItems;
        String out = until(() -> ChatManager.zoneId == 1 && !AutoItem.isBuyMD && bag[0] != null && bag[0].quantity == 9, 15000);
        assertTrue(out.contains("> confirmMenu(37, 1)"));
        assertTrue(out.contains("[server] bag: Máy dò x10"));
        assertTrue(out.contains("> useItem(0, 1, 0, -1)"));
        assertEquals(90000, GameChar.myChar.xu);
    }

    @Test
    public void opencskbOpensEveryCapsule() throws Exception {
        // Every template-380 item is opened until bag slot 0 is empty and the run reports it.
        String out = play("bag id=380 name=Capsule qty=2", "chat opencskb", "wait 2500");
        assertTrue(out.contains("[info] Hết cskb"));
        assertEquals(null, GameChar.myChar.bagItems[0]);
    }

    @Test
    public void fullStacksAreStoredAtHome() throws Exception {
        // The full stack of 99 is stored in the box exactly once. The character must then be on
        // map 0 zone 2.
        play("map 0 2", "npc id=3 map=21 x=400 y=300 menu=Rương", "bag id=382 name=Bổ_huyết qty=99", "bag id=380 name=Capsule qty=50",
                "chat cd", "tick Auto Cất Bổ Huyết", "press Lưu", "chat opencskb");
        String out = until(() -> GameChar.myChar.arrItemBox[0] != null && ChatManager.zoneId == 2, 12000);
        assertTrue(out.contains("> getItem(1, 0)"));
        assertEquals(1, out.split("Bắt Đầu Cất Đồ").length - 1);
        assertEquals(382, GameChar.myChar.arrItemBox[0].template.id);
        assertEquals(0, TileMap.mapId());
    }

    @Test
    public void goirongCallsTheDragon() throws Exception {
        // Seven balls let goirong choose the call entry; isCallingRongThan is reset for later
        // tests.
        String out = play("bag id=14 name=Ngọc_rồng qty=7", "chat goirong", "wait 800");
        assertTrue(out.contains("[menu] chose Gọi rồng thần"));
        assertTrue(GameScr.isMeCallRongThan());
        ChatManager.getInstance().isCallingRongThan = false;
    }

    @Test
    public void luckyDrawSpinsUntilTheGemsRunOut() throws Exception {
        // Spinning goes on until luong drops from 50 to 2.
        play("npc id=19 x=250 y=300 menu=Rương_phụ;Vòng_quay", "me luong=50", "crackball 1 4", "chat vq", "choose 0");
        String out = until(() -> out().contains("[info] Xong."), 9000);
        assertTrue(out.contains("> sendCrackBall(2, 7)"));
        assertEquals(2, GameChar.myChar.luong);
        out = play("me luong=30", "chat vq", "choose 0", "wait 1200"); // a second run: the screen is closed, so "quay" twice, then the type
        // A split count of 4 means three confirmMenu(19, 1) calls after the last "Mở thường"
        // choice.
        assertEquals(4, out.substring(out.lastIndexOf("[menu] chose Mở thường")).split("> confirmMenu\\(19, 1\\)").length);
    }

    @Test
    public void upgradeAddsHolesUntilTheTarget() throws Exception {
        // Starting from option 107 at 2, upgrading is expected to stop with that option at 4.
        play("map 5", "bag id=30 type=0 name=Áo opt=107:2", "combine 0", "choose 1", "choose 3");
        String out = until(() -> !AutoUpGrade.isupgrade, 6000);
        assertEquals(4, GameChar.myChar.bagItems[0].options[0].param);
        assertTrue(out.contains("[info] Xong"));
    }

    @Test
    public void specialSkillRerollsUntilTheMaxPercent() throws Exception {
        // "7.5" can't be parsed as an int, and that shows as an error toast without stopping the
        // run. Rerolling carries on past 7 % and ends at 10 %, the top of the range, with isnoitai
        // cleared.
        String out = play("me sm=20000000000", "specialtab", "specialskills Tăng 5% đến 10% HP", "special Tăng 7.5% HP",
                "row 0 0", "choose 0", "choose 1", "wait 400", "special Tăng 7% HP", "wait 1000", "special Tăng 10% HP", "wait 1000");
        assertTrue(out.contains("[toast] Lỗi: For input string: \"7.5\""));
        assertTrue(out.contains("> confirmMenu(5, 1)"));
        assertTrue(out.contains("[info] Xong"));
        assertFalse(AutoNoiTai.isnoitai);
    }

    @Test
    public void autoSellTradeAddsThePaidItemsLocksAndAccepts() throws Exception {
        // The item offer must come before the lock, and the lock before the accept. The 2500
        // offered is expected to come out as 20 items.
        String out = play("bag id=220 name=Đá qty=50", "player id=77 name=Buyer", "chat asell", "row 0 7", "choose 0", "type 10",
                "row 1 2", "type 1000", "chat autosell", "tradeinvite 77", "tradeopen", "offer money=2500 lock=1", "wait 1800");
        assertTrue(out.contains("> trade(1, 77, -1, -1)"));
        assertTrue(out.indexOf("> trade(2, -1, 0, 20)") < out.indexOf("> trade(5, -1, -1, -1)"));
        assertTrue(out.indexOf("> trade(5, -1, -1, -1)") < out.indexOf("> trade(7, -1, -1, -1)"));
    }

    @Test
    public void bandoSellsAllButKeptItems() throws Exception {
        // The item with option 107 is kept in slot 2, and the item with coin 100 is sold for 100.
        String out = play("bag id=29 type=0 name=Quần", "bag id=30 type=0 name=Áo coin=100", "bag id=31 type=0 name=Áo_sao opt=107:3",
                "chat bando", "wait 2500");
        assertTrue(out.contains("[server] sold Áo for 100, gold 100"));
        assertEquals(1, out.split("> saleItem\\(0, 1, 0\\)").length - 1); // refused once, then left
        assertTrue(out.contains("[info] Xong."));
        assertEquals(31, GameChar.myChar.bagItems[2].template.id);
    }

    @Test
    public void fullBagGoesHomeToSellAndComesBack() throws Exception {
        // 18 beans stay and the two junk items at 10 coin each bring xu to 20. The character must
        // end back on map 1 zone 3.
        play("npc id=7 map=0 x=400 y=300 menu=Cửa_hàng", "map 1 3");
        for (int i = 0; i < 20; i++) play("bag id=" + (40 + i) + (i < 18 ? " type=6 name=Đậu" : " name=Rác coin=10"));
        play("chat cd", "tick Về nhà bán đồ khi full rương.", "press Lưu");
        String out = until(() -> GameChar.myChar.xu == 20 && ChatManager.zoneId == 3, 12000);
        assertTrue(out.contains("> confirmMenu(7, 0)"));
        assertEquals(20, GameChar.myChar.xu);
        assertEquals(1, TileMap.mapId());
        assertEquals(3, TileMap.zoneId());
    }

    @Test
    public void dropMenuDropsListedItems() throws Exception {
        // The list names match items whatever their case and with underscores shown as spaces.
        // Quần isn't listed, so it stays in slot 2.
        play("bag id=457 type=27 name=Thỏi_vàng", "bag id=30 name=Áo_vải", "bag id=31 name=Quần", "bag id=194 name=Capsule", "chat cd",
                "fill Danh sách vật phẩm vứt (cách nhau ';' )=thỏi;áo vải;capsule", "press Lưu", "tap 390 120", "choose 8", "choose 4");
        String out = until(() -> out().contains("[info] Xong"), 5000);
        assertEquals(1, out.split("> useItem\\(1, 1, 0, -1\\)").length - 1); // refused once, then left
        assertTrue(out.contains("[server] dropped Áo vải"));
        assertTrue(out.contains("[server] dropped Capsule"));
        assertEquals(31, GameChar.myChar.bagItems[2].template.id);
    }

    @Test
    public void dropWhenTheBagIsFull() throws Exception {
        // A full bag of 20 listed junk items triggers a drop once the box is ticked.
        for (int i = 0; i < 20; i++) play("bag id=" + (40 + i) + " name=Rác");
        String out = play("chat cd", "fill Danh sách vật phẩm vứt (cách nhau ';' )=rác", "tick Auto vứt đồ khi full rương.", "press Lưu", "wait 800");
        assertTrue(out.contains("[server] dropped Rác"));
    }

    @Test
    public void hideMenusRemovePlayersItemsAndMobs() throws Exception {
        // One of the two ground items must stay. Players and mobs are all removed, xoamap is set
        // and susano is toggled off; isSusano is restored for later tests.
        play("player id=77 name=Khách", "ground id=5 tpl=12 owner=77", "ground id=6 tpl=13 owner=1000", MOB);
        for (int i = 0; i < 3; i++) play("tap 390 120", "choose 6", "choose " + i);
        play("wait 400", "tap 390 120", "choose 5", "chat susano");
        assertEquals(0, ChatManager.charsInMap.size());
        assertEquals(1, ChatManager.itemsInMap.size());
        assertEquals(0, ChatManager.mobsInMap.size());
        assertTrue(UglyBoy.xoamap);
        assertFalse(UglyBoy.isSusano);
        UglyBoy.isSusano = true;
    }

    @Test
    public void backgroundPictureIsPickedAndCleared() throws Exception {
        // A pure red 80×48 picture is picked as the background, and frame pixel (790, 470) must
        // come out red. Clearing the background must remove the backgroundimg record.
        java.io.File pic = java.io.File.createTempFile("background", ".png");
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(80, 48, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(pic)) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        java.io.File f = java.io.File.createTempFile("frame", ".png");
        play("chat cd", "press Chọn Ảnh", "pick " + pic.getPath(), "frame " + f.getPath());
        byte[] png = java.nio.file.Files.readAllBytes(f.toPath());
        assertEquals(0xFFFF0000, android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(790, 470));
        play("chat cd", "press Xóa Background");
        assertEquals(null, Rms.LoadRms("backgroundimg"));
    }
}
