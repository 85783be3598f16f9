/*
 * Chat screen for a private or group conversation. The target id, title and conversation type come
 * from the launching intent's URI. The friend or group details are then loaded from the server to
 * refresh RongIM's cached user, group and member nickname info and to update the title. The
 * title's right button opens the matching detail screen. Event bus messages close the screen when
 * the user leaves this group (code 12) or reload the group details (code 13).
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.GroupMemerDetailBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.FriendDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:   个人或者群聊天
 */
@BindEventBus
public class ChatActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;

    private String mTitle;
    private String mTargetId;
    private Conversation.ConversationType conversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without URI data all three fields stay null, so getData loads nothing and the right
        // button does nothing.
        if (getIntent().getData() != null) {
            mTargetId = getIntent().getData().getQueryParameter("targetId");//目标id
            mTitle = getIntent().getData().getQueryParameter("title");//当前会话的标题
            // The last path segment is upper-cased to match the enum constant name, so a path
            // ending in "group" gives GROUP. Locale.US keeps the case mapping independent of the
            // device language. A missing segment makes requireNonNull throw, and an unknown name
            // makes valueOf throw.
            conversationType = Conversation.ConversationType.valueOf(Objects.requireNonNull(getIntent().getData()
                    .getLastPathSegment()).toUpperCase(Locale.US));//会话类型
            LgqLogutil.e("聊天。。。。");
        }
        // The title is first set from the URI, then replaced by the server's nickname or room name
        // once loading succeeds.
        initView();
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    private void getData() {
        if (conversationType == Conversation.ConversationType.GROUP) {//群聊
            loadGroupDetail();
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {//个人
            loadFriendDetail();
        }
    }

    private void initView() {
        title.setTitle(mTitle);
        title.setOnBackClick(view -> {
            finish();
        });
        title.setOnRightClick(view -> {
            if (conversationType == Conversation.ConversationType.PRIVATE) {//个人
                FriendDetailActivity.start(getActivity(), mTargetId);
            } else if (conversationType == Conversation.ConversationType.GROUP) {//群聊
                GroupDetailActivity.start(getActivity(), mTargetId);
            }
        });
    }

    /**
     * 加载个人的详情
     */
    private void loadFriendDetail() {
        // The request runs on the io scheduler and delivers on the main thread. bindUntilEvent
        // ends the subscription on DESTROY, so no result reaches a destroyed activity.
        final Observable<FriendDetailBean> friendDetailBeanObservable = Http.get().loadFriendDetail(mTargetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
        // The no-argument callback shows no waiting dialog, but a failure still produces a toast
        // through the base class.
        friendDetailBeanObservable.subscribe(new SimpleRxDataCallBack<FriendDetailBean>() {
            @Override
            public void onSuccess(FriendDetailBean bean) {
                super.onSuccess(bean);
                // String.valueOf turns a null avatar field into the text "null" before it is
                // passed to SystemUtil.getImgUrl.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.user_id, bean.nickname, Uri.parse(SystemUtil.getImgUrl(String.valueOf(bean.headimgurl)))));
                title.setTitle(bean.nickname);//刷新会话详情
            }
        });
    }

    /**
     * 加载群聊的详情
     */
    private void loadGroupDetail() {
        final Observable<GroupMemerDetailBean> groupMemerDetailBeanObservable = Http.get().loadGroupDetail(mTargetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
        groupMemerDetailBeanObservable.subscribe(new SimpleRxDataCallBack<GroupMemerDetailBean>() {
            @Override
            public void onSuccess(GroupMemerDetailBean bean) {
                super.onSuccess(bean);
                RongIM.getInstance().refreshGroupInfoCache(new Group(bean.room_id, bean.room_name, Uri.parse(SystemUtil.getImgUrl(String.valueOf(bean.room_headimgurl)))));
                title.setTitle(bean.room_name);//刷新会话详情
                // Only members with a non-empty room nickname get a group-specific entry in the
                // cache.
                for (int i = 0; i < bean.member_info.size(); i++) {
                    if (!TextUtils.isEmpty(bean.member_info.get(i).room_nickname)) {//如果群成员有备注就设置备注
                        refreshGroupLocalNickName(bean.room_id, bean.member_info.get(i).user_id, bean.member_info.get(i).room_nickname);
                    }
                }
            }
        });
    }

    /**
     * 设置群成员的本地备注
     */
    private void refreshGroupLocalNickName(String group_id, String user_id, String room_nickname) {
        GroupUserInfo groupUserInfo = new GroupUserInfo(group_id, user_id, room_nickname);
        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitGroup(EventBusUtils.Event<GroupMemerDetailBean> event) {
        // Code 12 closes the screen only if the event's room id equals this chat's target and the
        // chat is a group. TextUtils.equals also handles a null id.
        if (event.getCode() == 12) {//退群
            if (TextUtils.equals(mTargetId, event.getData().room_id)) {
                if (conversationType == Conversation.ConversationType.GROUP) {
                    //退群，需要关闭当前聊天页面
                    finish();
                }
            }
        }else if (event.getCode()==13){
            // Code 13 fetches the group details again, which refreshes the title and the RongIM
            // caches.
            loadGroupDetail();
        }
    }
}
