/*
 * Builds a scrollable Android settings form, fills every field from Rms string storage, and on
 * "Lưu" copies the form into runtime fields of UglyBoy, SanBoss, Xmap, AutoItem, AutoBanDo,
 * AutoVutDo, AutoSell, AutoKetDau and GameCanvas before persisting them again. gI() creates the
 * one shared instance, whose constructor builds and restores all views; Show() then swaps the
 * activity content to its scroll view. On/off settings are stored as "1" or "0", and a missing key
 * reads as unchecked. A background image is picked through openFile() with request code 10, and
 * the host activity must pass the result to onActivityResult(), which decodes, scales and stores
 * it under "backgroundimg".
 */
package melsarel;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blue.dragonball.MainActivity;

import h.a.a.ImageDecoder;

import platform.AppContext;
import j.ScreenScale;

import java.io.File;

import melsarel.Auto.AutoBanDo;
import melsarel.Auto.AutoItem;
import melsarel.Auto.AutoKetDau;
import melsarel.Auto.AutoSell;
import melsarel.Auto.AutoVutDo;
import melsarel.Xmapp.Xmap;

/**
 * Views are built once in the constructor, so typed but unsaved edits stay visible the next time
 * Show() is called.
 */
public final class SetupView {
   /**
    * Set lazily by gI(); the constructor is public, but Show() always displays the scroll view of
    * this shared instance, not of the receiver.
    */
   public static SetupView instance;
   private ScrollView scrollView;
   private LinearLayout linearLayout;
   /**
    * Each box is restored from its own Rms key in the constructor and read back into runtime state
    * by the save button's handler.
    */
   public CheckBox sboss,csb,ahoisinh,opencskb,xoahaoquang,abuff,aBongtai,isDropFullBag,isSaleFullBag;
   /**
    * Four boxes, index-matched both with AutoItem.venhacatdo and with the four ';'-separated
    * entries stored under "venhacatdo".
    */
   public CheckBox Venhacatdo[];
   public CheckBox cnn;
   public CheckBox isKSboss,isDoBoss,anbomqckk,neboss,chimKhi,fboss,abmd,akd,tlnhanh;
   public TextView viewBoss;
   public EditText tboss;
   public TextView vChat;
   public EditText atc;
   public TextView vHP;
   public EditText hpttnl;
   public TextView vMP;
   public EditText mpttnl;
   public TextView vHPks;
   public EditText hpKs;
   public TextView vColor;
   public EditText colorBG;
   public TextView vtdchat;
   public EditText tdChatVip;
   public TextView vListItem;
   public EditText listItemDrop;
   public TextView vchuNhay;
   public EditText textNhay;
   public TextView vsetDo;
   public EditText setDo;
   public TextView vtdctg;
   /**
    * The labels for these two fields, vtdctg and vSourceAsell, are separate views that are added
    * just above them in the layout.
    */
   public EditText sourceAutosell,tdCTG;
   public TextView vSourceAsell;
   public CheckBox buffPetHPMP;
   private Button openPic,delPic,okebtn;

   /**
    * Not synchronized, so it assumes calls from the UI thread; the first call also needs
    * MainActivity.instance set, because the constructor builds every view with it.
    */
   public static SetupView gI() {
      if (SetupView.instance == null) {
    	  SetupView.instance = new SetupView();
      } 
      return SetupView.instance;
   }

   /**
    * Creates the views, restores saved values into them, wires the three buttons, and only at the
    * end assembles the layout.
    */
   public SetupView() {
      MainActivity activity = MainActivity.instance;
      this.scrollView = new ScrollView(activity);
      this.linearLayout = new LinearLayout(activity);
      this.linearLayout.setOrientation(1);
      this.linearLayout.setBackgroundColor(-2236963);
      this.sboss = this.createNewCheckBox("Săn Boss");
      this.csb = createNewCheckBox("Dùng csb khi xmap");
      this.ahoisinh = createNewCheckBox("Auto hồi sinh (1 ngọc)");
      opencskb = createNewCheckBox("Auto mở cskb khi auto up cskb ");
      xoahaoquang = createNewCheckBox("Xóa hào quang");
      abuff = createNewCheckBox("Auto buff đậu theo HP/MP");
      aBongtai = createNewCheckBox("Auto dùng bông tai khi hết HP/MP khi up đệ");
      isDropFullBag = createNewCheckBox("Auto vứt đồ khi full rương.");
      isSaleFullBag = createNewCheckBox("Về nhà bán đồ khi full rương.");
      
      // The length 4 here bounds both the restore loop and the "venhacatdo" string written by
      // save().
      Venhacatdo = new CheckBox[4];
      Venhacatdo[0] = createNewCheckBox("Auto Cất Cuồng Nộ");
      Venhacatdo[1] = createNewCheckBox("Auto Cất Bổ Huyết");
      Venhacatdo[2] = createNewCheckBox("Auto Cất Giáp Xên");
      Venhacatdo[3] = createNewCheckBox("Auto Cất Bổ Khí");

      cnn = createNewCheckBox("Chỉ nhặt ngọc");
      isKSboss = createNewCheckBox("Tự động ks boss");
      isDoBoss = createNewCheckBox("Tự động dò khu boss");
      anbomqckk = createNewCheckBox("Ẩn hiệu ứng bom + qckk");
      neboss = createNewCheckBox("Né Boss");
      chimKhi = createNewCheckBox("Dùng Chim, Khỉ khi dùng 'TDLT'");
      fboss = createNewCheckBox("Auto chỉ vào boss");
      abmd = createNewCheckBox("Auto mua máy dò (lúc up cskb)");
      akd = createNewCheckBox("Auto về nhà thu đậu");
      tlnhanh = createNewCheckBox("Qua Tương Lai Nhanh");
      
      this.viewBoss = this.createTextView("Nhập tên boss (cách nhau ';')");
      this.tboss = this.createNewEditText("Nhập boss, cách nhau ;");

      this.vChat = this.createTextView("Nhập nội dung auto chat vô đây (ctg / chat thường)");
      this.atc = this.createNewEditText("Nhập nội dung chat");
      this.vHP = this.createTextView("Nhập % HP vô đây (buff đậu đệ/buff đậu cá nhân/auto dùng bông tai)");
      this.hpttnl = this.createNewEditText("HP(%)");
      this.vMP = this.createTextView("Nhập % MP vô đây (buff đậu đệ/buff đậu cá nhân/auto dùng bông tai)");
      this.mpttnl = this.createNewEditText("MP(%)");
      this.vHPks = this.createTextView("Nhập lượng máu bạn muốn dịch chuyển tới đánh boss");
      this.hpKs = this.createNewEditText("HP KS boss");
      this.vColor = this.createTextView("Nhập mã màu background vô đây");
      this.colorBG = this.createNewEditText("Mã Màu BackGround");
      this.vtdchat = this.createTextView("Nhập tốc độ thông báo boss");
      this.tdChatVip = this.createNewEditText("Tốc độ thông báo Boss");
      this.vListItem = this.createTextView("Nhập danh sách tên vật phẩm cần vứt");
      this.listItemDrop = this.createNewEditText("Danh sách vật phẩm vứt (cách nhau ';' )");
      this.vchuNhay = this.createTextView("Nhập nội dung chữ nháy trên màn hình :v");
      this.textNhay = this.createNewEditText("Chữ nháy");
      this.vsetDo = this.createTextView("Số Set Đồ(mặc định là 4)");
      this.setDo = this.createNewEditText("Số Set Đồ(mặc định là 4)");
      this.vtdctg = this.createTextView("Tốc Độ Chat Thế Giới (tính bằng giây)");
      this.sourceAutosell = this.createNewEditText("Nhập nguồn hàng (là tên nhân vật cách nhau ';')");
      this.vSourceAsell = this.createTextView("Nhập nguồn hàng (là tên nhân vật cách nhau ';') <Chức năng cho auto sell>");
      this.tdCTG = this.createNewEditText("Tốc Độ Chat Thế Giới (tính bằng giây)");
      buffPetHPMP = createNewCheckBox("Buff đậu đệ theo % HP/MP (bật petw)");
      // Text fields are filled from the same keys that save() writes, so a value survives only if
      // it went through the save button.
      this.tboss.setText(Rms.LoadRmsString("boss"));
      this.atc.setText(Rms.LoadRmsString("chat"));

      this.hpttnl.setText(Rms.LoadRmsString("hpttnl"));
      this.mpttnl.setText(Rms.LoadRmsString("mpttnl"));

      this.hpKs.setText(Rms.LoadRmsString("hpKS"));
      this.colorBG.setText(Rms.LoadRmsString("colorBG"));
      this.tdChatVip.setText(Rms.LoadRmsString("tdChatVip"));
      this.listItemDrop.setText(Rms.LoadRmsString("listitemdrop"));
      this.textNhay.setText(Rms.LoadRmsString("chunhay"));
      this.setDo.setText(Rms.LoadRmsString("setdo"));
      this.sourceAutosell.setText(Rms.LoadRmsString("nguonhang"));
      
      // Only an exact "1" checks a box; a missing key or any other text leaves it unchecked.
      boolean status = Rms.LoadRmsString("sanboss") != null ? Rms.LoadRmsString("sanboss").equals("1") : false;
      this.sboss.setChecked(status);

      status = Rms.LoadRmsString("csb") != null ? Rms.LoadRmsString("csb").equals("1") : false;
      csb.setChecked(status);
      status = Rms.LoadRmsString("autohoisinh") != null ? Rms.LoadRmsString("autohoisinh").equals("1") : false;
      ahoisinh.setChecked(status);
      status = Rms.LoadRmsString("opencskb") != null ? Rms.LoadRmsString("opencskb").equals("1") : false;
      opencskb.setChecked(status);
      status = Rms.LoadRmsString("xoahaoquang") != null ? Rms.LoadRmsString("xoahaoquang").equals("1") : false;
      xoahaoquang.setChecked(status);
      status = Rms.LoadRmsString("abuffdau") != null ? Rms.LoadRmsString("abuffdau").equals("1") : false;
      abuff.setChecked(status);
      status = Rms.LoadRmsString("abongtai") != null ? Rms.LoadRmsString("abongtai").equals("1") : false;
      aBongtai.setChecked(status);
      status = Rms.LoadRmsString("isKSBoss") != null ? Rms.LoadRmsString("isKSBoss").equals("1") : false;
      isKSboss.setChecked(status);
      status = Rms.LoadRmsString("isDoBoss") != null ? Rms.LoadRmsString("isDoBoss").equals("1") : false;
      isDoBoss.setChecked(status);
      status = Rms.LoadRmsString("dropfullbag") != null ? Rms.LoadRmsString("dropfullbag").equals("1") : false;
      isDropFullBag.setChecked(status);
      status = Rms.LoadRmsString("salefullbag") != null ? Rms.LoadRmsString("salefullbag").equals("1") : false;
      isSaleFullBag.setChecked(status);
      // Restores the four boxes from a string like "1;0;0;1"; a missing key gives four nulls, so
      // all stay unchecked.
      String[] vechadodata = null;
   			if(Rms.LoadRmsString("venhacatdo")!=null) {
   				vechadodata = Rms.LoadRmsString("venhacatdo").split(";");
   			}else vechadodata = new String[4];
   			for (int i = 0; i < Venhacatdo.length; i++) {
   				// Guards short stored data: "1;0" checks box 0, unchecks box 1, and takes the else
   				// branch for boxes 2 and 3.
   				if(i < vechadodata.length)
				Venhacatdo[i].setChecked(vechadodata[i]!=null?vechadodata[i].equals("1"):false);
   				else Venhacatdo[i].setChecked(false);
				
			}      
      // Defaults the world-chat interval field to "20" when nothing has been saved yet.
      String td = Rms.LoadRmsString("tdchatthegioi") != null ? Rms.LoadRmsString("tdchatthegioi") : "20";
      tdCTG.setText(td);

      status = Rms.LoadRmsString("anbom") != null ? Rms.LoadRmsString("anbom").equals("1") : false;
      anbomqckk.setChecked(status);
      status = Rms.LoadRmsString("neboss") != null ? Rms.LoadRmsString("neboss").equals("1") : false;
      neboss.setChecked(status);
      status = Rms.LoadRmsString("chimkhi") != null ? Rms.LoadRmsString("chimkhi").equals("1") : false;
      chimKhi.setChecked(status);
      status = Rms.LoadRmsString("buffpethpmp") != null ? Rms.LoadRmsString("buffpethpmp").equals("1") : false;
      buffPetHPMP.setChecked(status);
      status = Rms.LoadRmsString("fboss") != null ? Rms.LoadRmsString("fboss").equals("1") : false;
      fboss.setChecked(status);
      status = Rms.LoadRmsString("chinhatngoc") != null ? Rms.LoadRmsString("chinhatngoc").equals("1") : false;
      cnn.setChecked(status);
      // getChecked applies the same "1" rule as the inline checks above.
      status = getChecked("autobuymd");
      abmd.setChecked(status);
      status = getChecked("autoketdau");
      akd.setChecked(status);
      status = getChecked("tuonglainhanh");
      tlnhanh.setChecked(status);
      this.openPic = new Button(activity);
      this.openPic.setText("Chọn Ảnh");
      this.delPic = new Button(activity);
      this.delPic.setText("Xóa Background");
      this.okebtn = new Button(activity);
      this.okebtn.setText("Lưu");

      // Applies every field to runtime state first, because save() later reads most values from
      // those runtime fields rather than from the views.
      this.okebtn.setOnClickListener(new View.OnClickListener(){
          @Override
          public void onClick(View view) {
              // Any exception sends the user back to the main view, shows the message and returns
              // before save(), so nothing is persisted; fields assigned before the failing line
              // stay changed in memory.
              try {
                  UglyBoy.nAtc = atc.getText().toString().trim();
                  // Blank input gives null rather than a one-element array holding an empty
                  // string; "a;b" gives ["a","b"].
                  SanBoss.gI().listStr = tboss.getText().toString().trim().length() > 0 ? tboss.getText().toString().trim().split(";") : null;
                  // A null parse result falls back to 0; TextToInt runs twice, once for the null
                  // test and once for the value.
                  UglyBoy.mpttnl = mMath.TextToInt(mpttnl.getText().toString().trim()) != null ? mMath.TextToInt(mpttnl.getText().toString().trim()) : 0;
                  // HP is parsed as a float and truncated by intValue(), so if TextToFloat yields
                  // 35.7 the stored value is 35.
                  UglyBoy.hpttnl = mMath.TextToFloat(hpttnl.getText().toString().trim()) != null ? mMath.TextToFloat(hpttnl.getText().toString().trim()).intValue() : 0;
                  UglyBoy.gI().isSb = sboss.isChecked();
                  Xmap.gI().isCSB = csb.isChecked();
                  UglyBoy.ahoisinh = ahoisinh.isChecked();
                  AutoItem.isOpencskb = opencskb.isChecked();
                  UglyBoy.gI().xoahaoquang = xoahaoquang.isChecked();
                  UglyBoy.gI().isUseHP = abuff.isChecked();
                  UglyBoy.gI().abongtai = aBongtai.isChecked();
                  // The fallbacks differ per field: 1 for hpKS, -1 for colorBG, 2 for tdChatvip.
                  SanBoss.gI().hpKS = mMath.TextToInt(hpKs.getText().toString().trim()) != null ? mMath.TextToInt(hpKs.getText().toString().trim()) : 1;
                  UglyBoy.gI().isTeleBoss = isKSboss.isChecked();
                  SanBoss.gI().isDoBoss = isDoBoss.isChecked();
                  GameCanvas.colorBG = mMath.TextToInt(colorBG.getText().toString().trim()) != null ? mMath.TextToInt(colorBG.getText().toString().trim()) : -1;
                  UglyBoy.tdChatvip = mMath.TextToInt(tdChatVip.getText().toString().trim()) != null ? mMath.TextToInt(tdChatVip.getText().toString().trim()) : 2;
                  // The returned instance is discarded; the call runs only for whatever gI() does
                  // before the static list is assigned.
                  AutoVutDo.gI();
				  AutoVutDo.listVatPham = listItemDrop.getText().toString().trim().length() > 0 ? listItemDrop.getText().toString().trim().split(";") : null;
                  UglyBoy.gI().vutdofullruong = isDropFullBag.isChecked();
                  AutoBanDo.venhabando = isSaleFullBag.isChecked();
                  // AutoItem.autocatdo is only ever set to true in this loop, so clearing all four
                  // boxes later does not reset it here.
                  for (int i = 0; i < Venhacatdo.length; i++) {
                	  AutoItem.venhacatdo[i] = Venhacatdo[i].isChecked();
                	  if(AutoItem.venhacatdo[i]) AutoItem.autocatdo = true;
                  }
                  UglyBoy.anbom = anbomqckk.isChecked();
                  UglyBoy.gI().neboss = neboss.isChecked();
                  UglyBoy.chimKhi = chimKhi.isChecked();
                  UglyBoy.chuNhay = textNhay.getText().toString();
                  UglyBoy.buffPethpmp = buffPetHPMP.isChecked();
                  SanBoss.gI().fboss = fboss.isChecked();
                  UglyBoy.chinhatngoc = cnn.isChecked();
                  UglyBoy.tdCtg = mMath.TextToLong(tdCTG.getText().toString());
                  AutoSell.nguonhang = sourceAutosell.getText().toString();
                  AutoItem.autoBuyMD = abmd.isChecked();
                  AutoKetDau.isKetDau = akd.isChecked();
                  Xmap.tuonglainhanh = tlnhanh.isChecked();
                  // Returns to the game view before save() runs, so the screen switches even
                  // though persisting comes afterwards.
                  MainActivity.instance.setContentView(MainActivity.mainView);
              } catch (Exception ex) {
                  MainActivity.instance.setContentView(MainActivity.mainView);
                  Toast.makeText(MainActivity.instance, "Lỗi: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                  return;
              }
              // Persists only after every assignment above has succeeded.
              save();
              System.gc();
              Toast.makeText(MainActivity.instance, "Đã Lưu Dữ Liệu", Toast.LENGTH_SHORT).show();
          }
      });

      // Opens the system image picker; the chosen image arrives later through onActivityResult().
      this.openPic.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View view) {
                  openFile();
              }
      });

      // Drops the in-memory background at once, then deletes the first file in the app's files
      // directory whose path contains "backgroundimg" and returns, so at most one such file goes
      // per click.
      this.delPic.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View view) {
                  GameCanvas.img = null;

                  File dir = AppContext.context.getFilesDir();
                  for (File f : dir.listFiles()) {
                      if (f.getPath().contains("backgroundimg")) {
                          AppContext.context.getFileStreamPath(f.getName()).delete();
                          return;
                      }
                  }
              }
      });

      //add vào layout

      this.linearLayout.addView(this.sboss);
      // The order of addView calls is the order in which the settings appear on screen.
      this.linearLayout.addView(this.csb);
      this.linearLayout.addView(this.ahoisinh);
      linearLayout.addView(opencskb);
      linearLayout.addView(this.xoahaoquang);
      linearLayout.addView(this.abuff);
      linearLayout.addView(this.aBongtai);
      linearLayout.addView(this.isKSboss);
      linearLayout.addView(this.isDoBoss);
      linearLayout.addView(this.isDropFullBag);
      linearLayout.addView(this.isSaleFullBag);
      for (int i = 0; i < Venhacatdo.length; i++) {
    	  linearLayout.addView(Venhacatdo[i]);
      }
      linearLayout.addView(this.anbomqckk);
      linearLayout.addView(this.neboss);
      linearLayout.addView(this.chimKhi);
      linearLayout.addView(this.buffPetHPMP);
      linearLayout.addView(this.fboss);
      linearLayout.addView(cnn);
      linearLayout.addView(this.abmd);
      linearLayout.addView(this.akd);
      linearLayout.addView(this.tlnhanh);
      linearLayout.addView(this.viewBoss);
      linearLayout.addView(this.tboss);

      linearLayout.addView(this.vChat);
      linearLayout.addView(this.atc);

      linearLayout.addView(this.vHP);
      linearLayout.addView(this.hpttnl);

      linearLayout.addView(this.vMP);
      linearLayout.addView(this.mpttnl);

      linearLayout.addView(this.vHPks);
      linearLayout.addView(this.hpKs);

      linearLayout.addView(this.vColor);
      linearLayout.addView(this.colorBG);

      linearLayout.addView(this.vtdchat);
      linearLayout.addView(this.tdChatVip);

      linearLayout.addView(this.vListItem);
      linearLayout.addView(this.listItemDrop);

      linearLayout.addView(this.vchuNhay);
      linearLayout.addView(this.textNhay);

      linearLayout.addView(this.vtdctg);
      linearLayout.addView(this.tdCTG);

      linearLayout.addView(this.vSourceAsell);
      linearLayout.addView(this.sourceAutosell);

      linearLayout.addView(this.openPic);
      linearLayout.addView(this.delPic);
      linearLayout.addView(this.okebtn);

      // A ScrollView holds a single direct child, which is why every control sits inside the
      // vertical LinearLayout.
      this.scrollView.addView(this.linearLayout);

   }

	/**
	 * Returns true only when the stored string for the key is exactly "1"; a missing key yields
	 * false.
	 */
	private boolean getChecked(String rms) {
		return Rms.LoadRmsString(rms) != null ? Rms.LoadRmsString(rms).equals("1") : false;
	}
   

   /**
    * Most keys are written from runtime fields set by the save button's handler, so calling save()
    * without that step stores stale values; boss, chat, listitemdrop and venhacatdo come straight
    * from the views.
    */
   public void save() {
      Rms.SaveRmsString("boss", this.tboss.getText().toString().trim());
      Rms.SaveRmsString("chat", this.atc.getText().toString().trim());
      Rms.SaveRmsString("hpttnl", UglyBoy.hpttnl + "");
      Rms.SaveRmsString("mpttnl", UglyBoy.mpttnl + "");
      Rms.SaveRmsString("sanboss", UglyBoy.gI().isSb ? "1" : "0");
      Rms.SaveRmsString("csb", Xmap.gI().isCSB ? "1" : "0");
      Rms.SaveRmsString("autohoisinh", UglyBoy.ahoisinh ? "1" : "0");
      Rms.SaveRmsString("opencskb", AutoItem.isOpencskb ? "1" : "0");
      Rms.SaveRmsString("xoahaoquang", UglyBoy.xoahaoquang ? "1" : "0");
      Rms.SaveRmsString("abuffdau", UglyBoy.gI().isUseHP ? "1" : "0");
      Rms.SaveRmsString("abongtai", UglyBoy.gI().abongtai ? "1" : "0");
      Rms.SaveRmsString("hpKS", SanBoss.gI().hpKS + "");
      Rms.SaveRmsString("isKSBoss", UglyBoy.gI().isTeleBoss ? "1" : "0");
      Rms.SaveRmsString("isDoBoss", SanBoss.gI().isDoBoss ? "1" : "0");
      Rms.SaveRmsString("colorBG", GameCanvas.colorBG + "");
      Rms.SaveRmsString("tdChatVip", UglyBoy.tdChatvip + "");
      Rms.SaveRmsString("dropfullbag", UglyBoy.gI().vutdofullruong ? "1" : "0");
      Rms.SaveRmsString("salefullbag", AutoBanDo.venhabando ? "1" : "0");
      Rms.SaveRmsString("listitemdrop", this.listItemDrop.getText().toString());
      // Builds one "1;" or "0;" per box, e.g. "1;0;0;1;", then drops the trailing ';' so the
      // restore split gives four entries.
      String strVuTd = "";
      for (int i = 0; i < Venhacatdo.length; i++) {
			if(Venhacatdo[i].isChecked()) strVuTd+= "1;";
			else {
				strVuTd+= "0;";
			}
	}
      // With four boxes the string is never empty, so cutting off its last character is in range.
      Rms.SaveRmsString("venhacatdo", strVuTd.substring(0, strVuTd.length()-1));
      Rms.SaveRmsString("anbom", UglyBoy.anbom ? "1" : "0");
      Rms.SaveRmsString("neboss", UglyBoy.gI().neboss ? "1" : "0");
      Rms.SaveRmsString("chunhay", UglyBoy.chuNhay);
      Rms.SaveRmsString("chimkhi", UglyBoy.chimKhi ? "1" : "0");
      Rms.SaveRmsString("buffpethpmp", UglyBoy.buffPethpmp ? "1" : "0");
      Rms.SaveRmsString("fboss", SanBoss.gI().fboss ? "1" : "0");
      Rms.SaveRmsString("chinhatngoc", UglyBoy.chinhatngoc ? "1" : "0");
      Rms.SaveRmsString("tdchatthegioi", UglyBoy.tdCtg + "");
      Rms.SaveRmsString("nguonhang", AutoSell.nguonhang);
      Rms.SaveRmsString("autobuymd", AutoItem.autoBuyMD ? "1" : "0");
      Rms.SaveRmsString("autoketdau", AutoKetDau.isKetDau ? "1" : "0");
      Rms.SaveRmsString("tuonglainhanh", Xmap.tuonglainhanh ? "1" : "0");
      
   }

   /**
    * Replaces the whole activity content; the save button's handler restores
    * MainActivity.mainView.
    */
   public void Show() {
      MainActivity.instance.setContentView(SetupView.gI().scrollView);
   }

   /**
    * Black text with a grey hint, so fields stay readable on the form's fixed light background.
    */
   public EditText createNewEditText(String hint) {
      EditText tf = new EditText(MainActivity.instance);
      tf.setTextColor(Color.BLACK);
      tf.setHintTextColor(Color.GRAY);
      tf.setHint(hint);
      return tf;
   }

   /**
    * Plain black label placed above its matching input.
    */
   public TextView createTextView(String title) {
      TextView tf = new TextView(MainActivity.instance);
      tf.setText(title);
      tf.setTextColor(Color.BLACK);
      return tf;
   }

   /**
    * Checkboxes share the black text style used by the other controls.
    */
   public CheckBox createNewCheckBox(String title) {
      CheckBox tf = new CheckBox(MainActivity.instance);
      tf.setTextColor(Color.BLACK);
      tf.setHintTextColor(Color.GRAY);
      tf.setText(title);
      return tf;
   }

   /**
    * Handles only request code 10 from openFile() with RESULT_OK; other results are ignored, and a
    * null Intent means no image was chosen.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
          if (data == null) {
              return;
          }
          try {
              Uri uri = data.getData();
              // The file path is resolved only to learn the byte count used to size the buffer;
              // the bytes themselves are read through the content resolver.
              String path = this.getRealPathFromURI(uri);
              File file = new File(path);
              int size = (int) file.length();

              byte[] bytes = new byte[size];
              MainActivity.instance.getContentResolver().openInputStream(uri).read(bytes);

              // Decoding fills GameCanvas.img, which the branch below then scales to the screen
              // size times ScreenScale.scale.
              GameCanvas.img = ImageDecoder.decode(bytes, 0, size);
              // Tall images keep their aspect ratio: with a 360x640 screen at scale 2 (720x1280)
              // and a 1000x2000 image, f = min(0.72, 0.64) = 0.64, giving 640x1280.
              if (GameCanvas.img.bitmap.getHeight() > GameCanvas.img.bitmap.getWidth()) {
                  float f = Math.min((float) GameCanvas.W() * ScreenScale.scale / GameCanvas.img.bitmap.getWidth(), (float) GameCanvas.H() * ScreenScale.scale / GameCanvas.img.bitmap.getHeight());
                  GameCanvas.img.bitmap = Bitmap.createScaledBitmap(GameCanvas.img.bitmap, (int) (f * GameCanvas.img.bitmap.getWidth()), (int) (GameCanvas.img.bitmap.getHeight() * f), false);
              } else {
                  // Wide or square images are stretched to exactly the scaled screen size, e.g.
                  // 1920x1080 becomes 720x1280, so their aspect ratio is not kept.
                  GameCanvas.img.bitmap = Bitmap.createScaledBitmap(GameCanvas.img.bitmap, GameCanvas.W() * ScreenScale.scale, GameCanvas.H() * ScreenScale.scale, false);
              }

              // The original bytes are stored, not the scaled bitmap.
              Rms.SaveRms("backgroundimg", bytes);
              Toast.makeText(MainActivity.instance, "File: " + path, Toast.LENGTH_SHORT).show();
          } catch (Exception ex) {
              Toast.makeText(MainActivity.instance, ex.getMessage(), Toast.LENGTH_SHORT).show();
          }
      }
  }
  
  /**
   * Queries the MediaStore DATA column for the picked URI and returns the first row's value;
   * loadInBackground() runs synchronously on the calling thread here.
   */
  private String getRealPathFromURI(Uri contentUri) {
      String[] proj = {MediaStore.Images.Media.DATA};
      CursorLoader loader = new CursorLoader(MainActivity.instance, contentUri, proj, null, null, null);
      Cursor cursor = loader.loadInBackground();
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      String result = cursor.getString(column_index);
      cursor.close();
      return result;
  }

  /**
   * Asks for any image type through ACTION_PICK; request code 10 must match the check in
   * onActivityResult().
   */
  public void openFile() {
      try {
          Intent target = new Intent();
          target.setType("image/*");
          target.setAction(Intent.ACTION_PICK);
          MainActivity.instance.startActivityForResult(target, 10);
      } catch (Exception ex) {
          Toast.makeText(MainActivity.instance, ex.getMessage(), Toast.LENGTH_SHORT).show();
      }
  }

}
