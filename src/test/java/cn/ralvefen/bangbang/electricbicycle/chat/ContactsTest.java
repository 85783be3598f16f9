/*
 * Checks the contacts screen opened from the chat tab. It covers finding a user by mobile number
 * and sending a friend request, accepting and refusing requests, and opening a chat from a
 * friend's profile. It also deletes a friend from the row's swipe menu. Each step is checked both
 * on screen and in the backend chat store, and screens are followed through the intents that the
 * previous screen started.
 */
package cn.ralvefen.bangbang.electricbicycle.chat;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ChatActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ContactsListActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.FriendDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.NewFriendActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.SearchContactsActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;

import backend.Chat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends ChatTestCase {

    /**
     * Logging in again as another number switches the session and the IM user.
     */
    static ContactsListActivity openContacts(String mobile) {
        logInAndConnect(mobile);
        MainActivity main = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        click(main, R.id.ivContacts);
        return follow(main, ContactsListActivity.class);
    }

    @Test
    public void contactsSortFriendsByIndexAndAUserFoundByMobileIsAsked() {
        ContactsListActivity contacts = openContacts("13800000001");
        RecyclerView list = contacts.findViewById(R.id.rvContent);
        waitFor("the friends", () -> list.getAdapter().getItemCount() == 4);
        // The first two rows are fixed entries, and the friends follow in order of their index.
        assertEquals("新的朋友", rowText(list, 0, R.id.tvName));
        assertEquals("群聊", rowText(list, 1, R.id.tvName));
        assertEquals("安琪", rowText(list, 2, R.id.tvName));
        assertEquals("王五", rowText(list, 3, R.id.tvName));

        click(contacts, R.id.ivAdd);
        // The add button opens a popup, and only its add-friend item is tapped.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tvPopAddFriend));
        SearchContactsActivity search = follow(contacts, SearchContactsActivity.class);
        type(search, R.id.etKey, "13800000104");
        click(search, R.id.btnSearch);
        RecyclerView found = search.findViewById(R.id.rvContent);
        waitFor("the user", () -> found.getAdapter().getItemCount() == 1);
        assertEquals("孙七", rowText(found, 0, R.id.tvName));
        click(row(found, 0));

        FriendDetailActivity detail = follow(search, FriendDetailActivity.class);
        Button add = detail.findViewById(R.id.btnAdd);
        waitFor("the profile", () -> "加好友".equals(add.getText().toString()));
        assertEquals("好友号：BB100104", ((TextView) detail.findViewById(R.id.tvContactsId)).getText().toString());
        click(add);
        PublicDialog sent = waitForDialog(PublicDialog.class);
        // The request from user 1 to user 104 is stored as pending.
        assertEquals(Chat.PENDING, backend.chat.request("1", "104").get("status").getAsInt());
        assertEquals("好友申请已发送", ((TextView) sent.findViewById(R.id.message)).getText().toString());

        // A second request to the same user is turned down with a toast and no dialog.
        sent.dismiss();
        click(add);
        waitForToast("已发送过好友申请，请等待对方验证");
    }

    @Test
    public void aRequestAcceptedMakesBothFriendsAndARefusedOneDoesNot() {
        ContactsListActivity contacts = openContacts("13800000001");
        RecyclerView list = contacts.findViewById(R.id.rvContent);
        waitFor("the friends", () -> list.getAdapter().getItemCount() == 4);
        click(row(list, 0));
        NewFriendActivity requests = follow(contacts, NewFriendActivity.class);
        RecyclerView rows = requests.findViewById(R.id.rvContent);
        // Two requests wait: 赵六 in row 0 and 李四 in row 1.
        waitFor("the requests", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("赵六", rowText(rows, 0, R.id.tvName));
        assertEquals("李四", rowText(rows, 1, R.id.tvName));

        // Accepting changes the button's text, and refusing also hides the refuse button.
        click(row(rows, 1).findViewById(R.id.btnAdd));
        waitFor("accepted", () -> "已添加".equals(rowText(rows, 1, R.id.btnAdd)));
        click(row(rows, 0).findViewById(R.id.btnRefuse));
        waitFor("refused", () -> "已拒绝".equals(rowText(rows, 0, R.id.btnAdd)));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.btnRefuse).getVisibility());
        // The refused request is the one from user 103.
        assertEquals(Chat.REFUSED, backend.chat.request("103", "1").get("status").getAsInt());

        // A new contacts screen loads the list again: the 2 fixed rows plus 3 friends, with 李四
        // between 安琪 and 王五.
        ContactsListActivity mine = launch(ContactsListActivity.class);
        RecyclerView myFriends = mine.findViewById(R.id.rvContent);
        waitFor("my friends", () -> myFriends.getAdapter().getItemCount() == 5);
        assertEquals("李四", rowText(myFriends, 3, R.id.tvName));

        // User 2 now counts user 1, 张三, as a friend, so accepting a request makes the friendship
        // hold for both users.
        ContactsListActivity theirs = openContacts("13800000002");
        RecyclerView theirFriends = theirs.findViewById(R.id.rvContent);
        waitFor("their friends", () -> theirFriends.getAdapter().getItemCount() == 4);
        assertEquals("王五", rowText(theirFriends, 2, R.id.tvName));
        assertEquals("张三", rowText(theirFriends, 3, R.id.tvName));
    }

    @Test
    public void aFriendsDetailOpensAChatAndTheFriendCanBeDeleted() {
        ContactsListActivity contacts = openContacts("13800000001");
        RecyclerView list = contacts.findViewById(R.id.rvContent);
        waitFor("the friends", () -> list.getAdapter().getItemCount() == 4);
        click(row(list, 3));
        FriendDetailActivity detail = follow(contacts, FriendDetailActivity.class);
        Button send = detail.findViewById(R.id.btnAdd);
        waitFor("the profile", () -> "发消息".equals(send.getText().toString()));
        assertEquals("广东省 广州市 荔湾区", ((TextView) detail.findViewById(R.id.tvAddress)).getText().toString());
        click(send);
        ChatActivity chat = follow(detail, ChatActivity.class);
        // Opening the chat also starts MainActivity at tab index 3.
        assertEquals(3, nextStarted(detail, MainActivity.class).getIntExtra("index", 0));
        assertEquals("王五", titleOf(chat));

        // Delete is on the row's swipe menu, not on the profile.
        click(menuItem(list, 3, "删除"));
        PublicDialog confirm = waitForDialog(PublicDialog.class);
        assertEquals("是否确认删除好友？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        click(confirm.findViewById(R.id.sure));
        waitForToast("删除好友成功");
        // The row goes without a reload, and 王五's row is removed.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("安琪", rowText(list, 2, R.id.tvName));
        assertFalse(backend.chat.areFriends("101", "1"));

        // Once the friendship is deleted, the same profile offers 加好友 again.
        FriendDetailActivity again = launch(FriendDetailActivity.class, new Intent(contacts, FriendDetailActivity.class).putExtra("id", "101"));
        Button add = again.findViewById(R.id.btnAdd);
        waitFor("the profile", () -> "加好友".equals(add.getText().toString()));
    }
}
