/*
 * Runs one background selling thread that checks the open trade between 100 ms pauses while
 * selling is on. When the partner has locked an offer that meets the money price gia and, if set,
 * the template-457 count thoivang, it adds the setup items scaled by how many units the offer pays
 * for, then locks and accepts. addInfo reacts to trade messages, and startGiaoDich opens a trade
 * on request; they share the static fields with the thread. Partners whose offers fall short or
 * who cancel collect strikes in vChar, and at five they are refused until five minutes after their
 * last strike.
 */
package melsarel.Auto;

import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import game.BagItem;

import g.GameChar;
import g.TradeScreen;

import i.GameMain;

import java.util.ArrayList;
import java.util.Vector;

import k.Menu;

import melsarel.Char;
import melsarel.GameScr;
import melsarel.Item;
import melsarel.Panel;
import melsarel.Service;
import melsarel.UglyBoy;

public class AutoSell extends Thread{
	private static AutoSell Instance;
	public static Vector<BagItem> items = new Vector<>();
	public static ArrayList<CharInfo> vChar = new ArrayList<>();
	public static int charId = -1;
	public static String chat = "";
	public static int gia = 0;
	public static int thoivang = 0;
	public static int con = 0;
	public static long timeDelay = 0;
	public static String nguonhang = "";
	public static boolean isnguonhang = false;
	/**
	 * Creates and starts the worker thread on the first call; later calls return the same running
	 * instance.
	 */
	public static AutoSell gI(){
        if(Instance == null){
            Instance = new AutoSell();
            Instance.start();
        }
        return Instance;
    }
	
	public void run(){
		while (true) {
			try {					
				// the wide layout needs the player panel to be present
				boolean check = GameMain.tick <= 2 * TradeScreen.tickThreshold || GameMain.tempPanel != null;
				if(UglyBoy.trading && UglyBoy.autosell){
	        		// Work starts only when a setup list exists and an open trade has tradeType
	        		// 13.
	        		if (items != null && items.size() > 0 && GameMain.trade != null && GameMain.trade.tradeType == 13 && check) {
	        			// A partner matched by name in nguonhang (see startGiaoDich) takes the
	        			// else branch, which locks and accepts without checking any price or
	        			// adding items.
	        			if(!isnguonhang){
		        			// Once GameMain.tick passes 2 * TradeScreen.tickThreshold, the buyer's
		        			// offer is read from GameMain.tempPanel; before that it is read from
		        			// GameMain.trade. The same choice is repeated for the money and the
		        			// offered items below.
		        			if(Panel.isFriendLock(GameMain.tick > 2 * TradeScreen.tickThreshold ? GameMain.tempPanel : GameMain.trade)){
		        				boolean checkxu = GameMain.tick > 2 * TradeScreen.tickThreshold ? Panel.FriendMoneyGD(GameMain.tempPanel) >= gia : Panel.FriendMoneyGD(GameMain.trade) >= gia;
		        				BagItem tv = findThoiVang(GameMain.tick > 2 * TradeScreen.tickThreshold ? Panel.vFriendGD(GameMain.tempPanel) : Panel.vFriendGD(GameMain.trade));
		        				boolean checktv = true;
		        				// A thoivang of 0 means no template-457 items are required, so
		        				// checktv stays true.
		        				if(thoivang > 0){
		        					checktv = tv != null && Item.getQuantity(tv) >= thoivang;
		        				}
		        				if(checkxu && checktv){
		        					if(!Panel.isLock(GameMain.trade)){
		        						int num = 0;
		        						int xu = Panel.FriendMoneyGD(GameMain.tick > 2 * TradeScreen.tickThreshold ? GameMain.tempPanel : GameMain.trade);
		        						// Example: gia 1000 and an offer of 3500 give num 3; with
		        						// thoivang 2 and 4 offered bars, 4 / 2 = 2 < 3, so num
		        						// drops to 2. With gia 0, num starts at 0 and becomes bars
		        						// / thoivang when thoivang is set.
		        						if(gia > 0){
		        							num = xu / gia;
		        						}
		        						if((tv != null && thoivang != 0 && num > Item.getQuantity(tv) / thoivang) || (num == 0 && thoivang != 0)){
		        							num = Item.getQuantity(tv) / thoivang;
		        						}
			        					for(int i = 0; i < items.size(); i++){
											BagItem item = items.elementAt(i);
											if(item != null){
												BagItem itemSell = FindItemBag(item);
												// Each setup entry's quantity is per sold unit, so
												// it is multiplied by num and capped at what the bag
												// really holds.
												int _con = Item.getQuantity(item) * num;
												if(itemSell != null){
													if(_con > Item.getQuantity(itemSell)){
														_con = Item.getQuantity(itemSell);
													}
													// A fresh BagItem carrying only type, template and
													// index goes into the local trade list, and the
													// server is told that index and the count.
													BagItem bag = new BagItem();
													bag.type = itemSell.type;
													bag.templateId = itemSell.templateId;
													bag.index = itemSell.index;
													GameMain.trade.tradeItems.addElement(bag);
													Service.gI().giaodich(2, -1, bag.index, _con);
													// Leaves 200 ms between item messages.
													Thread.sleep(200);
												}
											}
	                                    }
			        					// Lock (action 5) is sent before accept (action 7), each
			        					// after a 500 ms pause, so the accept follows a locked
			        					// side.
			        					Thread.sleep(500);
			        					GameMain.trade.locked = true;
			                            Service.gI().giaodich(5, -1, -1, -1);
			                            Thread.sleep(500);
			                            GameMain.trade.accepted = true;
			                            Service.gI().giaodich(7, -1, -1, -1);
			                            UglyBoy.trading = false;
			                            System.gc();
				        				}
		        				}else{
			        				// An offer below the price ends the trade, tells the partner,
			        				// and adds a strike.
			        				Service.gI().giaodich(3, -1, -1, -1);
			        				UglyBoy.trading = false;
			        				if(charId != -1){
			        					Service.gI().chatTo(charId, "Bạn nhập không đủ giá, quá 5 lần sẽ bị block");
			        					// A first offense creates an entry whose count starts at
			        					// 1; from the fifth strike on, every new strike restarts
			        					// the five-minute block from now.
			        					CharInfo ch = getCharSell(charId);
			        					if(ch == null){
			        						CharInfo info = new CharInfo(charId);
			        						vChar.add(info);
			        					}else{
			        						ch.count++;
			        						if(ch.count >= 5){
			        							ch.timeStart = System.currentTimeMillis();
			        						}
			        					}
			        				}
			        				System.gc();
		        				}
		        			}
	        			}else{
	        				GameMain.trade.locked = true;
		                    Service.gI().giaodich(5, -1, -1, -1);
		                    Thread.sleep(500);
		                    GameMain.trade.accepted = true;
		                    Service.gI().giaodich(7, -1, -1, -1);
		                    UglyBoy.trading = false;
	        			}
	                }
        		}
        		// unblock characters after five minutes
        		if(vChar != null && vChar.size() > 0){
        			for(int i = 0; i < vChar.size(); i++){
        				CharInfo ch = vChar.get(i);
        				if(ch != null && ch.count >= 5){
	        				long cur = System.currentTimeMillis();
	        				// 300000 ms is five minutes after timeStart; only entries with at
	        				// least five strikes are removed, so lower counts stay in the list.
	        				if(cur - ch.timeStart >= 300000)
	        					vChar.remove(ch);
        				}
        			}
        		}
    			Thread.sleep(100);				
			} catch (Exception e) {
				// Errors are shown as a toast on the UI thread, and the loop goes on after 100 ms.
				MainActivity.instance.runOnUiThread(() -> Toast.makeText(MainActivity.context, "Lỗi: " + e.getMessage(), 0).show());
				UglyBoy.Sleep(100);
			}
		}
	}
	
	/**
	 * Returns the first offered item with template 457, or null when none is offered.
	 */
	private BagItem findThoiVang(Menu vFrd){
		for(int j = 0; j < vFrd.size(); j++){
    		BagItem itemFrd = (BagItem)vFrd.elementAt(j);
			if(itemFrd != null && Item.TemplateId(itemFrd) == 457){
				return itemFrd;
			}
    	}
		return null;
	}
	
	/**
	 * Matches the game's Vietnamese trade messages case-insensitively; several can match one
	 * message, and each resets trading so the thread stops acting on the old trade.
	 */
	public void addInfo(String info){
		if(!UglyBoy.autosell)
			return;
		if(info.toLowerCase().indexOf("chờ đối phương đồng ý") != -1){
			UglyBoy.trading = false;
			GameMain.trade.resetTrade();
			GameMain.trade.accepted = false;
			GameMain.trade.locked = false;
			GameMain.trade.ready = false;
			GameMain.tempPanel.ready = false;
			isnguonhang = false;
		}
		// On success, con is recomputed from the bag and the partner slot is freed without a
		// strike.
		if(info.toLowerCase().indexOf("giao dịch thành công") != -1){
			UglyBoy.trading = false;
			getNumItemQuantity();
			charId = -1;
			isnguonhang = false;
		}
		// A cancelled or failed trade counts as a strike against the partner, the same way as a
		// low offer in run.
		if(info.toLowerCase().indexOf("giao dịch bị hủy bỏ") != -1 || info.toLowerCase().indexOf("giao dịch thất bại") != -1){
			UglyBoy.trading = false;
			GameMain.trade.resetTrade();
			if(charId != -1){
				Service.gI().chatTo(charId, "Giao dịch bị hủy bỏ, quá 5 lần sẽ bị block");
				CharInfo ch = getCharSell(charId);
				if(ch != null){
					ch.count++;
					if(ch.count >= 5){
						ch.timeStart = System.currentTimeMillis();
					}
				}else{
					CharInfo info2 = new CharInfo(charId);
					vChar.add(info2);
				}
			}
			charId = -1;
			isnguonhang = false;
		}
		if(info.toLowerCase().indexOf("đã đầy") != -1){
			UglyBoy.trading = false;
			charId = -1;
			isnguonhang = false;
		}
	}
	
	/**
	 * Linear search of vChar by id; returns null when the id has no strikes.
	 */
	public CharInfo getCharSell(int id){
		for(int i = 0; i < vChar.size(); i++){
			if(vChar.get(i) != null && vChar.get(i).id == id){
				return vChar.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Only one partner is served at a time: charId stays set until addInfo frees it, and any
	 * request while trading gets a wait message.
	 */
	public static void startGiaoDich(int id){
    	if(!UglyBoy.autosell || UglyBoy.trading){
    		if(UglyBoy.autosell){
    			Service.gI().chatTo(id, "Đang thực hiện giao dịch khác. Đợi trong giây lát");
    			Service.gI().chat("Đang thực hiện giao dịch khác. Đợi trong giây lát");
    		}
    		return;
    	}
    	if(charId == -1){
    		charId = id;
    		GameChar info = GameScr.FindCharInMap(id);
    		CharInfo ch = gI().getCharSell(id);
    		if(info != null){
    			// Partners with five or more strikes are refused, and the slot is freed at once.
    			if(ch != null && ch.count >= 5){
    				if(ch.count >= 5){
    					Service.gI().chatTo(ch.id, "bạn bị chặn do hủy giao dịch nhiều lần. chờ 5 phút kể từ lần cuối gd");
    					charId = -1;
    				}
    			}else{
    				Service.gI().giaodich(1, id, -1, -1);
    				UglyBoy.trading = true;
        			// Drops everything up to the first "]", so "[ABC]Name" becomes "Name" before
        			// the supplier check.
        			String name = (Char.cName(info).contains("]") ? Char.cName(info).substring(Char.cName(info).indexOf("]") + 1) : Char.cName(info)).trim();
        			if(nguonhang.toLowerCase().contains(name.toLowerCase())){
        				GameScr.addInfo("Nhập hàng từ " + name, 0);
        				isnguonhang = true;
        			}
    			}
    		}else
    			charId = -1;
    	}
	}
	
	/**
	 * Finds the first bag item with the same template and the same info text, ignoring case, so
	 * items that share a template but differ in info are told apart.
	 */
	public static BagItem FindItemBag(BagItem item){
		BagItem it = null;
		for(int i = 0; i < Char.arrItemBag().length; i++){
    		if(Char.arrItemBag()[i] != null && Item.TemplateId(Char.arrItemBag()[i]) == Item.TemplateId(item) && Item.info(Char.arrItemBag()[i]).equalsIgnoreCase(Item.info(item))){
    			it = Char.arrItemBag()[i];
    			break;
    		}
    	}
		return it;
	}
	
	/**
	 * Sets con to the smallest bag quantity among the setup items, each looked up by template; if
	 * the first item's template is not in the bag, con is left as it was. An empty setup turns
	 * selling off.
	 */
	public static void getNumItemQuantity(){
		if(items.size() > 0){
			BagItem item2 = items.elementAt(0);
			BagItem item1 = UglyBoy.gI().findItemBagById((short) Item.TemplateId(item2));
			if(item1 != null){
				int min = Item.getQuantity(item1);
				for(int i = 0; i < items.size(); i++){
					BagItem it2 = items.elementAt(i);
					if(it2 != null){
						BagItem it1 = UglyBoy.gI().findItemBagById((short) Item.TemplateId(it2));
						if(it1 != null){
							int num = Item.getQuantity(it1);
							if(num < min)
								min = num;
						}
					}
				}
				con = min;
			}
		}else{
			GameScr.addInfo("Bạn cần setup trước.", 0);
			UglyBoy.autosell = false;
		}
	}
	
	/**
	 * Inner non-static class, so entries are only created from an AutoSell instance; count starts
	 * at 1 because creating one is already the first strike.
	 */
	public class CharInfo{
		public int id;
		public int count;
		public long timeStart;
		
		public CharInfo(int id){
			this.id = id;
			this.count = 1;
			this.timeStart = System.currentTimeMillis();
		}
	}
}
