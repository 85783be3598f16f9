/*
 * Drives two prize flows through the app's own screens using the steps OrdersCase shares. The
 * first opens 我的奖品 from the mine tab, checks the three prize rows, then claims the open prize with
 * a chosen option and an address picked on the address screen. It reopens prize 1 to see it
 * claimed, then calls the claim request directly to read the backend's refusals. The second opens
 * the lottery from the home page's last section and follows it to its winners list.
 */
package cn.ralvefen.bangbang.electricbicycle.orders;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AnnounceWinnersActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ClaimMyPrizeActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ClaimMyPrizeActivity2;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyPrizeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 我的奖品 and the lottery's winners. The seeds give user 1 three prizes of the lottery 幸运大转盘
 * (section 7): one to claim, one claimed (50水滴) and one expired.
 */
public class PrizesTest extends OrdersCase {

    @Test
    public void myPrizesAndClaimingOneWithAnAddress() {
        ClaimMyPrizeActivity prizes = entry(openMine("13800000001"), MY_PRIZES, ClaimMyPrizeActivity.class);
        // rows waits until the adapter holds three items; row then lays the list out if a row
        // isn't bound yet.
        RecyclerView list = rows(prizes, R.id.recyclerView, 3);
        assertEquals("活动名称：幸运大转盘", text(row(list, 0), R.id.activities_name));
        assertEquals("中奖期数：11期", text(row(list, 0), R.id.winning_date));
        assertEquals("未领取", text(row(list, 0), R.id.ztte));
        assertEquals("已领取", text(row(list, 1), R.id.ztte));
        assertEquals("已过期", text(row(list, 2), R.id.ztte));

        ClaimMyPrizeActivity2 claim = follow(prizes, row(list, 0), ClaimMyPrizeActivity2.class);
        RecyclerView options = rows(claim, R.id.jpre, 3);
        assertEquals("未领取", text(claim, R.id.get_type2));
        // The claim is tried first with no prize chosen, then with no address, and each must end
        // in its own toast, so these steps keep this order.
        click(claim, R.id.lingqubt);
        waitForToast("请选择奖品");
        assertEquals("骑行安全头盔", text(row(options, 1), R.id.namete));
        click(row(options, 1));
        click(claim, R.id.lingqubt);
        waitForToast("请选择地址");

        // forResult returns the address screen started for a result; back() hands its result to
        // the claim screen, which then shows the chosen address.
        Started<AddressManageActivity> addresses = forResult(claim, claim.findViewById(R.id.selectdzre), AddressManageActivity.class);
        click(row(rows(addresses.screen, R.id.recyclerView, 2), 1));
        addresses.back();
        assertEquals("北京市北京市东城区东四十条22号", text(claim, R.id.iv_dzte));
        click(claim, R.id.lingqubt);
        // The claim screen finishes once the claim succeeds; the toast is checked only after that.
        waitFor("the claim", claim::isFinishing);
        waitForToast("操作成功");

        // Claimed: the prize goes to that address; claiming again, or an expired prize, is refused.
        ClaimMyPrizeActivity2 claimed = open(ClaimMyPrizeActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ClaimMyPrizeActivity2.class).putExtra("id", 1));
        // The fresh screen loads the prize asynchronously, hence the wait; the backend reports a
        // prize as claimed as soon as its prize_id is set.
        waitFor("the claimed prize", () -> "已领取".equals(text(claimed, R.id.get_type2)));
        assertEquals("张三  13800000001", text(claimed, R.id.iv_username));
        assertEquals("北京市北京市东城区东四十条22号", text(claimed, R.id.iv_dzte));
        assertEquals(View.GONE, claimed.findViewById(R.id.lingqubt).getVisibility());
        // refusal blocks on the request and returns the ApiException message found in its cause
        // chain; claimPrize checks claimed before expired, so each prize gets its own message.
        assertEquals("该奖品已领取", refusal(Http.get().Lingquzj(1, 3, 2)));
        assertEquals("该奖品已过期", refusal(Http.get().Lingquzj(2, 1, 0)));
    }

    @Test
    public void allTheWinnersOfALottery() {
        logIn("13800000001", "123456");
        // The home page lists the lottery after the three ad sections; a goods of it opens the lottery.
        MainActivity main = open(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 0));
        RecyclerView sections = main.findViewById(R.id.recycler_home2);
        waitFor("the sections", () -> count(sections) == 5);
        View section = row(sections, 4);
        assertEquals("幸运大转盘", text(section, R.id.type_te));
        AdapterView<?> goods = section.findViewById(R.id.myhoriz);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        MyPrizeActivity lottery = open(MyPrizeActivity.class, nextStarted(main, MyPrizeActivity.class));
        // The backend computes rate as min(100, takers × 100 / need_users) in integer division, so
        // 7 takers at 35% means 20 are needed.
        waitFor("the lottery", () -> "35%".equals(text(lottery, R.id.jdte)));
        assertEquals("第12轮抽奖进度", text(lottery, R.id.dijilunte));
        assertEquals("当前已有7人参与", text(lottery, R.id.numte));
        assertEquals("当前您已参与本轮抽奖", text(lottery, R.id.cyte));
        rows(lottery, R.id.goods_recyclerView, 4);

        AnnounceWinnersActivity winners = follow(lottery, R.id.look_all_winner, AnnounceWinnersActivity.class);
        RecyclerView list = rows(winners, R.id.recyclerView, 6);
        assertEquals("张三", text(row(list, 0), R.id.item_username));
        assertEquals("11", text(row(list, 0), R.id.item_periods));
        // A winner with no prize_id shows 待领取 unless the lottery's valid_days have run out, when
        // it shows 已过期.
        assertEquals("待领取", text(row(list, 0), R.id.item_prize));
        assertEquals("50水滴", text(row(list, 1), R.id.item_prize));
        assertEquals("王五", text(row(list, 4), R.id.item_username));
        assertEquals("骑行安全头盔", text(row(list, 4), R.id.item_prize));
        // The winners request must name the lottery's section id, 7.
        assertTrue(requested("getPrizeUser", "adv_type_id", "7"));
        assertTrue(shown(winners, R.id.layoutPrize));
    }
}
