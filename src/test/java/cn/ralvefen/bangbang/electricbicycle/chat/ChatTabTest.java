package cn.ralvefen.bangbang.electricbicycle.chat;

import android.widget.ListView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ChatActivity;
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
        RongIM.getInstance().sendMessage(Message.obtain("101", Conversation.ConversationType.PRIVATE, TextMessage.obtain("明天一起骑车")), null, null, null);
        MainActivity main = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        ListView list = find(main.getWindow().getDecorView(), ListView.class);
        waitFor("the conversation", () -> list.getCount() == 1 && "王五".equals(((UIConversation) list.getItemAtPosition(0)).getUIConversationTitle()));
        assertEquals("明天一起骑车", ((UIConversation) list.getItemAtPosition(0)).getConversationContent());
        list.performItemClick(list.getChildAt(0), 0, 0);
        started(main, ChatActivity.class);
    }

    @Test
    public void withoutASessionTheTabGoesToLogin() {
        MainActivity main = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        nextStarted(main, LoginActivity.class);
    }
}
