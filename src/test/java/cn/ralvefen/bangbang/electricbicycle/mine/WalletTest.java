/*
 * Tests the wallet screens for user 1: the balance detail list, a recharge whose payment fails,
 * and withdrawals to a bank card or to WeChat. Each test first waits for the wallet to show
 * 500.00, and checks the backend's money, logs, orders and withdrawals as well as the screen.
 * openWithdrawalToTheCard leads through the withdraw screen's card picker and comes back with the
 * first card chosen.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.BalanceDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBankCardActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyWalletActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.RechargeActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.WithdrawActivity;

import backend.Mine;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WalletTest extends MineTestCase {

    private MyWalletActivity openWallet() {
        MyWalletActivity wallet = openEntry(WALLET, MyWalletActivity.class);
        // The balance loads after the screen opens. Waiting for 500.00 both syncs the test with
        // that load and pins the amount all later numbers are based on.
        waitFor("the balance", () -> text(wallet, R.id.tvBalance).equals("500.00"));
        return wallet;
    }

    private double balance() {
        // Reads the money stored in the backend for user 1, not the amount a screen shows.
        return backend.users.byId("1").get("money").getAsDouble();
    }

    /**
     * Opens the withdrawal screen and picks the user's card for it.
     */
    private WithdrawActivity openWithdrawalToTheCard(MyWalletActivity wallet) {
        click(wallet, R.id.btnWithdraw);
        WithdrawActivity withdraw = follow(wallet, WithdrawActivity.class);
        waitFor("the withdrawable amount", () -> text(withdraw, R.id.withdrawAbleAmount).equals("￥500.00"));
        click(withdraw, R.id.selectBankCard);
        MyBankCardActivity cards = follow(withdraw, MyBankCardActivity.class);
        // Tapping the first card returns it to the withdraw screen, which then shows its bank
        // name.
        tap(row(cards.findViewById(R.id.recyclerView), 0));
        assertEquals("招商银行", text(withdraw, R.id.tvBankName));
        return withdraw;
    }

    @Test
    public void theBalanceAndItsDetails() {
        MyWalletActivity wallet = openWallet();
        click(wallet, R.id.rlBalanceDetails);
        BalanceDetailsActivity details = follow(wallet, BalanceDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.recyclerView);
        waitFor("the details", () -> list.getAdapter().getItemCount() == 6);
        View newest = row(list, 0);
        assertEquals("余额提现", text(newest, R.id.matterName));
        // Row 0 is a withdrawal of 100. Row 1 gives 100 back and shows a failure reason. Row 5,
        // the last of six, is a recharge.
        assertEquals("-100", text(newest, R.id.matterIntegral));
        View failed = row(list, 1);
        assertEquals("+100", text(failed, R.id.matterIntegral));
        assertEquals("失败原因：银行卡户名与实名不符", text(failed, R.id.matterError));
        assertEquals("余额充值", text(row(list, 5), R.id.matterName));
    }

    @Test
    public void aRechargeThroughAlipayStaysUnpaid() {
        MyWalletActivity wallet = openWallet();
        click(wallet, R.id.btnRecharge);
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        click(recharge, R.id.btnRecharge);
        waitForToast("请输入充值金额");

        type(recharge, R.id.recharge, "100");
        click(recharge, R.id.zfbSelect);
        click(recharge, R.id.btnRecharge);
        // The Alipay payment fails with code 6001, so the one recharge order stays unpaid and the
        // balance stays at 500.
        waitForToast("充值失败，失败码=6001");
        List<JsonObject> orders = backend.mine.rechargeOrders("1");
        assertEquals(1, orders.size());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        assertEquals(500.0, balance(), 0);
    }

    @Test
    public void withdrawToACardTakesTheBalance() {
        MyWalletActivity wallet = openWallet();
        WithdrawActivity withdraw = openWithdrawalToTheCard(wallet);
        type(withdraw, R.id.withdrawalAmount, "200");
        // The fee is 0.6% of the amount: 200 × 0.006 = 1.20, so 200 − 1.20 = 198.80 arrives. The
        // two parts are separated by two no-break spaces.
        assertEquals("手续费：1.20元（0.6%）\u00a0\u00a0 实际到账：198.80元", text(withdraw, R.id.ActualArrival));
        click(withdraw, R.id.btnWithdrawal);
        waitForToast("提现成功~");

        // 500 − 200 leaves 300. The newest money log entry is a decrease of type MONEY_WITHDRAW,
        // and the withdrawal keeps its fee as the string 1.20.
        assertEquals(300.0, balance(), 0);
        JsonObject logged = backend.mine.moneyLog("1").get(0);
        assertEquals(Mine.MONEY_WITHDRAW, logged.get("type").getAsInt());
        assertEquals("dec", logged.get("op_type").getAsString());
        assertEquals("1.20", backend.mine.withdrawals("1").get(0).get("fee").getAsString());
        waitFor("the wallet's new balance", () -> text(wallet, R.id.tvBalance).equals("300.00"));
    }

    @Test
    public void moreThanTheBalanceIsNotWithdrawn() {
        WithdrawActivity withdraw = openWithdrawalToTheCard(openWallet());
        type(withdraw, R.id.withdrawalAmount, "600");
        // An amount above the withdrawable 500 is capped in the field itself.
        assertEquals("500.00", text(withdraw, R.id.withdrawalAmount));

        // Spent elsewhere while the screen still shows 500.
        backend.mine.changeMoney(backend.users.byId("1"), new BigDecimal("-450"), Mine.MONEY_SPEND, "购买商品", "");
        // The backend balance is now 500 − 450 = 50, while the screen still allows 100. The server
        // must refuse, leaving 50 and no withdrawal record.
        type(withdraw, R.id.withdrawalAmount, "100");
        click(withdraw, R.id.btnWithdrawal);
        waitForToast("余额不足");
        assertEquals(50.0, balance(), 0);
        assertEquals(0, backend.mine.withdrawals("1").size());

        // To WeChat with no amount: asked for one.
        type(withdraw, R.id.withdrawalAmount, "");
        click(withdraw, R.id.wxSelect);
        click(withdraw, R.id.btnWithdrawal);
        waitForToast("请输入提现金额");
    }
}
