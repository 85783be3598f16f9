/*
 * Checks the pay status screen for bikes sold in instalments: the price, the amount paid, the
 * instalments, the next due date and whether payment is overdue. The first bike is reached the way
 * a user does, from the bike detail screen, and the later bikes are opened directly by mac_no.
 * waitForState waits on the screen's MultiStateView until content or an error shows. It also
 * checks that another user's bike is refused with an error state.
 */
package cn.ralvefen.bangbang.electricbicycle.cart;

import android.content.Intent;
import android.view.View;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BikeDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.PayStatusActivity;

import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayStatusTest extends OrderCase {

    /**
     * Opens the screen directly with only a mac_no extra.
     */
    private static PayStatusActivity open(String macNo) {
        return launch(PayStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayStatusActivity.class).putExtra("mac_no", macNo));
    }

    /**
     * The screen loads asynchronously, so each test waits for a given view state before reading
     * any text.
     */
    private static void waitForState(PayStatusActivity status, int state) {
        MultiStateView view = status.findViewById(R.id.state_view);
        waitFor("the state", () -> view.getViewState() == state);
    }

    @Test
    public void payStatusShowsHowTheBikeIsPaid() {
        logIn("13800000001", "123456");
        // My bike → 缴费信息: bought in 12 instalments 10 days ago, the down payment is paid, the first month is due.
        BikeDetailActivity detail = launch(BikeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BikeDetailActivity.class).putExtra("mac_no", "BB100001"));
        // A power of 86% means the bike detail has loaded and its pay row can be clicked.
        waitFor("the bike", () -> "86%".equals(text(detail, R.id.tvPower)));
        click(detail, R.id.rlBikePay);
        PayStatusActivity status = open(detail, PayStatusActivity.class).screen;
        waitForState(status, MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("分期付款", text(status, R.id.tvPayType));
        assertEquals("￥2409.32", text(status, R.id.tvNeedPayPrice));
        assertEquals("￥459.80", text(status, R.id.tvRealPayPrice));
        assertEquals("12期", text(status, R.id.tvStages));
        assertEquals("每1个月15号还款", text(status, R.id.tvStagesType));
        // (2409.32 − 459.80) / 12 = 162.46 for each instalment.
        assertEquals("￥162.46", text(status, R.id.tvEveryTimePayPrice));
        // The purchase day is today in Asia/Shanghai less 10 days, and the due date is the 15th of
        // the month after it.
        YearMonth next = YearMonth.from(LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(10)).plusMonths(1);
        assertEquals(next.atDay(15).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), text(status, R.id.tvThisPayTime));
        assertEquals("未逾期", text(status, R.id.tvHasOverTime));
        assertEquals(View.GONE, status.findViewById(R.id.llOverTime).getVisibility());

        // 100 days after buying in 6 instalments, only the first month paid: overdue.
        PayStatusActivity late = open("BB100002");
        waitForState(late, MultiStateView.VIEW_STATE_CONTENT);
        assertTrue(text(late, R.id.tvHasOverTime).startsWith("已逾期"));
        assertEquals(View.VISIBLE, late.findViewById(R.id.llOverTime).getVisibility());

        // Another user's bike: refused with the server's message.
        PayStatusActivity other = open("BB100003");
        // The server's message shows as a toast before the screen switches to its error state.
        waitForToast("未找到该车辆的订单");
        waitForState(other, MultiStateView.VIEW_STATE_ERROR);
    }
}
