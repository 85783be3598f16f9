/*
 * Shows the chat tab: a title bar with search, contacts and add buttons sits above a child
 * conversation-list fragment, which is pointed at a conversation-list URI. The list is loaded
 * lazily through lazyFetchData and reloaded whenever an event with code 2 arrives. Both routes go
 * through initChatList. When no chat token is stored, initChatList sends the user to the login
 * screen instead of loading the list.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.App;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseLazyFragment;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.ContactsListActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.activity.SearchContactsActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PopChat;
import cn.ralvefen.bangbang.electricbicycle.login.LoginActivity;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.RongYunManager;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;

import com.gyf.immersionbar.ImmersionBar;

import io.rong.imlib.model.Conversation;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ChatFragment extends BaseLazyFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.flSearch)
    FrameLayout flSearch;
    @BindView(R.id.ivContacts)
    ImageView ivContacts;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.title_root)
    RelativeLayout titleRoot;
    /**
     * Holds the last popup shown by the add button, so a second tap while that popup is showing
     * does nothing.
     */
    private PopupWindow popupWindow;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status-bar text for this tab, while the home tab sets it light.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @OnClick({R.id.flSearch, R.id.ivAdd, R.id.ivContacts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flSearch:
                 // requireNonNull throws if the fragment is no longer attached to an activity; the
                 // 1 is passed to SearchContactsActivity unchanged.
                 SearchContactsActivity.start(Objects.requireNonNull(getActivity()), 1);
                break;
            case R.id.ivAdd:
                // A click while the popup is visible is ignored; once the popup is dismissed, the
                // next click shows a fresh one.
                if (popupWindow != null && popupWindow.isShowing()) return;
                popupWindow = PopChat.show(getActivity(),  ivAdd);
                break;
            case R.id.ivContacts:
                ContactsListActivity.start(Objects.requireNonNull(getActivity()));
                break;
        }
    }





    /**
     * EventBus delivers this on the main thread, which initChatList needs because it touches the
     * fragment manager and may start an activity; only code 2 triggers a reload, and every other
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrehList(EventBusUtils.Event<Integer> event) {
        switch (event.getCode()) {
            case 2:
                initChatList();
                break;
            default:
                break;
        }
    }

    private void initChatList() {
        //到融云界面中
        if (TextUtils.isEmpty(SpUtils.getRongYunToken())) {
            RongYunManager.getInstance().logout();
            LgqLogutil.e("登录11111");
            Intent i = new Intent(mActivity, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            return;
        }
        Uri uri = Uri.parse("rong://" + App.instance().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//应用服务号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统服务号
                .build();
        // The conversation list is a child fragment declared in this layout; the cast and setUri
        // assume it exists and has this type, so this call needs the view to be in place.
        SubConversationListFragment listFragment = (SubConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationList);
        listFragment.setUri(uri);


    }

    @Override
    protected void lazyFetchData() {
        // The first load goes through the same path as the event-driven reload, so the token check
        // applies to both.
        initChatList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }


}
