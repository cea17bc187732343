// Stand-in for the game client (not the real client): the client's texts.
package e;

public class StringConst {
    public static String[] autoSellHeader = {"Hành", "Trang"};
    public static String notEnough = "Không đủ";
    public static String topLineA = "Hành trang";
    public static String topLineB = "Tiềm năng";
}
