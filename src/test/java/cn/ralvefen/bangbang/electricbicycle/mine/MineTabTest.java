/*
 * Tests the mine tab of MainActivity for user 1. The header shows name, phone and friend number,
 * and the unread badge appears with its count. Each entry of the tab, the profile button and the
 * title bar's right button start their screens. Entry positions come from the constants
 * MineTestCase shares.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.MineBikeListActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.FeedbackActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MessageCenterActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyExtendActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyProfileActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyWalletActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SetupActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineTabTest extends MineTestCase {

    @Test
    public void tabShowsTheUserTheUnreadCountAndTheEntries() {
        MainActivity main = openMine();
        assertEquals("张三", text(main, R.id.userName));
        assertEquals("13800000001", text(main, R.id.userPhone));
        assertEquals("好友号：1", text(main, R.id.userID));
        View badge = main.findViewById(R.id.info);
        // The badge shows only after the unread count arrives, so the test polls for it.
        waitFor("the unread count", () -> badge.getVisibility() == View.VISIBLE);
        // User 1 has two unread messages.
        assertEquals("2", text(main, R.id.info));

        RecyclerView entries = main.findViewById(R.id.recyclerView);
        // Nine entries: row 0 opens the bike list, and the named positions open the others.
        assertEquals(9, entries.getAdapter().getItemCount());
        assertEquals("我的钱包", text(row(entries, WALLET), R.id.titleName));
        clickRow(entries, 0);
        nextStarted(main, MineBikeListActivity.class);
        clickRow(entries, WALLET);
        nextStarted(main, MyWalletActivity.class);
        clickRow(entries, ADDRESSES);
        nextStarted(main, AddressManageActivity.class);
        clickRow(entries, INVITE);
        nextStarted(main, MyExtendActivity.class);
        clickRow(entries, FEEDBACK);
        nextStarted(main, FeedbackActivity.class);
        clickRow(entries, SETTINGS);
        nextStarted(main, SetupActivity.class);
        // The profile area and the title's right button start their screens directly.
        click(main, R.id.personalData);
        nextStarted(main, MyProfileActivity.class);
        clickTitleRight(main);
        nextStarted(main, MessageCenterActivity.class);
    }
}
