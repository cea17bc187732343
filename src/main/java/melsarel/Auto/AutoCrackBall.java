/*
 * Automates the ball-cracking screen reached through NPC 19. startMenu offers normal or special
 * opening and a claim submenu. perform starts either a crack thread or an AutoNhanDo claim thread.
 * run opens NPC 19 and picks its "quay" entry, then confirms menu index type. It then repeatedly
 * sends SendCrackBall for as many opens as money and tickets allow, capped at 7. It stops when
 * money drops below Price or infoMe reports a shortage. Price and typePrice come from
 * SetCrackBallScr, and infoMe also ends the run or hands off to item claiming when storage
 * messages arrive.
 */
package melsarel.Auto;

import e.ActionListener;
import game.BagItem;
import e.MenuItem;
import e.StringConst;

import k.Menu;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Service;

public class AutoCrackBall extends Thread implements ActionListener {

    private static AutoCrackBall instance;

    public static AutoCrackBall gI() {
        if (instance == null) {
            instance = new AutoCrackBall();
        }
        return instance;
    }

    /**
     * Master switch read by the run loop and by infoMe.
     */
    public static boolean isauto = false;
    private boolean isautoquay = false;
    private boolean isnhando = false;
    /**
     * When true, infoMe claims items mid-run instead of ending on storage messages.
     */
    public static boolean isnhandodangquay = false;
    /**
     * Claim mode from the submenu (9, 13, -1, 5, or -2 for "Nhận tất"); infoMe also sets -2.
     */
    public int typenhando = 0;
    private int numTicket = 0;
    /**
     * While true, the run loop sends nothing and only sleeps.
     */
    public boolean isPause = false;
    /**
     * Set by SetCrackBallScr; when true, run skips the extra menu confirmations. Reset when run
     * ends.
     */
    public boolean isCrackBall = false;
    public static boolean khongdu = false;
    /**
     * 0 means prices are in xu, anything else lượng (see checkTien).
     */
    public int typePrice;
    public int Price;
    /**
     * 1 for normal, 2 for special opening; also used as the menu index confirmed in run.
     */
    public static int type = 1;

    public static void startMenu() {
        Menu crackBalls = new Menu("");
        crackBalls.addElement(new MenuItem("Mở thường", gI(), 1, 1));
        crackBalls.addElement(new MenuItem("Mở đặc\nbiệt", gI(), 1, 2));
        crackBalls.addElement(new MenuItem("Nhận đồ.", gI(), 2, null));
        GameCanvas.StartAt(crackBalls, 3);
    }

    /**
     * Records the price for one open and marks the crack screen as shown.
     */
    public void SetCrackBallScr(byte typeprice, int price) {
        this.typePrice = typeprice;
        Price = price;
        isCrackBall = true;

    }

    @Override
    public void run() {
        try {
            if (isauto) {
                Service.gI().openMenu(19);
                Thread.sleep(200);
                for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                    MenuItem item = (MenuItem) GameCanvas.MenuItems().elementAt(i);
                    if (item.caption.toLowerCase().contains("quay")) {
                        Service.gI().confirmMenu(19, i);
                        AutoNhanDo.CloseMenu();
                        break;
                    }
                }
                Thread.sleep(200);
                // A second "quay" confirmation is tried only if the crack screen has not been
                // reported yet.
                if (!gI().isCrackBall) {
                    for (int i = 0; i < GameCanvas.MenuItems().size(); i++) {
                        MenuItem item = (MenuItem) GameCanvas.MenuItems().elementAt(i);
                        if (item.caption.toLowerCase().contains("quay")) {
                            Service.gI().confirmMenu(19, i);
                            AutoNhanDo.CloseMenu();
                            break;
                        }
                    }
                }
                Thread.sleep(500);
                if (!gI().isCrackBall) {
                    Service.gI().confirmMenu(19, type);
                }
                Thread.sleep(1000);
            }
            while (isauto) {
                if (!gI().isPause) {
                    checkNumTicket();
                    long num = checkTien();
                    // Stops once one open can no longer be paid for.
                    if (num < gI().Price) {
                        isauto = false;
                        GameScr.SwitchToMe();
                        break;
                    }
                    if (gI().Price > 0) {
                        // Example: 50000 money at Price 10000 gives 5, plus 3 tickets is 8, capped
                        // to 7. A Price of 0 sends nothing.
                        int q = (int) (num / gI().Price);
                        q += numTicket;
                        if (q > 7) {
                            q = 7;
                        }
                        Service.gI().SendCrackBall((byte) 2, (byte) q);
                    }
                    Thread.sleep(2000);
                    // A shortage message seen during the 2 s wait ends the run.
                    if (khongdu) {
                        khongdu = false;
                        isauto = false;
                        GameScr.SwitchToMe();
                        break;
                    }
                }
                Thread.sleep(100);
            }
            gI().isCrackBall = false;
            GameScr.addInfo("Xong.", 0);
        } catch (Exception z) {
        }
    }

    /**
     * Not-enough messages set khongdu, but only while isauto. Storage-full messages end the run
     * unless mid-run claiming is on, in which case the run pauses and claims with type -2. Every
     * message is also forwarded to AutoNhanDo.
     */
    public static void infoMe(String info) {
        if ((isauto && info.contains(StringConst.notEnough)) || info.toLowerCase().contains("bạn còn thiếu")) {
            if (isauto) {
                khongdu = true;
            }
        }
        if (isauto && (info.toLowerCase().contains("rương phụ đã đầy") || info.toLowerCase().contains("rương phụ cần")) && !isnhandodangquay) {
            isauto = false;
            GameScr.SwitchToMe();
            GameScr.addInfo("Xong.", 0);
        } else if (isauto && isnhandodangquay) {
            if (GameScr.isBagFull()) {
                isauto = false;
                GameScr.SwitchToMe();
                GameScr.addInfo("Rương bạn đã đầy, kết thúc.", 0);
            } else {
                GameScr.SwitchToMe();
                gI().typenhando = -2;
                gI().isPause = true;
                AutoNhanDo.isQuayNgoc = true;
                new AutoNhanDo().start();
            }
        }
        AutoNhanDo.infoMe(info);
    }

    @Override
    public void perform(int i, Object object) {
        if (i == 1) {
            type = (int) ((Integer) object);
            isauto = true;
            gI().isautoquay = true;
            gI().isnhando = false;
            new AutoCrackBall().start();
        }
        if (i == 2) {
            Menu cmb = new Menu("");
            cmb.addElement(new MenuItem("Nhận vàng",gI(),3,9));
            cmb.addElement(new MenuItem("Nhận bùa",gI(),3,13));
            cmb.addElement(new MenuItem("Nhận đồ",gI(),3,-1));
            cmb.addElement(new MenuItem("Nhận cải trang",gI(),3,5));
            cmb.addElement(new MenuItem("Nhận tất",gI(),3,-2));
            GameCanvas.StartAt(cmb, 3);
        }
        if (i == 3) {
            typenhando = (int) ((Integer) object);
            gI().isnhando = true;
            gI().isautoquay = false;
            new AutoNhanDo().start();
        }
    }

    /**
     * Takes the quantity of the first stack of template 820 or 821 only; further stacks are not
     * added.
     */
    private void checkNumTicket() { //Tính số TK có trong Rương
        numTicket = 0;
        for (int i = 0; i < Char.arrItemBag().length; i++) {
            BagItem temp = Char.arrItemBag()[i];
            if (temp != null) {
                if (Item.TemplateId(temp) == 820 || Item.TemplateId(temp) == 821) {
                    numTicket = Item.getQuantity(temp);
                    break;
                }
            }

        }
    }

    /**
     * Caps at 8, e.g. 12 tickets gives 8.
     */
    private int checkTicket() { //Tính số TK đang có
        checkNumTicket();
        if (8 <= numTicket) {
            return 8;
        }
        return numTicket;
    }

    /**
     * E.g. 5 tickets needs 3 more; 10 needs 0.
     */
    private int checkNum() { //Tính số TK cần thêm
        int x = 8 - checkTicket();
        if (x <= 0) {
            return 0;
        }
        return x;

    }

    private long checkTien() { //Tính số tiền đang có ( theo tiền cmb mở đang chọn)
        return (gI().typePrice == 0 ? Char.checkXu() : Char.checkLuong());

    }
}
