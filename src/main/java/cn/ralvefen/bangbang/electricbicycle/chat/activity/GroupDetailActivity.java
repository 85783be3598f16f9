/*
 * Shows a chat group's details and lets the user change its name, their own nickname in it and its
 * mute setting, or leave it. onCreate reads the room id and calls loadGroupDetail, whose success
 * callback fills the views, stores the result in groupMemerDetailBean and syncs the RongIM group,
 * member-nickname and notification caches. The click handlers and setters read that stored bean,
 * so most actions do nothing, or are not wired yet, until the load has finished. Each server
 * change runs on the io scheduler and is delivered on the main thread. Its success callback then
 * updates the matching view and RongIM cache, and for a leave or rename it posts an EventBus
 * event.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.GroupMemerDetailBean;
import cn.ralvefen.bangbang.electricbicycle.dialog.ModifyDialog;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.StatusBarView;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.startBar)
    StatusBarView startBar;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ivGroupImage)
    ImageView ivGroupImage;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvRemarkName)
    TextView tvRemarkName;
    @BindView(R.id.llRemarkName)
    LinearLayout llRemarkName;
    @BindView(R.id.llImages)
    LinearLayout llImages;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.llMember)
    LinearLayout llMember;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.llNotice)
    LinearLayout llNotice;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.tv_room_nickname)
    TextView mTvRoomNickname;
    /**
     * Read from the "room_id" extra in onCreate and used as the id for every server request this
     * screen makes.
     */
    private String roomId;
    /**
     * Null until loadGroupDetail succeeds; the click handlers check it, and exitGroup replaces it
     * with a bean holding only room_id if it is still null.
     */
    private GroupMemerDetailBean groupMemerDetailBean;

    /**
     * The extra key here must match the one onCreate reads back.
     */
    public static void start(Context mContext, String room_id) {
        Intent intent = new Intent(mContext, GroupDetailActivity.class);
        intent.putExtra("room_id", room_id);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra("room_id");
        title.setOnBackClick(view -> finish());
        loadGroupDetail();
    }


    /**
     * Appends avatar views to llImages without clearing it first, so it must run only once per
     * activity, as onCreate does. bindUntilEvent(DESTROY) disposes the request if the screen is
     * destroyed before the reply arrives.
     */
    private void loadGroupDetail() {
        Http.get().loadGroupDetail(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<GroupMemerDetailBean>("加载中...", true) {
                    @Override
                    public void onSuccess(GroupMemerDetailBean bean) {
                        super.onSuccess(bean);
                        groupMemerDetailBean = bean;
                        RongIM.getInstance().refreshGroupInfoCache(new Group(bean.room_id, bean.room_name, Uri.parse(SystemUtil.getImgUrl(bean.room_headimgurl + ""))));
                        GlideUtil.setPic(bean.room_headimgurl, ivGroupImage);
                        mTvRoomNickname.setText(bean.room_name);
                        tvGroupName.setText(bean.room_name);
                        tvRemarkName.setText(bean.room_nickname);
                        tvMember.setText(bean.member_count + "成员");
                        tvNotice.setText(bean.notice);
                        // Checked means muted. For example, is_remind 1 leaves the box unchecked
                        // and sets RongIM to NOTIFY, and any other value checks it and sets
                        // DO_NOT_DISTURB.
                        checkbox.setChecked(bean.is_remind != 1);
                        Conversation.ConversationNotificationStatus notificationStatus = (bean.is_remind == 1) ?
                                Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, bean.room_id, notificationStatus, null);
                        int count;
                        // At most four avatars are shown. For example, member_count 7 shows 4
                        // images, and member_count 2 shows 2.
                        if (bean.member_count > 4) {
                            count = 4;
                        } else {
                            count = bean.member_count;
                        }
                        for (int i = 0; i < count; i++) {
                            ImageView imageView = new ImageView(GroupDetailActivity.this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.size_67pt),
                                    getResources().getDimensionPixelOffset(R.dimen.size_67pt));
                            layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.size_20pt), 0);
                            imageView.setLayoutParams(layoutParams);
                            GlideUtil.setCirclePic(bean.member_info.get(i).headimgurl, imageView);
                            llImages.addView(imageView);
                        }
                        // Walks the whole member list, not just the four shown, so every member
                        // with a group nickname gets it pushed into the RongIM group-user cache.
                        for (int i = 0; i < bean.member_info.size(); i++) {
                            if (!TextUtils.isEmpty(bean.member_info.get(i).room_nickname)) {
                                refreshGroupLocalNickName(bean.room_id,bean.member_info.get(i).user_id,bean.member_info.get(i).room_nickname);
                            }
                        }
                        // Type 0 adds an extra tile after the avatars that opens
                        // CreateGroupActivity with this room's id and name. The same type check
                        // also decides whether the rename and leave actions are offered.
                        if (bean.type == 0) {
                            ImageView imageView = new ImageView(GroupDetailActivity.this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.size_67pt),
                                    getResources().getDimensionPixelOffset(R.dimen.size_67pt));
                            layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.size_20pt), 0);
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageResource(R.mipmap.ic_tianjia2);
                            imageView.setOnClickListener(v -> {
                                CreateGroupActivity.start(GroupDetailActivity.this, 2, groupMemerDetailBean.room_id, groupMemerDetailBean.room_name);
                            });
                            llImages.addView(imageView);
                        }
                        // Attached only after setChecked above, so filling in the loaded state
                        // does not send an update back to the server. A checked box sends "0" and
                        // an unchecked box sends "1".
                        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> editChatRemind(isChecked ? "0" : "1"));
                        if (bean.type != 0) {
                            btnDelete.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * ll_room_name and tvGroupName both lead to setGroupName. The member and notice rows do
     * nothing if the detail has not loaded yet.
     */
    @OnClick({R.id.llMember, R.id.llNotice, R.id.llRemarkName, R.id.tvGroupName, R.id.btnDelete, R.id.ll_room_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llMember:
                if (groupMemerDetailBean != null) {
                    GroupMemberListActivity.start(getActivity(), groupMemerDetailBean);
                }
                break;
            case R.id.llNotice:
                if (groupMemerDetailBean != null) {
                    // Notice editing is allowed only when type is 0 and the stored user id equals
                    // own_user_id. Otherwise the notice screen is opened with canEdit false.
                    boolean canEdit = (groupMemerDetailBean.type == 0 && SpUtils.getUserId().equals(groupMemerDetailBean.own_user_id));
                    PublishNoticeActivity.start(GroupDetailActivity.this, roomId, groupMemerDetailBean.notice, canEdit);
                }
                break;
            case R.id.llRemarkName:
                setMyRemark();
                break;
            case R.id.ll_room_name:
            case R.id.tvGroupName:
                setGroupName();
                break;
            case R.id.btnDelete:
                // Leaving takes effect only after the user confirms in the dialog, which then
                // calls exitGroup.
                new PublicDialog(this) {
                    @Override
                    protected void setSure() {
                        exitGroup();
                    }

                    @Override
                    protected String setMessage() {
                        return "退出本群，聊天记录将会删除";
                    }
                }.show();
                break;
        }
    }

    /**
     * 更改消息免打扰
     *
     * @param isRemind 1 提醒 0 免打扰
     */
    private void editChatRemind(String isRemind) {
        Http.get().editChatRemind(roomId, isRemind)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("修改中...", true) {
                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        // Maps the sent flag back to RongIM: "1" gives NOTIFY and anything else
                        // gives DO_NOT_DISTURB. The bean cannot be null here, because the checkbox
                        // listener is only attached after a successful load.
                        Conversation.ConversationNotificationStatus notificationStatus = (TextUtils.equals(isRemind, "1")) ?
                                Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupMemerDetailBean.room_id, notificationStatus, null);

                    }
                });
    }

    /**
     * 更改自己的群昵称
     */
    private void updateMineNikeName(String nickName) {
        Http.get().updateGroupRemarkName(roomId, nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("修改中...", true) {
                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        showOneToast("修改我的群昵称成功");
                        tvRemarkName.setText(nickName);
                        // Updates the current user's entry in the RongIM group-user cache, so chat
                        // views use the new nickname without reloading.
                        RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(roomId, SpUtils.getUserId(), nickName));
                        LgqLogutil.e("修改昵称    "+nickName+"   "+roomId+"...."+(groupMemerDetailBean != null ? groupMemerDetailBean.own_user_id : null));
                    }
                });
    }
    // 刷新群用户缓存信息
    private void refreshGroupLocalNickName(String room_id,String userId,String nickName){
        GroupUserInfo groupUserInfo= new GroupUserInfo(room_id, userId, nickName);
        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
    }
    /**
     * 退出群组
     */
    private void exitGroup() {
        Http.get().exitGroup(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("退出中...", true) {
                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        showOneToast("已退出");
                        // The local conversation is removed after the server confirms the leave.
                        // Event 12 carries the room id to subscribers even if the detail never
                        // loaded.
                        finish();
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, roomId, null);
                        if (groupMemerDetailBean == null) {
                            groupMemerDetailBean = new GroupMemerDetailBean();
                            groupMemerDetailBean.room_id = roomId;
                        }
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(12, groupMemerDetailBean));
                    }
                });
    }

    /**
     * 编辑群聊名称
     */
    private void editGroupName(String name) {
        Http.get().editChatName(roomId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("修改中...", true) {
                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        showOneToast("修改成功");
                        tvGroupName.setText(name);
                        // groupMemerDetailBean is non-null here because setGroupName returns early
                        // without it. The RongIM cache keeps the existing head image and swaps in
                        // only the name.
                        RongIM.getInstance().refreshGroupInfoCache(new Group(groupMemerDetailBean.room_id, name, Uri.parse(SystemUtil.getImgUrl(groupMemerDetailBean.room_headimgurl + ""))));
                        // Event 13 carries the loaded bean, now with the new name.
                        groupMemerDetailBean.room_name = name;
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(13, groupMemerDetailBean));
                    }
                });
    }

    /**
     * 设置群名称
     */
    private void setGroupName() {
        // Renaming is offered only once the detail has loaded and only for type 0. Otherwise a tap
        // on the name does nothing.
        if (groupMemerDetailBean == null || groupMemerDetailBean.type != 0){
            return;
        }
        new ModifyDialog(this)
                .setTitleText("修改群名称")
                .setHintText("请输入群名称")
                .setContentText(tvGroupName.getText().toString())
                .setOnSureListener(s -> {
                    // An empty name shows a toast and returns true without calling the server. A
                    // non-empty name starts editGroupName and returns false.
                    if (TextUtils.isEmpty(s)) {
                        showOneToast("群名称不能为空");
                        return true;
                    } else {
                        editGroupName(s);
                        return false;
                    }
                })
                .show();
    }

    /**
     * 设置我的群备注名
     */
    private void setMyRemark() {
        // Unlike setGroupName, this sends whatever text is entered, including an empty string, to
        // updateMineNikeName.
        new ModifyDialog(this)
                .setTitleText("修改我的备注名")
                .setHintText("请输入备注名")
                .setContentText(tvRemarkName.getText().toString())
                .setOnSureListener(s -> {
                    updateMineNikeName(s);
                    return false;
                })
                .show();
    }

    /**
     * Only events with code 1 are handled here, and their String payload becomes the shown notice
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishNoticeSuccess(EventBusUtils.Event<String> eventData) {
        if (eventData.getCode() == 1) {
            tvNotice.setText(eventData.getData());
        }
    }

}
