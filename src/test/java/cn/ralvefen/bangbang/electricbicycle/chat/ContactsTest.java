package cn.ralvefen.bangbang.electricbicycle.chat;

import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ContactsListActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.FriendDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.SearchContactsActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;

import backend.Chat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends ChatTestCase {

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
        assertEquals("新的朋友", rowText(list, 0, R.id.tvName));
        assertEquals("群聊", rowText(list, 1, R.id.tvName));
        assertEquals("安琪", rowText(list, 2, R.id.tvName));
        assertEquals("王五", rowText(list, 3, R.id.tvName));

        click(contacts, R.id.ivAdd);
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
        assertEquals(Chat.PENDING, backend.chat.request("1", "104").get("status").getAsInt());
        assertEquals("好友申请已发送", ((TextView) sent.findViewById(R.id.message)).getText().toString());

        sent.dismiss();
        click(add);
        waitForToast("已发送过好友申请，请等待对方验证");
    }
}
