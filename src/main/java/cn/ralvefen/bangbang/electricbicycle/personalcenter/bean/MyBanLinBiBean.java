package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class MyBanLinBiBean {

    //bangling_coin 帮邻币额度 change_price 人民币兑帮邻币系数

    public int bangling_coin;
    /**
     * Coins are whole ints, so a double converted with this factor must be rounded.
     */
    public double change_price;
}
