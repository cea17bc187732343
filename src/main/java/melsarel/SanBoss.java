package melsarel;

import android.graphics.Color;

import model.MapItem;

import g.GameChar;

import j.ScreenScale;

import java.util.Vector;

import melsarel.Xmapp.Xmap;

public class SanBoss {
    private static boolean isWaiting;
    private static long timeWait;
    public String[] listStr = null;
    private static SanBoss instance;
    public Vector<mBoss> listBoss = new Vector();
    public boolean fboss = false;
    public long timeDelay = 0;
    public long hpKS = 1; // mặc định đơn giản
    public boolean isDoBoss = false;
    public long timeDoBoss = -1;
    public boolean WaitDoBoss = false;

    public int zoneId = -1;

    public int mapId = -1;
    private static long timeWaitStart;

    public static SanBoss gI() {
        if (instance == null) {
            instance = new SanBoss();
        }
        return instance;
    }

    public void Thongbao(String informess){
        if (informess != null && !informess.isEmpty()){
            String noidung = informess.trim();
            if (noidung.toLowerCase().startsWith("boss") && noidung.contains(" vừa xuất hiện tại ")) {
                if (listStr == null || listStr.length <= 0 || checkBoss(noidung.toLowerCase())){
                    String NameBoss = noidung.substring(0, noidung.indexOf(" vừa xuất hiện tại "));
                    String NameMap = noidung.substring(noidung.indexOf(" vừa xuất hiện tại ") + 19);
                    // tên map không kèm phần "khu"
                    String NameMapNoZone = NameMap;
                    if (NameMap.toLowerCase().contains("khu")){
                        NameMapNoZone = NameMap.substring(0, NameMap.toLowerCase().indexOf("khu"));
                    }
                    int mapid = FindIdMapByName(NameMapNoZone.trim());
                    if (listBoss.size() >= 5) {
                        listBoss.remove(0);
                    }
                    listBoss.addElement(new mBoss(NameBoss + "-" + NameMap, mapid, NameMapNoZone));
                }
            }
        }
    }

    public void Paint(ScreenScale g){
        if(listBoss!=null&&UglyBoy.gI().isSb) {
            if(listBoss.size() > 0) {
                for (int i = 0; i < listBoss.size(); i++) {
                    mBoss mBoss = listBoss.elementAt(i);
                    if (mBoss != null) {
                        mFont col = mFont.fontYellow;
                        if (mBoss.mapId == TileMap.mapId()) col = mFont.fontRed;
                        col.DrawString(g, mBoss.getText(), GameCanvas.W(), 10 * i + 50, 1);
                    }
                }
            }
        }
        if(GameScr.vCharInMap()!=null&&GameScr.vCharInMap().size() > 0&&UglyBoy.gI().isSb) {
            int add =0;
            for (int i = 0; i <GameScr.vCharInMap().size(); i++) {
                GameChar boss = (GameChar) GameScr.vCharInMap().elementAt(i);
                if (boss != null && UglyBoy.gI().isSb && Char.isCanAttackOtherPlayer(boss)) {
                    if(listStr == null || listStr.length <= 0 || checkBoss(Char.cName(boss).toLowerCase())) {
                        mFont.fontRed.DrawString(g, Char.cName(boss) + ": " + NinjaUtil.getMoneyConvert(Char.getHP(boss)) + "/" + NinjaUtil.getMoneyConvert(Char.getHPFull(boss)), GameCanvas.W() / 2, (add++) * 10 + 20, 2);
                    }
                }
            }
        }
    }

    public void Paint2(ScreenScale g){
        if(GameScr.vCharInMap()!=null&&GameScr.vCharInMap().size() > 0) {
            for (int i = 0; i <GameScr.vCharInMap().size(); i++) {
                GameChar boss = (GameChar) GameScr.vCharInMap().elementAt(i);
                if (boss != null&&UglyBoy.gI().isSb&&Char.isCanAttackOtherPlayer(boss)) {
                    if(listStr == null || listStr.length <= 0 || checkBoss(Char.cName(boss).toLowerCase())) {
                        g.setColor(Color.RED);
                        g.drawLine(Char.getX(Char.myChar()), Char.getY(Char.myChar()) - Char.getH(Char.myChar()) / 2, Char.getX(boss), Char.getY(boss) - Char.getH(boss) / 2);
                        if (fboss) {
                            if (boss != null && Char.isCanAttackOtherPlayer(boss) && (Char.CharFocus() == null || !Char.isCanAttackOtherPlayer(Char.CharFocus()) || Char.getHP(Char.CharFocus()) > Char.getHP(boss))) {
                                Char.focusManualTo(boss);
                            }
                        }
                    }
                }
                if(boss!=null&&boss.flagType==31){
                    if (TileMap.mapId()>=85&&TileMap.mapId()<=90){
                        g.setColor(Color.BLACK);
                        g.drawLine(Char.getX(Char.myChar()), Char.getY(Char.myChar()) - Char.getH(Char.myChar()) / 2, Char.getX(boss), Char.getY(boss) - Char.getH(boss) / 2);
                    }
                }
            }
        }
        if(GameScr.vItemMap()!=null&&GameScr.vItemMap().size() > 0&&TileMap.mapId()>=85&&TileMap.mapId()<=90) {
            for (int i = 0; i < GameScr.vItemMap().size(); i++) {
                MapItem itemMap = (MapItem)GameScr.vItemMap().elementAt(i);
                if (itemMap != null&&itemMap.template.type==11) {
                    g.setColor(Color.BLACK);
                    g.drawLine(Char.getX(Char.myChar()), Char.getY(Char.myChar()) - Char.getH(Char.myChar()) / 2, itemMap.x, itemMap.y);
                    break;
                }
            }
        }
    }

    public void Update(){
        if (UglyBoy.gI().islockfocus&&UglyBoy.gI().charlock!=null&&Char.CharFocus()!=UglyBoy.gI().charlock){
            if (GameScr.FindCharInMap(Char.charId(UglyBoy.gI().charlock))!=null) {
                Char.myChar().charFocus = UglyBoy.gI().charlock;
                Char.myChar().mobFocus = null;
                Char.myChar().npcFocus = null;
            }
        }

        AutoDoBoss();
        TeleBoss();
    }

    private boolean findBossInMap(){
        if (GameScr.vCharInMap()==null || GameScr.vCharInMap().isEmpty()) return false;
        boolean isBoss = false;
        for (int i = 0; i < GameScr.vCharInMap().size(); i++) {
            GameChar boss = (GameChar) GameScr.vCharInMap().get(i);

            if (boss != null) {
                if (listStr != null && listStr.length > 0 && checkBoss(Char.cName(boss).toLowerCase())) {
                    isBoss = true;
                    break;
                }
            }
            if(boss!=null&&listStr==null&&Char.isCanAttackOtherPlayer(boss)&&boss.pkType == 5){
                isBoss = true;
                break;
            }
        }
        return isBoss;
    }

    private void AutoDoBoss() {
        if(isDoBoss && UglyBoy.gI().isSb && !IsWaiting()) {
            if(!WaitDoBoss && !findBossInMap()) {
                for (int i = 0; i < listBoss.size(); i++) {
                    mBoss mBoss = listBoss.elementAt(i);
                    if (mBoss != null) {
                        if (mBoss.mapId != -1) {
                            if (TileMap.mapId() == mBoss.mapId){
                                WaitDoBoss = true;
                                Service.gI().openZone();
                                Wait(500);
                                return;
                            }
                        }
                    }
                }
            }
            if (WaitDoBoss && GameScr.Zones() != null && System.currentTimeMillis()-timeDoBoss > 1000) {
                if (TileMap.zoneId() < GameScr.Zones().length -1) {
                    Service.gI().ChangeZone(TileMap.zoneId()+1);
                    timeDoBoss = System.currentTimeMillis();
                }
            }
            boolean found = findBossInMap();
            if (found || GameScr.Zones() != null && TileMap.zoneId() >= GameScr.Zones().length - 1){
                WaitDoBoss = false;
                isDoBoss = false;
            }
            if(GameScr.Zones() != null && TileMap.zoneId() >= GameScr.Zones().length - 1 && !found) {
                GameScr.addInfo("Không tìm thấy boss",0);
            }
        }
    }

    private static boolean IsWaiting() {
        if (isWaiting && System.currentTimeMillis() - timeWaitStart > timeWait) {
            isWaiting = false;
        }
        return isWaiting;
    }

    private static void Wait(long time) {
        isWaiting = true;
        timeWaitStart = System.currentTimeMillis();
        timeWait = time;
    }

    private static int FindIdMapByName(String Mapname) {
        for (int i = 0;i<Xmap.gI().mapNames.length;i++) {
            if (Xmap.gI().mapNames[i].toLowerCase().trim().contains(Mapname.toLowerCase())) {
                return i; // trả về chỉ số
            }
        }
        return -1; // nếu không tìm thấy
    }

    public boolean checkBoss(String cName){
        if (listStr == null || listStr.length <= 0){
            return false;
        } else {
            for (int i = 0; i < listStr.length; i++) {
                String name = listStr[i].toLowerCase().trim();
                if (name == null || name.isEmpty()) continue;
                if (cName.contains(name)) return true;
            }
            return false;
        }
    }

    public void LoadData() {
        listStr = null;
        if (Rms.LoadRmsString("boss") != null){
            listStr = Rms.LoadRmsString("boss").toLowerCase().trim().length() > 0 ? Rms.LoadRmsString("boss").toLowerCase().trim().split(";") : null;
        }
    }

    public void TeleBoss(){
        if(!UglyBoy.gI().isSb||!UglyBoy.gI().isTeleBoss){
            return;
        }
        if (findBossInMap()){
            if(Char.CharFocus() != null && Char.getHP(Char.CharFocus()) <= hpKS && Char.getHP(Char.CharFocus()) > 0 && Char.statusMe(Char.CharFocus()) != 14 && Char.statusMe(Char.CharFocus()) != 5 && System.currentTimeMillis() - Skill.LastTimeNextSkill(GameScr.onScreenSkill()[4]) > Skill.Cooldown(GameScr.onScreenSkill()[4])) {
                int bossX = Char.getX(Char.CharFocus());
                int bossY = Char.getY(Char.CharFocus());
                if(mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), bossX, bossY) > Skill.getDx(GameScr.onScreenSkill()[4])) {
                    Xmap.gI().CharMove(bossX, bossY);
                }else {
                    GameScr.doSelectSkill(GameScr.onScreenSkill()[4], true);
                    GameScr.doSelectSkill(GameScr.onScreenSkill()[4], true);
                }
            }
        }
    }
}
