/*
 * Checks that the integral details list reached from the wallet shows user 1's log newest first,
 * after the test adds a spending entry to the backend.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.IntegralDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyWalletActivity;

import backend.Goods;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class IntegralTest extends MineTestCase {

    @Test
    public void integralDetailsListTheLogNewestFirst() {
        // Adds a spend of 100 to user 1's log before the list loads, so it becomes the newest
        // entry.
        backend.goods.changeIntegral(backend.users.byId("1"), -100, Goods.LOG_SPEND, "积分兑换5个水滴");
        MyWalletActivity wallet = openEntry(WALLET, MyWalletActivity.class);
        click(wallet, R.id.rlIntegralDetails);
        IntegralDetailsActivity details = follow(wallet, IntegralDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // Four entries already there plus this one make five.
        waitFor("the log", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("积分兑换5个水滴", text(row(list, 0), R.id.matterName));
        assertEquals("-100", text(row(list, 0), R.id.matterIntegral));
        assertEquals("每日签到", text(row(list, 1), R.id.matterName));
        // Earned amounts show a plus sign, and spent ones a minus.
        assertEquals("+5", text(row(list, 1), R.id.matterIntegral));
        // The last row is the oldest entry.
        assertEquals("邀请好友注册", text(row(list, 4), R.id.matterName));
    }
}
