package melsarel;

import game.BagItem;
import e.ItemOption;
import e.ItemTemplate;
import e.OptionTemplate;

public class Item {
	public static int TemplateId(BagItem o) {
		return o.template.id;
	}

	public static int TemplateType(BagItem o) {
		return o.template.type;
	}

	public static ItemTemplate Template(BagItem o) {
		return o.template;
	}

	public static String TemplateName(BagItem o) {
		return o.template.name;
	}

	public static String info(BagItem o) {
		String s = name(o);
		for (int i = 0; i < itemOption(o).length; i++) {
			s += itemOption(o)[i].text().trim();
		}
		return s;
	}

	public static String name(BagItem o) {
		return o.template.name;
	}

	public static int IndexUI(BagItem o) {
		return o.index;
	}

	public static int getQuantity(BagItem o) {
		return o.quantity;
	}

	public static ItemOption[] itemOption(BagItem o) {
		return o.options;
	}

	public static OptionTemplate OptionTemplate(ItemOption i) {
		return i.template;
	}

	public static void UseItem(BagItem m) {
		Service.gI().UseItem((byte) 0, (byte) 1, (byte) -1,
				(short) TemplateId(m));
	}

	public static void UseItem(int IndexUI) {
		Service.gI().UseItem((byte) 0, (byte) 1, (byte) IndexUI, (short) -1);
	}

	public static int buyCoin(BagItem m) {
		return m.buyCoin;
	}

	public static int buyGold(BagItem m) {
		return m.buyGold;
	}
}
