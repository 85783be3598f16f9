/*
 * Runs a bind request for bike BB100002 through both users. User 2 files it with a direct API
 * call, and user 1, the owner, answers it in the request list reached through the mine tab, the
 * bike list and the bike's details. The same request is refused, filed again and agreed to, and
 * the backend's binding record and member list are checked after each step. Direct calls then show
 * that a decided request can't be decided again and that a non-owner can't decide one.
 */
package cn.ralvefen.bangbang.electricbicycle.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BikeDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.MineBikeListActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ApplyBindListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * 申请绑定列表 of a bike: user 2 asks to bind BB100002, which user 1 owns.
 */
public class BindRequestsTest extends OrdersCase {

    /** User 2 asks to bind BB100002, as the bind screen does. */
    private static void user2AsksToBind() {
        logIn("13800000002", "123456");
        // blockingFirst waits for the call's first result, so the request exists before the owner
        // opens the list.
        PersonalHttpManager.get().bindElectricVahicle("BB100002").blockingFirst();
    }

    /** The owner's bind requests of BB100002, from the mine tab through the bike's details. */
    private ApplyBindListActivity requestsOfTheSecondBike(int count) {
        MineBikeListActivity bikes = entry(openMine("13800000001"), MY_BIKES, MineBikeListActivity.class);
        // The bike list must show two bikes; the second row leads to BB100002's details.
        BikeDetailActivity detail = follow(bikes, row(rows(bikes, R.id.rv, 2), 1), BikeDetailActivity.class);
        waitFor("the bike", () -> detail.findViewById(R.id.rlBindList).getVisibility() == View.VISIBLE);
        ApplyBindListActivity requests = follow(detail, R.id.rlBindList, ApplyBindListActivity.class);
        // Waits for the given number of requests; the returned list is not used here.
        rows(requests, R.id.rvContent, count);
        return requests;
    }

    @Test
    public void theOwnerRefusesOrAgreesToABindRequest() {
        user2AsksToBind();
        ApplyBindListActivity requests = requestsOfTheSecondBike(1);
        RecyclerView list = requests.findViewById(R.id.rvContent);
        View request = row(list, 0);
        assertEquals("申请绑定爱车：BB100002", text(request, R.id.tvNo));
        assertEquals("申请人：李四", text(request, R.id.tvName));
        assertEquals("申请手机号：13800000002", text(request, R.id.tvPhone));
        assertEquals("同意绑定", text(request, R.id.btnAgree));
        click(request.findViewById(R.id.btnRefuse));
        waitFor("the request refused", () -> count(list) == 0);
        // This is user 2's binding to bike 2, and its status is 2 after the refusal. The test
        // keeps this object and reads status 1 from it after the later agreement, so it relies on
        // the backend updating this same record.
        JsonObject binding = backend.bikes.binding("2", "2");
        assertEquals(2, binding.get("status").getAsInt());

        // Asked again, and agreed to: user 2 becomes a member of the bike.
        user2AsksToBind();
        ApplyBindListActivity again = requestsOfTheSecondBike(1);
        RecyclerView rows = again.findViewById(R.id.rvContent);
        click(row(rows, 0).findViewById(R.id.btnAgree));
        waitFor("the request agreed to", () -> "已绑定".equals(text(row(rows, 0), R.id.btnAgree)));
        assertFalse(row(rows, 0).findViewById(R.id.btnAgree).isEnabled());
        assertEquals(1, binding.get("status").getAsInt());
        // Two members: the owner and user 2.
        assertEquals(2, backend.bikes.members("2").size());

        // Only the owner decides; a request is decided once.
        assertEquals("该申请已处理", refusal(PersonalHttpManager.get().applyBind(binding.get("id").getAsString(), "2")));
        logIn("13800000002", "123456");
        assertEquals("只有车主可以处理绑定申请", refusal(PersonalHttpManager.get().applyBind(binding.get("id").getAsString(), "2")));
    }
}
