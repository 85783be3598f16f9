/*
 * Robolectric tests that drive the chat group screens against a fake backend, covering three
 * flows: creating a group from picked friends, the owner's whole round of group changes, and a
 * plain member's narrower rights. openGroups reaches the group list through the contacts screen.
 * openFirstGroup goes further, through the first group's chat screen to its detail screen, and
 * keeps the list and chat screens in fields so later steps can check that a change made on the
 * detail screen reaches them. Each change is checked on screen, in the backend's stored room, and
 * where names are involved, in the group and nickname info RongIM returns.
 */
package cn.ralvefen.bangbang.electricbicycle.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ChatActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ContactsListActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.CreateGroupActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.GroupDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.GroupListActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.GroupMemberListActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.PublishNoticeActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.ModifyDialog;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;

import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupTest extends ChatTestCase {

    /** The group list, from the contacts' pinned "群聊" entry. */
    private static GroupListActivity openGroups(String mobile) {
        ContactsListActivity contacts = ContactsTest.openContacts(mobile);
        RecyclerView list = contacts.findViewById(R.id.rvContent);
        // Waits for at least two rows so that position 1 exists before it is tapped.
        waitFor("the contacts", () -> list.getAdapter().getItemCount() >= 2);
        click(row(list, 1));
        return follow(contacts, GroupListActivity.class);
    }

    /**
     * Both are set only by openFirstGroup and read afterwards to see renames and quitting spread
     * back to the screens behind the detail.
     */
    private GroupListActivity groups;
    private ChatActivity chat;

    /** The group detail of the group list's first group, through its chat screen. */
    private GroupDetailActivity openFirstGroup(String mobile) {
        groups = openGroups(mobile);
        RecyclerView list = groups.findViewById(R.id.rvContent);
        // The seeded data gives each test account exactly one group, 骑行俱乐部, so the count is 1 and
        // not merely non-zero.
        waitFor("the groups", () -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        chat = follow(groups, ChatActivity.class);
        // The title is filled in once the group is loaded, and the right-hand title button is only
        // tapped after that.
        waitFor("the group's name", () -> "骑行俱乐部".equals(titleOf(chat)));
        click(titleRight(chat));
        GroupDetailActivity detail = follow(chat, GroupDetailActivity.class);
        // The detail screen fills its fields on its own, so its group name is awaited before the
        // screen is handed back.
        waitFor("the detail", () -> "骑行俱乐部".equals(text(detail, R.id.tvGroupName)));
        return detail;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the edit dialog, types the text and taps its confirm button. The outcome is left
     * to the caller, who checks the toast.
     */
    private static void modify(String text) {
        ModifyDialog dialog = waitForDialog(ModifyDialog.class);
        ((EditText) dialog.findViewById(R.id.etModifyContent)).setText(text);
        click(dialog.findViewById(R.id.tvModifySure));
    }

    @Test
    public void aGroupIsCreatedFromChosenFriendsAndListed() {
        logInAndConnect("13800000001");
        MainActivity main = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        click(main, R.id.ivAdd);
        // The add button opens a popup, and Robolectric's latest popup window is that one,
        // provided nothing else has popped up since.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tvPopCreateGroup));
        CreateGroupActivity create = follow(main, CreateGroupActivity.class);
        RecyclerView friends = create.findViewById(R.id.rvContent);
        waitFor("the friends", () -> friends.getAdapter().getItemCount() == 2);
        assertEquals("安琪", rowText(friends, 0, R.id.tvName));
        click(row(friends, 0));
        click(row(friends, 1));
        Button sure = create.findViewById(R.id.btnSure);
        // The button label counts the picked friends, so two row taps read 确定(2).
        assertEquals("确定(2)", sure.getText().toString());
        click(sure);
        waitForToast("创建群聊成功");
        ChatActivity chat = follow(create, ChatActivity.class);
        // The seeded room has id "1", and the new one is looked up as "2". Its three members are
        // the creator plus the two picked friends.
        JsonObject room = backend.chat.room("2");
        assertEquals(3, room.getAsJsonArray("members").size());
        // The title is compared with whatever room name the backend stored, so the test does not
        // depend on how that name is made.
        assertEquals(room.get("room_name").getAsString(), titleOf(chat));

        GroupListActivity groups = openGroups("13800000001");
        RecyclerView list = groups.findViewById(R.id.rvContent);
        waitFor("the groups", () -> list.getAdapter().getItemCount() == 2);
        // The seeded group stays first and the new group comes second.
        assertEquals("骑行俱乐部", rowText(list, 0, R.id.tvName));
        assertEquals(room.get("room_name").getAsString(), rowText(list, 1, R.id.tvName));
    }

    @Test
    public void theOwnerRenamesPublishesANoticeSetsANicknameInvitesAndQuits() {
        GroupDetailActivity detail = openFirstGroup("13800000001");
        // Seeded state: the owner's group nickname is 队长 and the group has 3 members.
        assertEquals("队长", text(detail, R.id.tvRemarkName));
        assertEquals("3成员", text(detail, R.id.tvMember));

        click(detail, R.id.tvGroupName);
        // An empty name is refused with a toast, and the next modify call still finds a dialog to
        // fill in.
        modify("");
        waitForToast("群名称不能为空");
        modify("周末骑行团");
        waitForToast("修改成功");
        // The rename is checked in four places: the backend room, RongIM's group info, the first
        // row of the group list kept in the field, and the chat title. Only the chat title is
        // awaited.
        assertEquals("周末骑行团", backend.chat.room("1").get("room_name").getAsString());
        assertEquals("周末骑行团", RongIM.getInstance().getGroupInfo("1").getName());
        assertEquals("周末骑行团", rowText(groups.findViewById(R.id.rvContent), 0, R.id.tvName));
        waitFor("the chat's title", () -> "周末骑行团".equals(titleOf(chat)));

        click(detail, R.id.llNotice);
        PublishNoticeActivity notice = follow(detail, PublishNoticeActivity.class);
        type(notice, R.id.etNotice, "本周日改到下午两点出发");
        click(notice, R.id.btnPublish);
        // Publishing finishes the notice screen, and the detail screen is read only after that.
        waitFor("the notice", () -> notice.isFinishing());
        assertEquals("本周日改到下午两点出发", text(detail, R.id.tvNotice));
        assertEquals("本周日改到下午两点出发", backend.chat.room("1").get("notice").getAsString());

        click(detail, R.id.llRemarkName);
        modify("老张");
        waitForToast("修改我的群昵称成功");
        assertEquals("老张", text(detail, R.id.tvRemarkName));
        // RongIM keys the nickname by group id "1" and user id "1", the owner.
        assertEquals("老张", RongIM.getInstance().getGroupUserInfo("1", "1").getNickname());

        click(detail, R.id.llMember);
        GroupMemberListActivity members = follow(detail, GroupMemberListActivity.class);
        RecyclerView memberList = members.findViewById(R.id.rvContent);
        assertEquals(3, memberList.getAdapter().getItemCount());
        assertEquals("张三", rowText(memberList, 0, R.id.tvName));
        assertEquals(View.VISIBLE, row(memberList, 0).findViewById(R.id.tvIsGroupOwner).getVisibility());
        assertEquals(View.GONE, row(memberList, 1).findViewById(R.id.tvIsGroupOwner).getVisibility());

        LinearLayout images = detail.findViewById(R.id.llImages);
        // The last child of the avatar strip is the one that opens the invite screen.
        click(images.getChildAt(images.getChildCount() - 1));
        CreateGroupActivity invite = follow(detail, CreateGroupActivity.class);
        RecyclerView friends = invite.findViewById(R.id.rvContent);
        waitFor("the friends", () -> friends.getAdapter().getItemCount() == 2);
        // The second friend's row shows tvEntry. Only the first friend is picked, which takes the
        // room from 3 members to 4.
        assertEquals(View.VISIBLE, row(friends, 1).findViewById(R.id.tvEntry).getVisibility());
        click(row(friends, 0));
        click(invite, R.id.btnSure);
        waitForToast("邀请朋友加入群聊成功");
        assertEquals(4, backend.chat.room("1").getAsJsonArray("members").size());

        // Quitting asks for confirmation in a PublicDialog before anything is sent.
        click(detail, R.id.btnDelete);
        click(waitForDialog(PublicDialog.class).findViewById(R.id.sure));
        waitForToast("已退出");
        assertNull(backend.chat.member(backend.chat.room("1"), "1"));
        // After the owner leaves, ownership of the room passes to user 101.
        assertEquals("101", backend.chat.room("1").get("own_user_id").getAsString());
        assertTrue(chat.isFinishing());
        // The chat screen finishes, and the group list kept from openFirstGroup drops to no rows.
        assertEquals(0, ((RecyclerView) groups.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }

    @Test
    public void aMemberWhoIsNotTheOwnerSetsOnlyTheirOwnNicknameAndReadsTheNotice() {
        GroupDetailActivity detail = openFirstGroup("13800000002");
        click(detail, R.id.llRemarkName);
        modify("小李");
        waitForToast("修改我的群昵称成功");
        // This account is user "2". Only its own nickname changes, and the owner's stays 队长.
        assertEquals("小李", RongIM.getInstance().getGroupUserInfo("1", "2").getNickname());
        assertEquals("队长", RongIM.getInstance().getGroupUserInfo("1", "1").getNickname());

        click(detail, R.id.llNotice);
        PublishNoticeActivity notice = follow(detail, PublishNoticeActivity.class);
        // For a non-owner the publish button is gone, and the seeded notice is only shown.
        assertEquals(View.GONE, notice.findViewById(R.id.btnPublish).getVisibility());
        assertEquals("周六早上八点在公园门口集合", text(notice, R.id.etNotice));
    }
}
