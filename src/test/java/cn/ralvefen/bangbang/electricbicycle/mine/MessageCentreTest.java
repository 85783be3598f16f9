/*
 * Tests the message centre opened from the mine tab's title bar. Messages are grouped by day in an
 * expandable list, and opening a message starts the screen it concerns. That screen marks the
 * message read in the backend, and deleting a day's only message removes the day. Rows are found
 * by flat position, where group headers and messages are counted in one sequence.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.MineBikeListActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ClaimMyPrizeActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MessageCenterActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MessageCentreTest extends MineTestCase {

    /**
     * The row of the list at a flat position (group headers and their messages, all expanded),
     * scrolled into view.
     */
    private static View listRow(ExpandableListView list, int flatPosition) {
        // Scrolls only when the row is off screen. The list keeps views just for visible rows, so
        // the child index is the flat position minus the first visible one: position 6 with
        // position 4 first visible is child 2.
        waitFor("row " + flatPosition, () -> {
            if (flatPosition < list.getFirstVisiblePosition() || flatPosition > list.getLastVisiblePosition()) {
                list.setSelection(flatPosition);
            }
            return list.getChildAt(flatPosition - list.getFirstVisiblePosition()) != null;
        });
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    /** is_read of user 1's message: "1" read, "2" not. */
    private String isRead(String newsId) {
        // Returns null when user 1 has no message with that id.
        for (JsonObject message : backend.mine.news("1")) {
            if (message.get("id").getAsString().equals(newsId)) {
                return message.get("is_read").getAsString();
            }
        }
        return null;
    }

    /**
     * Clicks the row as a tap would, passing its view and flat position, with 0 as the id.
     */
    private static void openMessage(ExpandableListView list, int flatPosition) {
        list.performItemClick(listRow(list, flatPosition), flatPosition, 0);
    }

    @Test
    public void messagesListByDayAndOpenWhatTheyTellOf() {
        MainActivity main = openMine();
        clickTitleRight(main);
        MessageCenterActivity centre = follow(main, MessageCenterActivity.class);
        ExpandableListView list = centre.findViewById(R.id.exListView);
        // The adapter is set only after the messages load, so both its presence and the three day
        // groups are awaited.
        waitFor("the messages", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter days = list.getExpandableListAdapter();
        // With one message under the first day, flat positions run 0 header, 1 message, 2 header,
        // 3 and 4 messages, 5 header, 6 message.
        assertEquals(2, days.getChildrenCount(1));
        assertEquals("2024-01-21", text(listRow(list, 0), R.id.textDate));
        View prize = listRow(list, 1);
        assertEquals("中奖信息", text(prize, R.id.infoState));
        assertEquals("恭喜您在 1 月幸运抽奖中获得骑行头盔一个，请尽快领取。", text(prize, R.id.infoContext));
        assertEquals("2024-01-15", text(listRow(list, 2), R.id.textDate));
        assertEquals("绑定成功", text(listRow(list, 3), R.id.infoState));

        openMessage(list, 1);
        // The prize message opens the claim screen with its id as an int extra.
        assertEquals(1, nextStarted(centre, ClaimMyPrizeActivity.class).getIntExtra("newid", 0));
        openMessage(list, 3);
        Intent bike = nextStarted(centre, MineBikeListActivity.class);
        assertEquals("2", bike.getStringExtra("news_id"));
        // The screen it opens sends its id: the message is read.
        assertEquals("2", isRead("2"));
        // Launching the bike list with that intent sends the id, and is_read turns from "2" to
        // "1".
        launch(MineBikeListActivity.class, bike);
        waitFor("the message read", () -> "1".equals(isRead("2")));

        // Position 6 is the third day's only message, so deleting it leaves two groups and three
        // messages.
        click(listRow(list, 6).findViewById(R.id.sc_image));
        click(dialog(PublicDialog.class).findViewById(R.id.sure));
        waitForToast("删除成功");
        waitFor("the list without it", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(3, backend.mine.news("1").size());
    }
}
