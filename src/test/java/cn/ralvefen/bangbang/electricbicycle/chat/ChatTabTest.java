/*
 * Checks the chat tab, tab index 3 of MainActivity, with the IM connected. Without a session,
 * opening the tab starts login. With a session, a message sent through RongIM shows as a
 * conversation titled with the friend's name. A message typed on the chat screen appears both
 * there and in the tab's list, where the rows are UIConversation items. Views are found by type or
 * by visible label with the ChatTestCase helpers.
 */
package cn.ralvefen.bangbang.electricbicycle.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ChatActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ContactsListActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.FriendDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.login.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ChatTabTest extends ChatTestCase {

    @Test
    public void theTabListsConversations() {
        logInAndConnect("13800000001");
        // The message goes to user 101 in a private conversation, which the list then titles 王五.
        RongIM.getInstance().sendMessage(Message.obtain("101", Conversation.ConversationType.PRIVATE, TextMessage.obtain("明天一起骑车")), null, null, null);
        MainActivity main = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        ListView list = find(main.getWindow().getDecorView(), ListView.class);
        // The title is read from the row's UIConversation, so the wait ends only once the name has
        // been resolved.
        waitFor("the conversation", () -> list.getCount() == 1 && "王五".equals(((UIConversation) list.getItemAtPosition(0)).getUIConversationTitle()));
        assertEquals("明天一起骑车", ((UIConversation) list.getItemAtPosition(0)).getConversationContent());
        // Tapping the row must open a screen that resolves to ChatActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        started(main, ChatActivity.class);
    }

    @Test
    public void withoutASessionTheTabGoesToLogin() {
        MainActivity main = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        // Nobody has logged in, so opening the tab starts the login screen.
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void aMessageSentShowsInTheConversationAndTheList() {
        ContactsListActivity contacts = ContactsTest.openContacts("13800000001");
        MainActivity main = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        ListView conversations = find(main.getWindow().getDecorView(), ListView.class);
        // No conversations exist before the message is sent.
        assertEquals(0, conversations.getCount());

        RecyclerView friends = contacts.findViewById(R.id.rvContent);
        waitFor("the friends", () -> friends.getAdapter().getItemCount() == 4);
        // Row 2 is 安琪, after the 新的朋友 and 群聊 entries.
        click(row(friends, 2));
        FriendDetailActivity detail = follow(contacts, FriendDetailActivity.class);
        Button send = detail.findViewById(R.id.btnAdd);
        waitFor("the profile", () -> "发消息".equals(send.getText().toString()));
        click(send);
        ChatActivity chat = follow(detail, ChatActivity.class);
        View screen = chat.getWindow().getDecorView();
        // The conversation screen has one input box, so the first EditText is taken.
        find(screen, EditText.class).setText("周六一起去骑车吗？");
        // Clicks the first clickable view labelled 发送.
        click(labelled(screen, "发送"));

        ListView messages = find(screen, ListView.class);
        waitFor("the message", () -> messages.getCount() == 1);
        assertEquals("周六一起去骑车吗？", ((TextMessage) ((Message) messages.getItemAtPosition(0)).getContent()).getContent());
        // The conversation list updates on its own, and the main screen stays open behind the chat
        // screen.
        waitFor("the conversation", () -> conversations.getCount() == 1);
        UIConversation row = (UIConversation) conversations.getItemAtPosition(0);
        assertEquals("安琪", row.getUIConversationTitle());
        assertEquals("周六一起去骑车吗？", row.getConversationContent());
    }
}
