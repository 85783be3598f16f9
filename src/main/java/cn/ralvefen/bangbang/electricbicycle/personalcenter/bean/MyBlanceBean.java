package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

public class MyBlanceBean {

   //bangling_coin: integer, optional, 帮邻币额度 ,
    //money: number, optional, 余额 ,
    //integral: integer, optional, 帮邻积分 ,
    //bank_num: integer, optional, 可用银行卡数


    public static class Tips {
        public int count;
        public double interest_price;
    }

    public int bangling_coin;
    public double money;
    public int integral;
    public int bank_num;
    /**
     * Static nested, so it maps without an outer instance. It is null when the key is absent.
     */
    public Tips tips;
}
