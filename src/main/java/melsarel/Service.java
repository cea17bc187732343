package melsarel;

import f.Sender;

import k.Menu;

public class Service {
    private static Service instan;

    public static Service gI(){
        if(instan == null) {
            instan = new Service();
        }

        return instan;
    }

    public void chat(String text){
        Sender.getInstance().chat(text);
    }

    public void chatTo(int playerId, String msg){
        Sender.getInstance().chatPlayer(msg, playerId);
    }

    public void gotoPlayer(byte playerId){
        Sender.getInstance().gotoPlayer(playerId);
    }

    public void petInfo(){
        Sender.getInstance().petInfo();
    }

    public void pickItem(int itemMapId){
        Sender.getInstance().pickItem(itemMapId);
    }

    public void UseItem(byte type, byte index, byte index_ui, short isSell){
        Sender.getInstance().useItem(type, index, index_ui, isSell);
    }

    public void ChangeZone(int zoneId){
        Sender.getInstance().requestChangeZone(zoneId, 0);
    }

    public void sendAttack(Menu listTarget, Menu listMob, int skillId){
        Sender.getInstance().sendPlayerAttack(listTarget, listMob, skillId);
    }

    public void ClanDonate(int memberId){
        Sender.getInstance().clanDonate(memberId);
    }

    public void ClanMessage(int typetinnhan,String msg, int type){
        Sender.getInstance().clanMessage(typetinnhan, msg, type);
    }

    public void moveChar(){
        Sender.getInstance().charMove();
    }

    public void openMenu(int menuId){
        Sender.getInstance().openMenu(menuId);
    }

    public void confirmMenu(int menuId, int select){
        Sender.getInstance().confirmMenu((short) menuId, (byte) select);
    }

    public void giaodich(int action, int playerId, int TypeItem, int indexUI){
        Sender.getInstance().trade((byte) action, playerId, (byte) TypeItem, indexUI);
    }

    public void getItem(byte action, byte indexUI){
        Sender.getInstance().getItem(action, indexUI);
    }

    public void magicTree(int select){
        Sender.getInstance().magicTree((byte)select);
    }

    public void selectSkill(int skillId){
        Sender.getInstance().selectSkill(skillId);
    }

    public void petStatus(byte type){
        Sender.getInstance().petStatus(type);
    }

    public void openZone(){
        Sender.getInstance().openUIZone();
    }

    public void combine(byte actionId, Menu vitems){
        Sender.getInstance().combine(actionId, vitems);
    }

    public void speacialSkill(byte charID){
        Sender.getInstance().speacialSkill(charID);
    }

    public void buyItem(byte type, int item, int typeIU){
        Sender.getInstance().buyItem(type, item, typeIU);
    }

    public void SendCrackBall(byte type, byte idButtonClicked){
        Sender.getInstance().sendCrackBall(type, idButtonClicked);
    }

    public void requestMapSelect(int tileMapIDSelect){
        Sender.getInstance().requestMapSelect(tileMapIDSelect);
    }

    public void getMapOffline(){
        Sender.getInstance().getMapOffline();
    }

    public void requestChangeMap(){
        Sender.getInstance().requestChangeMap();
    }

    public void returnTownFromDead(){
        Sender.getInstance().returnTownFromDead();
    }

    public void saleItem(byte typeIU, byte idUI, short tick){
        Sender.getInstance().saleItem(typeIU, idUI, tick);
    }

    public void wakeUpFromDead(){
        Sender.getInstance().wakeUpFromDead();
    }

    public void upPotential(int i, int v){
        Sender.getInstance().upPotential(i, v);
    }

    public void chatTG(String mess){
        Sender.getInstance().chatGlobal(mess);
    }

    public void menu(int playerId, int menuid, int npcid){
        Sender.getInstance().menu(playerId, menuid, npcid);
    }
    public void TransportNow(){
        Sender.getInstance().transportNow();
    }
}
