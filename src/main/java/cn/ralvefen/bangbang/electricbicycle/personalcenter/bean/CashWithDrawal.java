package cn.ralvefen.bangbang.electricbicycle.personalcenter.bean;

/**
 * Both amounts are doubles, so compare them with a tolerance rather than ==.
 */
public class CashWithDrawal {
    //    cash_ratio 提现手续费 money 最低多少金额可以转账
    public double cash_ratio;
    public double money;

}
