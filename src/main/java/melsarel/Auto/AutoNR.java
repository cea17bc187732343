/*
 * Repeats a combine on the item that sits first in vItemCombine, with two calls per round. The
 * first sends combine(1, ...) and sets isNhap, and the next, after 500 ms, sends confirmMenu(21,
 * 0). The run stops when fewer than 7 of the item remain or when the item whose template id is one
 * lower reaches 99.
 */
package melsarel.Auto;

import game.BagItem;

import melsarel.Char;
import melsarel.GameCanvas;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Service;

public class AutoNR {

    private static AutoNR instance;

    public static AutoNR gI() {
        if (instance == null) {
            instance = new AutoNR();
        }
        return instance;
    }

    private boolean isWaiting;
    private long timeWaitStart = 0;
    private long timeWait = 0;

    public boolean startNhap = false;

    private boolean isNhap = false;


    public void update() {
        //Chờ 
        if (IsWaiting() || !startNhap) {
            return;
        }

        // Expects vItemCombine to hold at least one entry, and its first element's template id
        // picks the bag stack.
        BagItem item = findItemBag(Item.TemplateId((BagItem) GameCanvas.vItemCombine().elementAt(0)));
		BagItem item2 = null;
		if (item != null) {
			// Template 14 has no lower item to check, so its run ends only by running short. For
			// example, id 16 with 9 in the bag and id 15 at 40 combines, while id 15 at 99 stops
			// the run.
			if (Item.TemplateId(item) != 14)
				item2 = findItemBag(Item.TemplateId(item) - 1);
		}
        if (item != null && Item.getQuantity(item) >= 7 && !isNhap) {
            if (item2 == null || Item.getQuantity(item2) < 99) {
                Service.gI().combine((byte) 1, GameCanvas.vItemCombine());
                isNhap = true;
                Wait(500);
                return;
            }
            if(item2 != null && Item.getQuantity(item2) >= 99){
                startNhap = false;
				GameScr.addInfo("Đủ x99, kết thúc.", 0);
            } 
        }
        // Also reached on the confirm call: if the stack fell below 7 after the combine, isNhap is
        // cleared here and the pending confirm is dropped.
        if (item == null || Item.getQuantity(item) < 7) {
            startNhap = false;
            isNhap = false;
			GameScr.addInfo("Hết ngọc rồng, kết thúc.", 0);
        }
        if (isNhap) {
            Service.gI().confirmMenu(21, 0);
            isNhap = false;
            Wait(500);
            return;
        }

    }

    private boolean IsWaiting() {
        if (isWaiting && System.currentTimeMillis() - timeWaitStart > timeWait) {
            isWaiting = false;
        }
        return isWaiting;
    }

    private void Wait(long timeWait) {
        isWaiting = true;
        timeWaitStart = System.currentTimeMillis();
        this.timeWait = timeWait;
    }

    private BagItem findItemBag(int id) {
        for (int i = 0; i < Char.arrItemBag().length; i++) {
			BagItem item = Char.arrItemBag()[i];
			if (item != null && Item.TemplateId(item) == id) {
                return item;
            }
        }
        return null;
    }
}
