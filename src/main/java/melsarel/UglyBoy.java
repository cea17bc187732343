package melsarel;

import clan.ClanMember;

import android.content.res.AssetManager;
import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import game.BagItem;
import model.MapItem;
import e.MenuItem;
import e.CharSkill;

import g.ChatManager;
import world.Monster;
import g.GameChar;

import h.a.a.ImageDecoder;

import i.GameMain;

import j.ScreenScale;

import popup.PopupManager;

import k.ChatDialog;
import k.Menu;

import melsarel.Auto.AutoBanDo;
import melsarel.Auto.AutoBikiep;
import melsarel.Auto.AutoCrackBall;
import melsarel.Auto.AutoDoanhTrai;
import melsarel.Auto.AutoGoiRong;
import melsarel.Auto.AutoItem;
import melsarel.Auto.AutoKetDau;
import melsarel.Auto.AutoLogin;
import melsarel.Auto.AutoNR;
import melsarel.Auto.AutoNoiTai;
import melsarel.Auto.AutoSell;
import melsarel.Auto.AutoUpGrade;
import melsarel.Auto.AutoVutDo;
import melsarel.Auto.AutoXinDau;
import melsarel.Auto.GoBack;
import melsarel.Auto.SetDo;
import melsarel.Xmapp.Xmap;

import java.util.Vector;

public class UglyBoy extends Thread {
    public static long tdCtg = 20;
    private boolean isWaiting = false;
    AssetManager assetManager;
    private boolean starting = false;
    public static boolean isSusano = true;
    public static long speedgame = 1;
    private boolean anhat = false;
    private boolean tansat = false;
    private boolean isTudanh = false;
    public boolean isChodau = false;
    public boolean isXindau = false;
    private boolean atc = false;
    public boolean isSb = false;
    public boolean isTeleBoss = false;
    public boolean isPemForPet = false;
    private boolean isnesq = false;
    public static boolean autosell = false;
    public static boolean mkhoa = false;
    public static boolean xoamap = false;
    public static boolean ahoisinh = false;
    private long timeanhat = 0;
    private long timetansat = 0;
    private long timeTudanh = 0;
    private long timeXindau = 0;
    private long timeChodau = 0;
    private long timechat = 0;
    public long timepetview = 0;
    private long timensq = 0;
    private boolean findMob = false;
    public int speedC = 8;
    private int typeTansat = 0;
    public static UglyBoy instan;
    public boolean adt = false;
    public GameChar charlock = null;
    public boolean islockfocus = false;
    public boolean ispetview = false;
    public boolean isCharview = false;
    private Menu listMob = new Menu("");
    private MovePoint holdPoint = null;
    private boolean isKvt = false;
    private int lastSpeed = 0;
    private long timeEat = 0;
    public boolean tdlt = false;
    private int lastMapId = -1;
    private int lastzoneId = -1;
    public static String nAtc = "";
    private long timePR = 0;
    private long timeDelay = 600000l;
    public static boolean xoahaoquang = false;
    public boolean openCskb = false;
    private long timeOpenCskb = 0;
    private long delayUseHP = 0;
    public boolean isUseHP = false;
    public boolean khoamap = false;
    public boolean abongtai = false;
    private int skillIndex = -1;
    private boolean askill = false;
    public static boolean anbom = false;
    public static boolean chimKhi = false;
    private long timeWaitStart = 0;
    private long timeWait = 0;
    public boolean annguoi = false;
    public boolean anitem = false;
    public boolean anquai = false;
    private long delaykvt = 0;
    public static boolean trading = false;
    public static int hpttnl;
    public static int mpttnl;
    public static boolean openPetInfo = false;
    public static boolean buffPethpmp = false;
    public static boolean petgohome = false;
    public static boolean chinhatngoc = false;
    public static int tdChatvip = 4;
    public static String chuNhay = "";
    public static MenuItem cmdMenu;
    public long timeCollection = 0;

    public UglyBoy() {
        this.timeCollection = System.currentTimeMillis() + 120000l;
    }

    public static UglyBoy gI() {
        if (instan == null) {
            instan = new UglyBoy();
            instan.start();
            mFont.Init();
            AutoSell.gI();
            if (Rms.LoadRmsString("loadDefaultGame") == null) {
                setDefaultGame();
                Rms.SaveRmsString("loadDefaultGame", "Done");
            }
            UglyBoy.loadData();

            System.gc();
        }
        return instan;
    }

    public static void setDefaultGame() {
        try {
            //set default game
            Rms.SaveRmsString("hpttnl", "40");
            Rms.SaveRmsString("mpttnl", "40");
            Rms.SaveRmsString("charSpeed", "8");
            Rms.SaveRmsString("sanboss", "0");
            Rms.SaveRmsString("autohoisinh", "0");
            Rms.SaveRmsString("opencskb", "0");
            Rms.SaveRmsString("xoahaoquang", "0");
            Rms.SaveRmsString("csb", "0");
            Rms.SaveRmsString("abuffdau", "0");
            Rms.SaveRmsString("abongtai", "0");
            Rms.SaveRmsString("isKSBoss", "0");
            Rms.SaveRmsString("hpKS", "1");
            Rms.SaveRmsString("isDoBoss", "0");
            Rms.SaveRmsString("tdChatVip", "4");
            Rms.SaveRmsString("dropfullbag", "0");
            Rms.SaveRmsString("salefullbag", "0");
            Rms.SaveRmsString("listitemdrop", "");
            Rms.SaveRmsString("venhacatdo", "0;0;0;0");
            Rms.SaveRmsString("anbom", "0");
            Rms.SaveRmsString("neboss", "0");
            Rms.SaveRmsString("chunhay", "tải mod tại mod-site.example");
            Rms.SaveRmsString("chimkhi", "1");
            Rms.SaveRmsString("buffpethpmp", "0");
            Rms.SaveRmsString("petgohome", "0");
            Rms.SaveRmsString("chinhatngoc", "0");
            Rms.SaveRmsString("tdnhat", "700");
            Rms.SaveRmsString("tdchatthegioi", "20");
            Rms.SaveRmsString("chat", "");
        } catch (Exception e) {
        }
    }

    public static void loadData() {
        try {
            for (int i = 0; i < Char.imgSusano.length; i++) {
                try {
                    Char.imgSusano[i] = new ImageDecoder();
                    Char.imgSusano[i] = ImageDecoder.loadFile("/x" + ScreenScale.scale + "/effectdata/susano/" + i + ".png");
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, e.getMessage(), 0).show();
                    Char.imgSusano[i] = null;
                }
            }
            if (Rms.LoadRmsString("autobuymd") != null) {
                AutoItem.autoBuyMD = Rms.LoadRmsString("autobuymd").equals("1");
            } 
            //Săn boss
            if (Rms.LoadRmsString("sanboss") != null) {
                instan.isSb = Rms.LoadRmsString("sanboss").equals("1");
                SanBoss.gI().LoadData();
            }
            //auto hồi sinh
            if (Rms.LoadRmsString("autohoisinh") != null) {
                ahoisinh = Rms.LoadRmsString("autohoisinh").equals("1");
            }
            if (Rms.LoadRmsString("opencskb") != null) {
                AutoItem.isOpencskb = Rms.LoadRmsString("opencskb").equals("1");
            }
            if(Rms.LoadRmsString("xoahaoquang") != null) {
                gI();
                UglyBoy.xoahaoquang = Rms.LoadRmsString("xoahaoquang").equals("1");
            }
            if(Rms.LoadRmsString("csb") != null) {
                Xmap.gI().isCSB = Rms.LoadRmsString("csb").equals("1");
            }
            if (Rms.LoadRmsString("abuffdau") != null) {
                instan.isUseHP = Rms.LoadRmsString("abuffdau").equals("1");
            }
            if (Rms.LoadRmsString("abongtai") != null) {
                instan.abongtai = Rms.LoadRmsString("abongtai").equals("1");
            }
            if (Rms.LoadRmsString("isKSBoss") != null) {
                instan.isTeleBoss = Rms.LoadRmsString("isKSBoss").equals("1");
            }
            if (Rms.LoadRmsString("hpKS") != null) {
                SanBoss.gI().hpKS = mMath.TextToLong(Rms.LoadRmsString("hpKS"));
            }
            if (Rms.LoadRmsInt("hpttnl") != null) {
                hpttnl = Rms.LoadRmsInt("hpttnl");
            }
            if (Rms.LoadRmsInt("mpttnl") != null) {
                mpttnl = Rms.LoadRmsInt("mpttnl");
            }
            if (Rms.LoadRmsString("fboss") != null) {
                SanBoss.gI().fboss = Rms.LoadRmsString("fboss").equals("1");
            }
            if (Rms.LoadRmsString("autoketdau") != null) {
                AutoKetDau.isKetDau = Rms.LoadRmsString("autoketdau").equals("1");
            }
            if (Rms.LoadRmsString("isDoBoss") != null) {
                SanBoss.gI().isDoBoss = Rms.LoadRmsString("isDoBoss").equals("1");
            }
            if (Rms.LoadRmsInt("tdChatVip") != null) {
                tdChatvip = Rms.LoadRmsInt("tdChatVip");
            } else {
                Rms.SaveRmsString("tdChatVip", "4");
                tdChatvip = Rms.LoadRmsInt("tdChatVip");
            }
            if (Rms.LoadRmsString("dropfullbag") != null) {
                UglyBoy.gI().vutdofullruong = Rms.LoadRmsString("dropfullbag").equals("1");
            }
            if (Rms.LoadRmsString("salefullbag") != null) {
                AutoBanDo.gI();
                AutoBanDo.venhabando = Rms.LoadRmsString("salefullbag").equals("1");
            }
            if (Rms.LoadRmsString("listitemdrop") != null) {
                AutoVutDo.gI();
                AutoVutDo.listVatPham = Rms.LoadRmsString("listitemdrop").split(";");
            }
            if (Rms.LoadRmsString("venhacatdo") != null) {
                String[] st = Rms.LoadRmsString("venhacatdo").split(";");
                for (int j = 0; j < AutoItem.venhacatdo.length; j++) {
                    AutoItem.venhacatdo[j] = j < st.length ? st[j].equals("1") : false;
                    if (AutoItem.venhacatdo[j]) {
                        AutoItem.autocatdo = true;
                    }
                }
            }
            if (Rms.LoadRmsString("anbom") != null) {
                anbom = Rms.LoadRmsString("anbom").equals("1");
            }
            if (Rms.LoadRmsString("neboss") != null) {
                gI().neboss = Rms.LoadRmsString("neboss").equals("1");
            }
            if (Rms.LoadRmsString("chimkhi") != null) {
                chimKhi = Rms.LoadRmsString("chimkhi").equals("1");
            }
            if (Rms.LoadRmsString("chunhay") != null) {
                chuNhay = Rms.LoadRmsString("chunhay");
            } else {
                Rms.SaveRmsString("chunhay", "tải mod tại mod-site.example");
                chuNhay = Rms.LoadRmsString("chunhay");
            }
            if (Rms.LoadRmsString("buffpethpmp") != null) {
                buffPethpmp = Rms.LoadRmsString("buffpethpmp").equals("1");
            }
            if (Rms.LoadRmsString("petgohome") != null) {
                petgohome = Rms.LoadRmsString("petgohome").equals("1");
            }
            if (Rms.LoadRmsString("setdo") == null) {
                Rms.SaveRmsString("setdo", "4");
                SetDo.set.add(new BagItem[6]);
                SetDo.set.add(new BagItem[6]);
                SetDo.set.add(new BagItem[6]);
                SetDo.set.add(new BagItem[6]);
            } else {
                int slg = mMath.TextToInt(Rms.LoadRmsString("setdo"));
                SetDo.set = new Vector<>();
                for (int j = 0; j < slg; j++) {
                    SetDo.set.add(new BagItem[6]);
                }
            }
            if (Rms.LoadRmsString("chinhatngoc") != null) {
                chinhatngoc = Rms.LoadRmsString("chinhatngoc").equals("1");
            }
            if (Rms.LoadRmsString("tdnhat") != null) {
                instan.tdNhat = Rms.LoadRmsInt("tdnhat");
            }
            if (Rms.LoadRmsString("tdchatthegioi") != null) {
                tdCtg = mMath.TextToLong(Rms.LoadRmsString("tdchatthegioi"));
            }
            if (Rms.LoadRmsString("nguonhang") != null) {
                AutoSell.nguonhang = Rms.LoadRmsString("nguonhang");
            }
            if (Rms.LoadRmsString("tuonglainhanh") != null) {
                Xmap.tuonglainhanh = Rms.LoadRmsString("tuonglainhanh").equals("1");
            }
            UglyBoy.cmdMenu = new MenuItem("menu", Panel.gI(), 88888, null);
            UglyBoy.cmdMenu.image = ChatManager.menuImage;
            UglyBoy.cmdMenu.width = ScreenScale.getImageWidth(UglyBoy.cmdMenu.image) + 20;
            UglyBoy.cmdMenu.x = GameCanvas.W() - ScreenScale.getImageWidth(UglyBoy.cmdMenu.image) - 20;
            UglyBoy.cmdMenu.y = GameCanvas.H() / 2;
            UglyBoy.cmdMenu.enabled = false;

        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "Lỗi: " + e.getMessage(), 0).show();
        }
    }

    public boolean Chat(String text) {
        String cmd = text.toLowerCase().trim();
        if (cmd.equals("hsnm")) {
            this.hsnm = !this.hsnm;
            GameScr.addInfo("Auto hồi sinh namec", 0);
            return true;
        }
        if (cmd.equals("goback")) {
            GoBack.gI().setGoback();
            return true;
        }
        if (cmd.equals("cmap")) {
            MenuPro.cmap = !MenuPro.cmap;
            return true;
        }

        if (cmd.equals("goirong")) {
            AutoGoiRong.gI().GoiRong();
            return true;
        }
        if (cmd.equals("anhat")) {
            this.anhat = !this.anhat;
            GameScr.addInfo("Tự động nhặt " + getP(this.anhat), 0);
            return true;
        }
        if (cmd.equals("ts")) {
            this.tansat = !this.tansat;
            this.typeTansat = 0;
            GameScr.addInfo("Tàn sát né siêu quái " + getP(this.tansat), 0);
            return true;
        }
        if (cmd.equals("tssq")) {
            this.tansat = !this.tansat;
            this.typeTansat = 1;
            GameScr.addInfo("Tàn sát siêu quái " + getP(this.tansat), 0);
            return true;
        }
        if (cmd.equals("ak")) {
            this.isTudanh = !this.isTudanh;
            GameScr.addInfo("Tự đánh " + getP(this.isTudanh), 0);
            return true;
        }
        if (cmd.equals("acd")) {
            this.isChodau = !this.isChodau;
            GameScr.addInfo("Auto cho đậu " + getP(this.isChodau), 0);
            return true;
        }
        if (cmd.equals("axd")) {
            this.isXindau = !this.isXindau;
            GameScr.addInfo("Auto xin đậu " + getP(this.isXindau), 0);
            return true;
        }
        if (cmd.equals("axd2")) {
            AutoXinDau.isXD = !AutoXinDau.isXD;
            if (AutoXinDau.isXD) {
                new AutoXinDau().start();
            }
            GameScr.addInfo("Auto xin đậu V2 " + getP(AutoXinDau.isXD), 0);
            return true;
        }
        if (cmd.equals("adt")) {
            this.adt = !this.adt;
            GameScr.addInfo("Auto up đệ " + getP(this.adt), 0);
            return true;
        }
        if (cmd.equals("cd")) {
            SetupView.gI().Show();
            return true;
        }
        if (cmd.equals("atc")) {
            this.atc = !this.atc;
            nAtc = Rms.LoadRmsString("chat");
            if (atc && nAtc.isEmpty()) {
                GameScr.addInfo("Không có nội dung để chat.", 0);
                this.atc = false;
            } else {
                if (!nAtc.isEmpty()) {
                    GameScr.addInfo("Auto Chat " + getP(this.atc), 0);
                }
            }
            return true;
        }
        if (cmd.equals("sb")) {
            this.isSb = !this.isSb;
            Rms.SaveRmsString("sanboss", this.isSb ? "1" : "0");
            GameScr.addInfo("Săn boss " + getP(this.isSb), 0);
            if (this.isSb) {
                SanBoss.gI().LoadData();
            }
            return true;
        }
        if (cmd.equals("lock")) {
            this.islockfocus = !this.islockfocus;
            if (this.islockfocus) {
                if (Char.CharFocus() != null) {
                    charlock = Char.CharFocus();
                }
            }
            GameScr.addInfo("Đã khóa mục tiêu", 0);
            return true;
        }
        if (cmd.equals("petw")) {
            if (Char.havePet()) {
                this.ispetview = !this.ispetview;
            } else {
                GameScr.addInfo("Bạn có đệ đâu mà dùng?\n Lêu Lêu", 0);
            }
            return true;
        }
        if (cmd.equals("charw")) {
            this.isCharview = !this.isCharview;
            return true;
        }
        if (cmd.equals("ee")) {
            Service.gI().speacialSkill((byte) 0);
            return true;
        }
        if (cmd.equals("kvt")) {
            this.isKvt = !this.isKvt;
            if (this.isKvt) {
                holdPoint = new MovePoint(Char.getX(Char.myChar()), Char.getY(Char.myChar()));
                lastSpeed = speedC;
                speedC = 0;
            } else {
                speedC = lastSpeed;
            }
            GameScr.addInfo("Khóa vị trí " + getP(this.isKvt), 0);
            return true;
        }
        if (cmd.equals("fboss")) {
            SanBoss.gI().fboss = !SanBoss.gI().fboss;
            GameScr.addInfo("Chỉ vào boss " + getP(SanBoss.gI().fboss), 0);
            return true;
        }
        if (cmd.equals("asell")) {
            Panel.setTypeAutoSell();
            return true;
        }
        if (cmd.equals("autosell")) {
            autosell = !autosell;
            if (autosell) {
                AutoSell.charId = -1;
                AutoSell.getNumItemQuantity();
            }
            return true;
        }
        if (cmd.equals("autodt")) {
            AutoDoanhTrai.isCLickDt = !AutoDoanhTrai.isCLickDt;
            if (AutoDoanhTrai.isCLickDt) {
                new AutoDoanhTrai().start();
            }
            GameScr.addInfo("Tự động click doanh trại " + getP(AutoDoanhTrai.isCLickDt), 0);
            return true;
        }
        if (cmd.equals("autobikiep")) {
            AutoBikiep.isautobikiep = !AutoBikiep.isautobikiep;
            if (AutoBikiep.isautobikiep) {
                AutoBikiep.ttnlIndex = GameScr.findSkillId(8);
                AutoBikiep.khienIndex = GameScr.findSkillId(19);
                new AutoBikiep().start();
            }
            GameScr.addInfo("Tự động up bí kiếp " + getP(AutoBikiep.isautobikiep), 0);
            return true;
        }
        if (cmd.equals("xoamap")) {
            UglyBoy.xoamap = !UglyBoy.xoamap;
            return true;
        }

        if (cmd.equals("alogin")) {
            AutoLogin.islogin = !AutoLogin.islogin;
            if (AutoLogin.islogin) {
                new AutoLogin().start();
            }
            GameScr.addInfo("Auto Login " + getP(AutoLogin.islogin), 0);
            return true;
        }
        if (cmd.equals("tdlt")) {
            this.tdlt = !this.tdlt;
            if (chimKhi) {
                if (Char.Gender(Char.myChar()) == 1) {
                    skillChimKhi = GameScr.findSkillById(12);
                }
                if (Char.Gender(Char.myChar()) == 2) {
                    skillChimKhi = GameScr.findSkillById(13);
                }
            }
            GameScr.addInfo("Tan Sat V2 " + getP(this.tdlt), 0);
            return true;
        }
        if (cmd.equals("add")) {
            if (Char.MobFocus() != null) {
                listMob.addElement(Mob.getTemplateId(Char.MobFocus()));
                GameScr.addInfo("Them " + Mob.TemplateName(Char.MobFocus()) + " vao danh sach tan sat", 0);
            }
            return true;
        }
        if (cmd.equals("savemap")) {
            AutoLogin.isSaveZone = !AutoLogin.isSaveZone;
            AutoLogin.zoneId = TileMap.zoneId();
            GameScr.addInfo("Save map " + getP(AutoLogin.isSaveZone), 0);
            return true;
        }
        if (cmd.equals("vq")) {
            AutoCrackBall.startMenu();
            return true;
        }
        if (cmd.equals("anhanvang")) {
            AutoUpGrade.nhanvang = !AutoUpGrade.nhanvang;
            GameScr.addInfo("Auto nhận vàng lúc đập đồ " + getP(AutoUpGrade.nhanvang), 0);
            return true;
        }
        if (cmd.equals("anhando")) {
            AutoCrackBall.isnhandodangquay = !AutoCrackBall.isnhandodangquay;
            GameScr.addInfo("Auto nhận đồ khi đầy rương thượng đế " + getP(AutoCrackBall.isnhandodangquay), 0);
            return true;
        }
        if (cmd.equals("test")) {
            AutoItem.waitvenha = true;
            AutoItem.mapid = TileMap.mapId();
            AutoItem.zone = TileMap.zoneId();
            AutoItem.isPause = true;
            if (gI().tdlt) {
                AutoItem.isTDLT = true;
            }
            gI().tdlt = false;
            Xmap.gI().GOXMAP(21 + Char.Gender(Char.myChar()));
            return true;
        }
        if (cmd.equals("xmap")) {
            Panel.setTypeXmap();
            return true;
        }
        if(cmd.equals("csb")) {
            Xmap.gI().isCSB = !Xmap.gI().isCSB;
            Rms.SaveRmsString("csb", Xmap.gI().isCSB ? "1" : "0");
            GameScr.addInfo("Dùng capsule bay khi di chuyển nhanh " + getP(Xmap.gI().isCSB), 0);
            return true;
        }
        if (cmd.equals("bando")) {
            new AutoBanDo().start();
            return true;
        }
        if (cmd.equals("abh")) {
            BagItem bag = findItemBagById((short) 382);
            if (bag != null) {
                AutoItem.isBH = !AutoItem.isBH;
                GameScr.addInfo("Auto dùng bổ huyết " + getP(AutoItem.isBH), 0);
            } else {
                AutoItem.isBH = false;
                GameScr.addInfo("Không có bổ huyết", 0);
            }
            return true;
        }
        if (cmd.equals("abk")) {
            BagItem bag = findItemBagById((short) 383);
            if (bag != null) {
                AutoItem.isBK = !AutoItem.isBK;
                GameScr.addInfo("Auto dùng bổ khí " + getP(AutoItem.isBK), 0);
            } else {
                AutoItem.isBK = false;
                GameScr.addInfo("Không có bổ khí", 0);
            }
            return true;
        }
        if (cmd.equals("acn")) {
            BagItem bag = findItemBagById((short) 381);
            if (bag != null) {
                AutoItem.isCN = !AutoItem.isCN;
                GameScr.addInfo("Auto dùng cuồng nộ " + getP(AutoItem.isCN), 0);
            } else {
                AutoItem.isCN = false;
                GameScr.addInfo("Không có cuồng nộ", 0);
            }
            return true;
        }
        if (cmd.equals("aad")) {
            BagItem bag = findItemBagById((short) 385);
            if (bag != null) {
                AutoItem.isAD = !AutoItem.isAD;
                GameScr.addInfo("Auto dùng ẩn danh " + getP(AutoItem.isAD), 0);
            } else {
                AutoItem.isAD = false;
                GameScr.addInfo("Không có ẩn danh", 0);
            }
            return true;
        }
        if (cmd.equals("agxen")) {
            BagItem bag = findItemBagById((short) 384);
            if (bag != null) {
                AutoItem.isGX = !AutoItem.isGX;
                GameScr.addInfo("Auto dùng giáp xên " + getP(AutoItem.isGX), 0);
            } else {
                AutoItem.isGX = false;
                GameScr.addInfo("Không có giáp xên", 0);
            }
            return true;
        }
        if (cmd.equals("akt")) {
            BagItem bag = findItemBagById((short) 764);
            if (bag != null) {
                AutoItem.isKT = !AutoItem.isKT;
                GameScr.addInfo("Auto dùng khẩu trang " + getP(AutoItem.isKT), 0);
            } else {
                AutoItem.isKT = false;
                GameScr.addInfo("Không có khẩu trang", 0);
            }
            return true;
        }
        if (cmd.equals("amd")) {
            BagItem bag = findItemBagById((short) 379);
            if (bag != null) {
                AutoItem.isMD = !AutoItem.isMD;
                GameScr.addInfo("Auto dùng máy dò " + getP(AutoItem.isMD), 0);
            } else {
                AutoItem.isMD = false;
                GameScr.addInfo("Không có máy dò", 0);
            }
            return true;
        }

        if (cmd.equals("autocskb")) {
            BagItem g = findItemBagById((short) 379);
            if (g != null || ItemTime.exist(2758)) {
                AutoItem.isMD = !AutoItem.isMD;
                AutoItem.isCSKB = !AutoItem.isCSKB;
                AutoItem.mapid = TileMap.mapId();
                AutoItem.zone = TileMap.zoneId();
                GameScr.addInfo("Up cskb " + getP(AutoItem.isCSKB), 0);
            } else {
                if (!AutoItem.autoBuyMD) {
                    AutoItem.isMD = false;
                    AutoItem.isCSKB = false;
                    GameScr.addInfo("Không có máy dò", 0);
                } else {
                    AutoItem.isBuyMD = true;
                    AutoItem.isMD = !AutoItem.isMD;
                    AutoItem.isCSKB = !AutoItem.isCSKB;
                    AutoItem.mapid = TileMap.mapId();
                    AutoItem.zone = TileMap.zoneId();
                }
            }
            return true;
        }
        if (cmd.equals("banvang")) {
            BagItem bag = findItemBagById((short) 457);
            if (bag != null) {
                AutoUpGrade.isbanvang = !AutoUpGrade.isbanvang;
                GameScr.addInfo("Auto bán vàng lúc đập đồ " + getP(AutoUpGrade.isbanvang), 0);
                return true;
            } else {
                AutoUpGrade.isbanvang = false;
                GameScr.addInfo("Bạn không có thỏi vàng nào.", 0);
            }
            return true;
        }
        if (cmd.equals("ahs")) {
            if (Char.checkLuong() >= 1) {
                UglyBoy.ahoisinh = !UglyBoy.ahoisinh;
                Rms.SaveRmsString("autohoisinh", UglyBoy.ahoisinh ? "1" : "0");
                GameScr.addInfo("Auto hồi sinh khi chết " + getP(UglyBoy.ahoisinh), 0);
            } else {
                UglyBoy.ahoisinh = false;
                GameScr.addInfo("Bạn không có đủ ngọc, tối thiểu là 1 ngọc", 0);
            }
            return true;
        }
        if (cmd.equals("opencskb")) {
            BagItem o = findItemBagById((short) 380);
            if (o != null) {
                this.openCskb = !this.openCskb;
                GameScr.addInfo("Auto mở capsule kì bí " + getP(this.openCskb), 0);
            } else {
                this.openCskb = false;
                GameScr.addInfo("Không có cskb để mở", 0);
            }
            return true;
        }
        if (cmd.equals("nesq")) {
            this.isnesq = !this.isnesq;
            GameScr.addInfo("Né siêu quái " + getP(this.isnesq), 0);
            return true;
        }
        if (cmd.equals("mkhoa")) {
            mkhoa = !mkhoa;
            return true;
        }
        if (cmd.equals("ctg")) {
            ctg = !ctg;
            GameScr.addInfo("Auto chat TG " + getP(this.ctg), 0);
            return true;
        }
        if (cmd.equals("kmap")) {
            this.khoamap = !this.khoamap;
            GameScr.addInfo("Khóa map " + getP(this.khoamap), 0);
            return true;
        }
        if(cmd.equals("susano")) {
            isSusano = !isSusano;
            if(isSusano) {
                xoahaoquang = true;
            }
            return true;
        }
        return numChat(cmd);
    }

    public boolean numChat(String cmd) {
        if (cmd.startsWith("speed") && mMath.TextToLong(cmd.substring("speed".length())) != null) {
            long speed = Long.parseLong(cmd.substring("speed".length()));
            speedgame = (100 - speed);
            GameScr.addInfo("Đặt tốc game thành " + speed, 0);
            return true;
        }
        if (cmd.startsWith("skill") && mMath.TextToInt(cmd.substring("skill".length())) != null) {
            this.askill = !this.askill;
            if (askill) {
                this.skillIndex = mMath.TextToInt(cmd.substring("skill".length())) - 1;
            }
            GameScr.addInfo("Auto skill " + skillIndex + " " + getP(this.askill), 0);
            return true;
        }
        if (cmd.startsWith("s") && mMath.TextToInt(cmd.substring("s".length())) != null) {
            this.speedC = Integer.parseInt(cmd.substring("s".length()));
            GameScr.addInfo("Đặt tốc chạy thành " + this.speedC, 0);
            return true;
        }

        if (cmd.startsWith("k") && mMath.TextToInt(cmd.substring("k".length())) != null) {
            int zoneId = Integer.parseInt(cmd.substring("k".length()));
            Service.gI().ChangeZone(zoneId);
            return true;
        }
        if (cmd.startsWith("zoom") && mMath.TextToInt(cmd.substring("zoom".length())) != null) {
            int zoom = mMath.TextToInt(cmd.substring("zoom".length()));
            if (zoom > 0 && zoom < 5) {
                if (zoom != ScreenScale.scale) {
                    Rms.SaveRmsString("zoom", cmd.substring("zoom".length()));
                    Rms.XoaHetTru(new String[]{"zoom", "acc", "pass", "svselect"});
                    GameCanvas.StartOK("Vui Lòng Khởi Động Lại Game.", 8885, null);
                } else {
                    GameCanvas.StartOK("Zoom bạn nhập là zoom hiện tại, hãy thử độ zoom khác.", 8885, null);
                }
            } else {
                GameCanvas.StartOK("ZoomLevel chỉ từ 1 tới 4.", 888394, null);

            }
            return true;
        }

        if (cmd.startsWith("npc") && mMath.TextToInt(cmd.substring("npc".length())) != null) {
            int npcId = mMath.TextToInt(cmd.substring("npc".length()));
            Service.gI().openMenu(npcId);
            return true;
        }
        if (cmd.startsWith("d") && mMath.TextToInt(cmd.substring("d".length())) != null) {
            int y = Char.getY(Char.myChar());
            int d = mMath.TextToInt(cmd.substring("d".length()));
            y += d;
            Char.setY(Char.myChar(), y);
            return true;
        }
        if (cmd.startsWith("u") && mMath.TextToInt(cmd.substring("u".length())) != null) {
            int y = Char.getY(Char.myChar());
            int d = mMath.TextToInt(cmd.substring("u".length()));
            y -= d;
            Char.setY(Char.myChar(), y);
            return true;
        }
        if (cmd.startsWith("r") && mMath.TextToInt(cmd.substring("r".length())) != null) {
            int x = Char.getX(Char.myChar());
            int s = mMath.TextToInt(cmd.substring("r".length()));
            x += s;
            Char.setX(Char.myChar(), x);
            return true;
        }
        if (cmd.startsWith("l") && mMath.TextToInt(cmd.substring("l".length())) != null) {
            int x = Char.getX(Char.myChar());
            int s = mMath.TextToInt(cmd.substring("l".length()));
            x -= s;
            Char.setX(Char.myChar(), x);
            return true;
        }
        if (cmd.startsWith("go") && mMath.TextToInt(cmd.substring("go".length())) != null) {
            Xmap.gI().GOXMAP(mMath.TextToInt(cmd.substring("go".length())));
            return true;
        }
        if (cmd.startsWith("tdn") && mMath.TextToLong(cmd.substring("tdn".length())) != null) {
            this.tdNhat = mMath.TextToLong(cmd.substring("tdn".length()));
            GameScr.addInfo("Đặt tốc độ nhặt thành: " + this.tdNhat, 0);
            return true;
        }
        return false;
    }

    public void TanSat() {
        if (!Skill.canUseSkill(Char.Skill())) {
            return;
        }
        if (this.anhat) {
            MapItem item = canPickItem();
            if (item != null) {
                if (item != null) {
                    if (System.currentTimeMillis() - timeanhat > tdNhat) {
                        if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), ItemMap.getX(item), ItemMap.getY(item)) < 100) {
                            Service.gI().pickItem(ItemMap.getID(item));
                        } else {
                            Char.focusManualTo(item);
                            Char.MovePoint(ItemMap.getX(item), ItemMap.getY(item));
                        }
                        this.timeanhat = System.currentTimeMillis();
                    }

                }
                return;
            }
        }
        Monster mob = Char.MobFocus();
        if (mob == null && System.currentTimeMillis() - timetansat > 500) {
            Monster mobmin = null;
            if (this.typeTansat == 0) {
                mobmin = findMob();
            } else if (this.typeTansat == 1) {
                mobmin = findMobBoss();
            }
            if (mobmin != null) {
                Char.focusManualTo(mobmin);
            }
            this.timetansat = System.currentTimeMillis();
            return;
        }
        if (Char.MobFocus() != null && (Mob.getHP(Char.MobFocus()) <= 0 || Mob.getStatus(Char.MobFocus()) == 0 || Mob.getStatus(Char.MobFocus()) == 1 || Mob.isMobMe(Char.MobFocus()))) {
            Char.myChar().mobFocus = null;
            return;
        }
        if (Char.MobFocus() == null) {
            return;
        } else if (this.typeTansat == 0 && Mob.checkIsBoss(Char.MobFocus())) {
            Char.myChar().mobFocus = null;
            return;
        } else if (this.typeTansat == 1 && !Mob.checkIsBoss(Char.MobFocus())) {
            Char.myChar().mobFocus = null;
            return;
        }
        if (Char.MobFocus() != null) {
            if (Skill.canUseSkill(Char.Skill()) && mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Mob.getX(Char.MobFocus()), Mob.getY(Char.MobFocus())) <= Skill.getDx(Char.Skill())) {
                GameScr.doSelectSkill(Char.Skill(), true);
            } else if (Char.myChar().currentMove == null) {
                Char.MovePoint(Mob.getX(Char.MobFocus()), Mob.getY(Char.MobFocus()));
            }
        }
    }

    public Monster firstMob() {
        for (int i = 0; i < GameScr.vMob().size(); i++) {
            Monster mob = (Monster) GameScr.vMob().elementAt(i);
            if (mob != null && Mob.getHP(mob) > 0 && !Mob.isMobMe(mob) && Mob.getStatus(mob) != 0 && Mob.getStatus(mob) != 1) {
                if (this.typeTansat == 0 && !Mob.checkIsBoss(mob)) {
                    return mob;
                } else if (this.typeTansat == 1 && Mob.checkIsBoss(mob)) {
                    return mob;
                }
            }
        }
        return null;
    }

    public Monster findMob() {
        if (GameScr.vMob().size() > 0) {
            Monster monsmin = firstMob();
            if (monsmin != null) {
                int disMin = mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), monsmin.x, monsmin.y);
                int i = 0;

                for (; i < GameScr.vMob().size(); i++) {
                    Monster mob = (Monster) GameScr.vMob().elementAt(i);
                    if (mob != null) {
                        int diss = mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), mob.x, mob.y);
                        if (disMin > diss) {
                            if (Mob.getHP(mob) > 0 && !Mob.checkIsBoss(mob) && !Mob.isMobMe(mob) && Mob.getStatus(mob) != 0 && Mob.getStatus(mob) != 1) {
                                if (this.listMob.size() > 0 && this.listMob.contains(Mob.getTemplateId(mob))) {
                                    monsmin = mob;
                                    disMin = diss;
                                } else if (this.listMob.size() <= 0) {
                                    monsmin = mob;
                                    disMin = diss;
                                }
                            }
                        }
                    }
                }
                if (Mob.getHP(monsmin) > 0 && !Mob.checkIsBoss(monsmin) && !Mob.isMobMe(monsmin) && Mob.getStatus(monsmin) != 0 && Mob.getStatus(monsmin) != 1) {
                    return monsmin;
                }
            }
        }
        return null;
    }

    public Monster findMobBoss() {
        if (GameScr.vMob().size() > 0) {
            Monster monsmin = firstMob();
            if (monsmin != null) {
                int disMin = mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), monsmin.x, monsmin.y);
                int i = 0;

                for (; i < GameScr.vMob().size(); i++) {
                    Monster mob = (Monster) GameScr.vMob().elementAt(i);
                    if (mob != null) {
                        int diss = mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), mob.x, mob.y);
                        if (disMin > diss) {
                            if (Mob.getHP(mob) > 0 && Mob.checkIsBoss(mob) && !Mob.isMobMe(mob) && Mob.getStatus(mob) != 0 && Mob.getStatus(mob) != 1) {
                                if (this.listMob.size() > 0 && this.listMob.contains(Mob.getTemplateId(mob))) {
                                    monsmin = mob;
                                    disMin = diss;
                                } else if (this.listMob.size() <= 0) {
                                    monsmin = mob;
                                    disMin = diss;
                                }
                            }
                        }
                    }
                }
                if (Mob.getHP(monsmin) > 0 && Mob.checkIsBoss(monsmin) && !Mob.isMobMe(monsmin) && Mob.getStatus(monsmin) != 0 && Mob.getStatus(monsmin) != 1) {
                    return monsmin;
                }
            }
        }
        return null;
    }

    public void AutoNhat() {
        if (System.currentTimeMillis() - timeanhat > tdNhat) {
            MapItem item = findItemMap();
            if (item != null) {
                if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), ItemMap.getX(item), ItemMap.getY(item)) <= 100) {
                    Service.gI().pickItem(ItemMap.getID(item));
                }
            }
            this.timeanhat = System.currentTimeMillis();
        }
    }

    public MapItem findItemMap() {
        if (GameScr.vItemMap().size() > 0) {
            MapItem itemmin = (MapItem) GameScr.vItemMap().elementAt(0);
            if (itemmin != null) {
                int saomin = Integer.MAX_VALUE;
                int i = 0;

                for (; i < GameScr.vItemMap().size(); i++) {
                    MapItem item = (MapItem) GameScr.vItemMap().elementAt(i);
                    if (item != null) {
                        if ((ItemMap.TemplateId(item) < 342 || ItemMap.TemplateId(item) > 345) && (!UglyBoy.chinhatngoc || ItemMap.TemplateId(item) == 861 || ItemMap.TemplateId(item) == 77)) {
                            boolean isgchar = ItemMap.getPlayerId(item) == Char.charId(Char.myChar()) || ItemMap.getPlayerId(item) == -1;
                            int sao = mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), ItemMap.getX(item), ItemMap.getY(item));
                            if (isgchar && sao < saomin) {
                                saomin = sao;
                                itemmin = item;
                            }
                        }
                    }
                }
                if (saomin < Integer.MAX_VALUE && (!UglyBoy.chinhatngoc || ItemMap.TemplateId(itemmin) == 861 || ItemMap.TemplateId(itemmin) == 77)) {
                    if (ItemMap.getPlayerId(itemmin) == Char.charId(Char.myChar()) || ItemMap.getPlayerId(itemmin) == -1) {
                        return itemmin;
                    }
                }
            }
        }
        return null;
    }

    public void tudanh() {
        if (this.anhat) {
            MapItem item = canPickItem();
            if (item != null) {
                if (item != null && System.currentTimeMillis() - timeanhat > tdNhat) {
                    if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), ItemMap.getX(item), ItemMap.getY(item)) < 50) {
                        Service.gI().pickItem(ItemMap.getID(item));
                        this.timeanhat = System.currentTimeMillis();
                        return;
                    }
                    this.timeanhat = System.currentTimeMillis();
                }
            }
        }
        if (!Char.Skill().template.canAttack()) {
            return;
        }
        if (System.currentTimeMillis() - timeTudanh > Skill.Cooldown(Char.Skill())) {
            if (Char.MobFocus() != null) {
                Menu vMob = new Menu("vMob");
                vMob.add(Char.MobFocus());
                Service.gI().sendAttack(vMob, new Menu(null), 1);
            } else {
                if (Char.CharFocus() != null) {
                    Menu vCharTo = new Menu("vChar");
                    vCharTo.add(Char.CharFocus());
                    Service.gI().sendAttack(new Menu(null), vCharTo, 2);
                }
            }
            this.timeTudanh = System.currentTimeMillis();
        }
    }

    public void achodau() {
        try {
            if (this.isChodau && System.currentTimeMillis() - timeChodau > 500) {
                if (findItemBoxByType((short) 6) != null) {
                    for (int i = 0; i < ClanMember.list.size(); i++) {
                        ClanMember m = (ClanMember) ClanMember.list.elementAt(i);
                        if (m.type == 1 && m.playerId != Char.charId(Char.myChar())) {
                            if (m.received < m.maxReceive) {
                                if (findItemBoxByType((short) 6) != null) {
                                    Service.gI().ClanDonate(m.id);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    if (TileMap.mapId() == Char.Gender(Char.myChar()) + 21) {
                        BagItem item = findItemBagByType((short) 6);
                        if (item != null) {
                            Service.gI().getItem((byte) 1, (byte) item.index);
                        } else {
                            if (GameScr.magicTree().ripeBeans > 0) {
                                Service.gI().magicTree(1);
                                GameCanvas.perform(888392, null);
                            }
                        }
                    }
                }
                this.timeChodau = System.currentTimeMillis();
            }
        } catch (Exception e) {
        }
    }

    public void axindau() {
        try {
            if (this.isXindau && System.currentTimeMillis() - timeXindau > 301000) {
                Service.gI().ClanMessage(1, null, -1);
                this.timeXindau = System.currentTimeMillis();
            }
        } catch (Exception e) {
        }
    }

    public void paint(ScreenScale g) {
        try {
            mFont.fontWhite.DrawStringBorder(g, "MODMAKER.EXAMPLE", GameCanvas.W() / 2, 0, 2, mFont.fontDark);
            if (!chuNhay.isEmpty()) {
                if (GameCanvas.gameTick() % 10 == 0 || GameCanvas.gameTick() % 10 == 1 || GameCanvas.gameTick() % 10 == 2 || GameCanvas.gameTick() % 10 == 3 || GameCanvas.gameTick() % 10 == 4) {
                    mFont.fontRed.DrawString(g, chuNhay, GameCanvas.W() / 2, 10, 2, mFont.fontDark);
                } else {
                    mFont.fontWhite.DrawString(g, chuNhay, GameCanvas.W() / 2, 10, 2, mFont.fontDark);

                }
            }
            int y = 90;
            if (GameScr.TextTime() != null) {
                y += GameScr.TextTime().size() * 12;
            }
            mFont.fontGreen.DrawString(g, TileMap.mapId() + "-" + TileMap.mapName() + " [" + TileMap.zoneId() + "]", 40, y, 0, mFont.fontDark);
            if (AutoItem.isCSKB) {
                mFont.fontRed.DrawString(g, "Auto CSKB [Bật]", GameCanvas.W() / 2, 20, 2);
                BagItem CSKB = findItemBagById((short) 380);
                mFont.fontRed.DrawString(g, "CSKB: " + (CSKB != null ? Item.getQuantity(CSKB) + "" : "0"), GameCanvas.W() / 2, 30, 2);
            }
            int x = 40;
            if (ispetview) {
                paintInfoView(g, x, y, Char.myPet());
                x += 100;
            }
            if (isCharview) {
                paintInfoView(g, x, y, Char.myChar());
                x += 100;
            }
            if (autosell) {
                mFont.fontWhite.DrawString(g, "Đang bán", x, y + 10, 0);
                mFont.fontWhite.DrawString(g, "Giá: " + AutoSell.gia + " vàng, " + AutoSell.thoivang + " Thỏi vàng", x, y + 20, 0);
                mFont.fontWhite.DrawString(g, "Còn: " + AutoSell.con, x, y + 30, 0);
            }
            if (AutoNoiTai.isnoitai) {
                mFont.fontWhite.DrawString(g, "Cần Mở: " + AutoNoiTai.tennoitaicanmo, x, y + 10, 0);
                mFont.fontWhite.DrawString(g, "Hiện Tại: "+Panel.specialInfo(), x, y + 20, 0);
            }
            GoBack.gI().paint(g);
            MenuPro.gI().Paint(g);
            paintMenu(g);
            AutoUpGrade.paint(g);
        } catch (Exception e) {
        }

    }

    private void paintMenu(ScreenScale g) {
        if (UglyBoy.cmdMenu == null) {
            return;
        }
        if (GameMain.dialog != null) {
            return;
        }
        if (PopupManager.current != null) {
            return;
        }
        if (GameMain.inputDialog.isShowing) {
            return;
        }
        if (ChatManager.getInstance().isPopupShown()) {
            return;
        }
        if (GameMain.menuDialog.isShowing) {
            return;
        }
        if (Char.myChar().info.status == 0) {
            return;
        }
        if (ChatDialog.getInstance().open) {
            return;
        }
        g.drawRegion(UglyBoy.cmdMenu.image, 0, 0, UglyBoy.cmdMenu.width, ScreenScale.getImageHeight(UglyBoy.cmdMenu.image), 3, GameCanvas.W(), GameCanvas.H() / 2 - ScreenScale.getImageHeight(UglyBoy.cmdMenu.image) / 2, 24);
    }

    public void paintInfoView(ScreenScale g, int x, int y, GameChar c) {
        mFont.fontYellow.DrawString(g, "Tên: " + Char.cName(c), x, y + 10, 0);
        mFont.fontWhite.DrawString(g, "HP: " + Char.getHP(c) + "/" + Char.getHPFull(c), x, y + 20, 0, mFont.fontDark);
        mFont.fontWhite.DrawString(g, "KI: " + Char.getMP(c) + "/" + Char.getMPFull(c), x, y + 30, 0, mFont.fontDark);
        mFont.fontWhite.DrawString(g, "Sd: " + Char.getDameFull(c), x, y + 40, 0, mFont.fontDark);
        mFont.fontWhite.DrawString(g, "SM: " + NinjaUtil.getMoneyConvert(Char.getSM(c)), x, y + 50, 0, mFont.fontDark);
        mFont.fontWhite.DrawString(g, "TN: " + NinjaUtil.getMoneyConvert(Char.getTiemNang(c)), x, y + 60, 0, mFont.fontDark);
    }

    public void AutoChat() {
        if (System.currentTimeMillis() - timechat > 3000) {
            Service.gI().chat(nAtc);
            this.timechat = System.currentTimeMillis();
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (CanLoop()) {
                    if (!UglyBoy.openPetInfo) {
                        if (Char.myPet() != null) {
                            UglyBoy.openPetInfo = true;
                            Service.gI().petInfo();
                            new Thread(new PetViewTask()).start();
                        }
                    }
                    if (Char.myPet() != null) {
                        if (Char.getSM(Char.myPet()) > 0) {
                            if (Char.Stamina(Char.myPet()) == 0) {
                                if (System.currentTimeMillis() > this.timeEat) {
                                    GameScr.doUseHP();
                                    this.timeEat = System.currentTimeMillis() + 1000l;
                                }
                            }
                        }
                    }
                    if (!starting) {
                        if (GameCanvas.serverName().toLowerCase().trim().contains("love")) {
                            Service.gI().chat("fixapk");
                            starting = true;
                        }
                    }
                    Char.myChar().speed = this.speedC;
                    Update.Update();
                    if (this.tdlt) {
                        this.TDLT();
                    }
                    if (this.tansat && !this.isTudanh) {
                        this.TanSat();
                    }
                    if (this.anhat && !this.tansat && !this.isTudanh && !this.tdlt) {
                        AutoNhat();
                    }
                    if (this.isTudanh && !this.tansat && !this.tdlt) {
                        this.tudanh();
                    }
                    axindau();
                    achodau();
                    if (this.atc && !autosell) {
                        AutoChat();
                    }
                    if (this.ctg && System.currentTimeMillis() - timechat > tdCtg * 1000) {
                        if (!nAtc.isEmpty()) {
                            Service.gI().chatTG(nAtc);
                        } else {
                            this.ctg = false;
                        }
                        this.timechat = System.currentTimeMillis();
                    }
                    if (autosell && AutoSell.items != null && System.currentTimeMillis() - timechat > 2000) {
                        if (AutoSell.items.size() > 0) {
                            for (int i = 0; i < AutoSell.items.size(); i++) {
                                BagItem it = AutoSell.items.elementAt(i);
                                if (it != null) {
                                    BagItem iten = findItemBagById((short) Item.TemplateId(it));
                                    if (iten == null) {
                                        autosell = false;
                                        AutoSell.charId = -1;
                                        break;
                                    }
                                }
                            }
                            if (!AutoSell.chat.isEmpty()) {
                                Service.gI().chat(AutoSell.chat + "\n còn " + AutoSell.con);
                            }
                            this.timechat = System.currentTimeMillis();
                        }
                    }
                    if (this.ispetview && System.currentTimeMillis() - timepetview > 2000 && Char.havePet()) {
                        this.timepetview = System.currentTimeMillis();
                        Service.gI().petInfo();
                    }
                    if (abongtai && this.adt) {
                        if ((float) Char.getMP(Char.myChar()) / Char.getMPFull(Char.myChar()) <= UglyBoy.mpttnl / 100f || (float) Char.getHP(Char.myChar()) / Char.getHPFull(Char.myChar()) <= UglyBoy.hpttnl / 100f) {
                            if (Char.isXayda()) {
                                CharSkill si = GameScr.findSkillById(8);
                                if (si != null) {
                                    GameScr.doSelectSkill(si, false);
                                }
                            } else {
                                int indx = findItemBagById2((short) 454);
                                if (indx != -1) {
                                    Item.UseItem(indx);
                                    Thread.sleep(700);
                                    Item.UseItem(indx);
                                    Thread.sleep(500);
                                } else if (System.currentTimeMillis() - delayUseHP >= 10000) {
                                    GameScr.doUseHP();
                                    delayUseHP = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                    if (this.adt) {// up đệ: namec hồi sinh đệ khi đệ hết HP
                        if (Char.Gender(Char.myChar()) == 1) {
                            CharSkill si = GameScr.findSkillById(7);
                            if (si != null && Skill.canUseSkill(si)) {
                                GameChar pet = GameScr.FindCharInMap(Char.charId(Char.myChar()) * (-1));
                                if (pet != null) {
                                    if (Char.getHP(Char.myPet()) <= 0) {
                                        Char.focusManualTo(pet);
                                        GameScr.doSelectSkill(si, true);
                                        GameScr.doSelectSkill(si, true);
                                    }
                                }
                            }
                        }
                    }
                    if (this.isUseHP && !this.adt) {
                        if (System.currentTimeMillis() - delayUseHP >= 1000l) {
                            if ((float) Char.getMP(Char.myChar()) / Char.getMPFull(Char.myChar()) <= UglyBoy.mpttnl / 100f || (float) Char.getHP(Char.myChar()) / Char.getHPFull(Char.myChar()) <= UglyBoy.hpttnl / 100f) {
                                GameScr.doUseHP();
                            }
                            delayUseHP = System.currentTimeMillis();
                        }
                    }
                    if (buffPethpmp && Char.myPet() != null) {
                        if (System.currentTimeMillis() - delayUseHPPet >= 1000l) {
                            if ((float) Char.getMP(Char.myPet()) / Char.getMPFull(Char.myPet()) <= UglyBoy.mpttnl / 100f || (float) Char.getHP(Char.myPet()) / Char.getHPFull(Char.myPet()) <= UglyBoy.hpttnl / 100f) {
                                GameScr.doUseHP();
                            }
                            delayUseHPPet = System.currentTimeMillis();
                        }
                    }

                    AutoItem.update();
                    autoUpde();
                    UpdateNesq();
                    if (this.isKvt && !Xmap.gI().isXmap) {
                        if (holdPoint != null && !holdPoint.checkIsHold(Char.getX(Char.myChar()), Char.getY(Char.myChar()))) {
                            if (System.currentTimeMillis() - delaykvt > 3000l) {
                                Char.setX(Char.myChar(), holdPoint.x);
                                Char.setY(Char.myChar(), holdPoint.y);
                                delaykvt = System.currentTimeMillis();
                            }
                        }
                    }
                    if (System.currentTimeMillis() - this.timePR >= this.timeDelay) {
                        GameScr.sendChatVip("Mod được làm bởi MODMAKER.EXAMPLE mọi web khác đều giả mạo.");
                        this.timePR = System.currentTimeMillis();
                    }
                    if (UglyBoy.ahoisinh) {
                        if (Char.getHP(Char.myChar()) <= 0 || Char.statusMe(Char.myChar()) == 14 || Char.statusMe(Char.myChar()) == 5) {
                            if (Char.checkLuong() >= 1) {
                                if (System.currentTimeMillis() - delayUseHP > 1000l) {
                                    Service.gI().wakeUpFromDead();
                                    delayUseHP = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                    if (this.openCskb) {
                        if (System.currentTimeMillis() - timeOpenCskb >= 1000l) {
                            if (!AutoItem.waitvenha && !AutoItem.isPause) {
                                int index = findItemBagById2((short) 380);
                                if (index != -1) {
                                    Item.UseItem(index);
                                    timeOpenCskb = System.currentTimeMillis();
                                } else {
                                    GameScr.addInfo("Hết cskb", 0);
                                    this.openCskb = false;
                                }
                            }
                        }
                    }
                    if (this.askill && skillIndex != -1) {
                        if (GameScr.onScreenSkill()[skillIndex] != null) {
                            GameScr.doSelectSkill(GameScr.onScreenSkill()[skillIndex], true);
                        }
                    }
                    if (this.annguoi) {
                        XoaNguoi();
                    }
                    if (anitem) {
                        XoaItem();
                    }
                    if (anquai) {
                        XoaQuai();
                    }
                    if (hsnm) {
                        if ((float) Char.getHP(Char.myPet()) / Char.getHPFull(Char.myPet()) <= hpttnl / 100f) {
                            CharSkill si = GameScr.findSkillById(7);
                            if (si != null) {
                                GameChar pet = findPetChar();
                                if (pet != null) {
                                    Char.focusManualTo(pet);
                                    GameScr.doSelectSkill(si, true);
                                    GameScr.doSelectSkill(si, true);
                                }
                            }
                        }
                    }
                    AutoNR.gI().update();
                    SanBoss.gI().Update();
                    Xmap.gI().Update();
                    AutoBanDo.gI();
                    AutoBanDo.update();
                    AutoGoiRong.gI().update();
                    AutoKetDau.Update();
                    if (this.vutdofullruong) {
                        if (GameScr.isBagFull() && AutoVutDo.running == false) {
                            new AutoVutDo().start();
                        }
                    }
                    if (this.neboss) {
                        NeBoss();
                    }
                    GoBack.gI().update();
                } else {
                    starting = false;
                }
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }

    public GameChar findPetChar() {
        for (int i = 0; i < GameScr.vCharInMap().size(); i++) {
            GameChar pl = (GameChar) GameScr.vCharInMap().get(i);
            if (Char.charId(pl) == Char.charId(Char.myChar()) * (-1)) {
                return pl;
            }
        }
        return null;
    }

    private void autoUpde() {
        if (this.isPemForPet) {
            GameChar pet = findPetChar();
            if (pet != null && Char.isCanAttackOtherPlayer(pet)) {
                if (Skill.TemplateId(Char.Skill()) != 22 && Skill.TemplateId(Char.Skill()) != 23) {
                    Char.focusManualTo(pet);
                    Menu mc = new Menu("vChar");
                    mc.add(pet);
                    Service.gI().selectSkill(Skill.TemplateId(Char.Skill()));
                    Service.gI().sendAttack(new Menu(null), mc, 2);
                    this.isPemForPet = false;
                    return;
                }
            }
            Monster mob = findMob();
            if (mob != null) {
                Char.focusManualTo(mob);
                Menu mc = new Menu("vMob");
                mc.add(Char.MobFocus());
                Service.gI().selectSkill(Skill.TemplateId(Char.Skill()));
                Service.gI().sendAttack(mc, new Menu(null), 1);
                this.isPemForPet = false;
            }
        }
    }

    public BagItem findItemBoxByType(short typeItem) {
        for (int i = 0; i < Char.myChar().arrItemBox.length; i++) {
            if (Char.myChar().arrItemBox[i] != null) {
                if (Char.myChar().arrItemBox[i].template.type == typeItem) {
                    return Char.myChar().arrItemBox[i];
                }
            }
        }
        return null;
    }

    public BagItem findItemBagByType(short typeItem) {
        for (int i = 0; i < Char.arrItemBag().length; i++) {
            if (Char.arrItemBag()[i] != null) {
                if (Char.arrItemBag()[i].template.type == typeItem) {
                    return Char.arrItemBag()[i];
                }
            }
        }
        return null;
    }

    public BagItem findItemBagById(short id) {
        for (int i = 0; i < Char.arrItemBag().length; i++) {
            if (Char.arrItemBag()[i] != null) {
                if (Item.TemplateId(Char.arrItemBag()[i]) == id) {
                    return Char.arrItemBag()[i];
                }
            }
        }
        return null;
    }

    public int findItemBagById2(short id) {
        for (int i = 0; i < Char.arrItemBag().length; i++) {
            if (Char.arrItemBag()[i] != null) {
                if (Item.TemplateId(Char.arrItemBag()[i]) == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public Monster findMobNsq() {
        Monster mobmin = findMob();
        if (mobmin != null) {
            int dismin = mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Mob.getX(mobmin), Mob.getY(mobmin));
            for (int i = 0; i < GameScr.vMob().size(); i++) {
                Monster mob = (Monster) GameScr.vMob().elementAt(i);
                if (mob != null) {
                    int dis = mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Mob.getX(mob), Mob.getY(mob));
                    if (Mob.getStatus(mob) != 0 && Mob.getStatus(mob) != 1 && Mob.getHP(mob) > 0 && !Mob.isMobMe(mob) && !Mob.checkIsBoss(mob)) {
                        if (dis < dismin) {
                            if (this.listMob.size() > 0) {
                                if (this.listMob.contains(Mob.getTemplateId(mob))) {
                                    dismin = dis;
                                    mobmin = mob;
                                }
                            }
                            if (this.listMob.size() <= 0) {
                                dismin = dis;
                                mobmin = mob;
                            }
                        }
                    }
                }
            }
        }
        return mobmin;
    }

    public void UpdateNesq() {
        if (this.isnesq) {
            if (System.currentTimeMillis() - timensq > 1000 && this.findMob) {
                if (Char.MobFocus() == null) {
                    Monster mob = findMobNsq();
                    if (mob != null) {
                        Char.focusManualTo(mob);
                        if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Mob.getX(Char.MobFocus()), Mob.getY(Char.MobFocus())) > 30) {
                            Char.MovePoint(Mob.getX(Char.MobFocus()), Mob.getY(Char.MobFocus()));
                        }
                        this.findMob = false;
                    }
                }
                this.timensq = System.currentTimeMillis();
            }
            Monster m = Char.MobFocus();
            if (m == null || Mob.getStatus(m) == 0 || Mob.getStatus(m) == 1 || Mob.getHP(m) < 1 || Mob.isMobMe(m) || Mob.checkIsBoss(m)) {
                Char.myChar().mobFocus = null;
                this.findMob = true;
            }
            if (Char.myChar().mobFocus != null && mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Mob.getX(Char.MobFocus()), Mob.getY(Char.MobFocus())) > 30) {
                Char.MovePoint(Mob.getX(Char.MobFocus()), Mob.getY(Char.MobFocus()));
            }
        }
    }

    public boolean CanLoop() {
        return Char.myChar() != null && !ChatManager.isLocked
                && GameCanvas.currenScreen() != GameCanvas.LoginScr()
                && GameCanvas.currenScreen() != GameCanvas.ServerScreen() && GameCanvas.currenScreen() != GameCanvas.ServerScr() && !Char.IsChangingMap() && !Char.IsLoadingMap();
    }

    public MapItem canPickItem() {
        if (GameScr.vItemMap() != null && !GameScr.vItemMap().isEmpty()) {
            return findItemMap();
        }
        return null;
    }

    public Monster canAttackMob() {
        if (GameScr.vMob() != null && !GameScr.vMob().isEmpty()) {
            for (int i = 0; i < GameScr.vMob().size(); i++) {
                Monster mob = (Monster) GameScr.vMob().elementAt(i);
                if (mob != null && Mob.getStatus(mob) != 0 && Mob.getStatus(mob) != 1 && Mob.getHP(mob) > 0 && !Mob.isMobMe(mob) && !Mob.checkIsBoss(mob)) {
                    return mob;
                }
            }
        }
        return null;
    }

    public void TDLT() {
        if (Xmap.gI().isXmap) {
            return;
        }
        if (this.anhat) {
            MapItem i = canPickItem();
            if (i != null) {
                if (i != null) {
                    if (System.currentTimeMillis() - timeanhat > tdNhat) {
                        if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), ItemMap.getX(i), ItemMap.getY(i)) < 100) {
                            Service.gI().pickItem(ItemMap.getID(i));
                        } else {
                            Char.focusManualTo(i);
                            Xmap.gI().CharMove(ItemMap.getX(i), ItemMap.getY(i));
                        }
                        this.timeanhat = System.currentTimeMillis();
                    }
                }
                return;
            }
        }

        if (UglyBoy.chimKhi && System.currentTimeMillis() - this.delayFindSkill > 1000l) {
            CharSkill sis = Char.Skill();
            if (skillChimKhi != null) {
                if (Skill.canUseSkill(skillChimKhi)) {
                    GameScr.doSelectSkill(skillChimKhi, true);
                    GameScr.doSelectSkill(skillChimKhi, true);
                    while (Char.Skill() != sis) {
                        GameScr.doSelectSkill(sis, true);
                        Sleep(1000);
                    }
                }
            }
            this.delayFindSkill = System.currentTimeMillis();
        }

        if (Char.MobFocus() == null || (Char.MobFocus() != null && Mob.isMobMe(Char.MobFocus()))) {
            Monster m = canAttackMob();
            if (m != null) {
                Char.myChar().mobFocus = m;
                Char.myChar().charFocus = null;
                Char.myChar().npcFocus = null;
                Xmap.gI().CharMove(Mob.getXfirst(m), Mob.getYfirst(m));
            }
        }
        if (Char.MobFocus() != null && (Mob.getHP(Char.MobFocus()) <= 0 || Mob.getStatus(Char.MobFocus()) == 0 || Mob.getStatus(Char.MobFocus()) == 1 || Mob.isMobMe(Char.MobFocus()))) {
            Char.myChar().mobFocus = null;
        }
        if (Char.MobFocus() == null || (Char.MobFocus() != null && Mob.isMobMe(Char.MobFocus()))) {
            if (GameScr.vMob().size() > 0) {
                Monster mob = (Monster) GameScr.vMob().elementAt(0);
                for (int i = 0; i < GameScr.vMob().size(); i++) {
                    Monster m = (Monster) GameScr.vMob().elementAt(i);
                    if (mob == null || (m != null && mob != null && m.timeDie < mob.timeDie && !Mob.isMobMe(m))) {
                        mob = m;
                    }
                }
                if (mob != null) {
                    Char.myChar().mobFocus = mob;
                    Char.myChar().charFocus = null;
                    Char.myChar().npcFocus = null;
                    Xmap.gI().CharMove(Mob.getXfirst(mob), Mob.getYfirst(mob));
                }
            }
        }
        if ((Char.MobFocus() != null && Mob.getHP(Char.MobFocus()) > 0) && (Mob.getStatus(Char.MobFocus()) != 0 && Mob.getStatus(Char.MobFocus()) != 1) && !Mob.isMobMe(Char.MobFocus())) {
            if (mMath.distance(Char.getX(Char.myChar()), Char.getY(Char.myChar()), Mob.getXfirst(Char.MobFocus()), Mob.getYfirst(Char.MobFocus())) > 100) {
                Xmap.gI().CharMove(Mob.getXfirst(Char.MobFocus()), Mob.getYfirst(Char.MobFocus()));
            } else {
                GameScr.doSelectSkill(Char.Skill(), true);
            }
        }
    }

    public static void msleep(long timeout) {
    }

    private void XoaNguoi() {
        for (int i = 0; i < GameScr.vCharInMap().size(); i++) {
            GameChar pl = (GameChar) GameScr.vCharInMap().elementAt(i);
            if (pl != null) {
                if (Char.charId(pl) != Char.charId(Char.myChar()) * -1 && pl.flagType != 31) {
                    if (Char.charId(pl) < 0) {
                        if (SanBoss.gI().listStr != null) {
                            if (!SanBoss.gI().checkBoss(Char.cName(pl).toLowerCase())) {
                                GameScr.vCharInMap().removeElementAt(i--);
                            }
                        }
                        if (SanBoss.gI().listStr == null) {
                            if (!Char.isCanAttackOtherPlayer(pl)) {
                                GameScr.vCharInMap().removeElementAt(i--);
                            }
                        }

                    } else if (Char.charId(pl) > 0) {
                        GameScr.vCharInMap().removeElementAt(i--);
                    }
                }
            }
        }
    }

    private void XoaItem() {
        for (int i = 0; i < GameScr.vItemMap().size(); i++) {
            MapItem item = (MapItem) GameScr.vItemMap().elementAt(i);
            if (item != null) {
                if (item.playerId != Char.charId(Char.myChar())) {
                    GameScr.vItemMap().removeElementAt(i--);
                }
            }
        }
    }

    private void XoaQuai() {
        for (int i = 0; i < GameScr.vMob().size(); i++) {
            Monster mob = (Monster) GameScr.vMob().elementAt(i);
            if (mob != null) {
                if (this.listMob.size() <= 0 || !this.listMob.contains(Mob.getTemplateId(mob))) {
                    GameScr.vMob().removeElementAt(i--);
                }
            }
        }
    }

    private boolean hsnm = false;

    private boolean ctg = false;//chat the gioi
    private long delayFindSkill = 0;
    private long delayUseHPPet = 0;
    private long tdNhat = 700;
    private CharSkill skillChimKhi = null;

    public String getP(boolean on) {
        return on ? "[Bật]" : "[Tắt]";
    }

    public boolean vutdofullruong = false; // vứt tự động khi full túi

    public boolean neboss = false;
    public boolean isNeboss = false;
    public long delayChangeMap = 0;

    private void NeBoss() {
        if (Char.IsLoadingMap() || Char.IsChangingMap()) {
            return;
        }
        if (System.currentTimeMillis() - delayChangeMap > 31000l) {
            GameChar pl = findBossNe();
            if (pl != null) {
                int i = 1, minCharinZone = ChatManager.getInstance().zonePlayers[TileMap.zoneId()], zoneId = TileMap.zoneId();
                for (; i < ChatManager.getInstance().zonePlayers.length; i++) {
                    if (ChatManager.getInstance().zonePlayers[i] < minCharinZone) {
                        if (i != TileMap.zoneId()) {
                            minCharinZone = ChatManager.getInstance().zonePlayers[i];
                            zoneId = i;
                        }
                    }
                }
                Service.gI().ChangeZone(zoneId);
            }
            delayChangeMap = System.currentTimeMillis();
        }
    }

    private GameChar findBossNe() {
        for (int i = 0; i < GameScr.vCharInMap().size(); i++) {
            GameChar pl = (GameChar) GameScr.vCharInMap().elementAt(i);
            if (pl != null) {
                String name = Char.cName(pl).toLowerCase().trim();
                if (SanBoss.gI().checkBoss(name)) {
                    Service.gI().openZone();
                    return pl;
                } else if (name.contains("ở dơ") || name.contains("trộm") || name.contains("xinbat") || name.contains("sói")) {
                    Service.gI().openZone();
                    return pl;
                }
            }
        }
        return null;
    }

    public static void Sleep(int times) {
        try {
            Thread.sleep(times);
        } catch (Exception e) {
        }
    }
}
