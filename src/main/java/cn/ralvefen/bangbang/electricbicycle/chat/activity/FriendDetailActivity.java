/*
 * Loads one user's profile by the id passed to start and fills the avatar, name, sex icon, number
 * and region. A single button either sends a friend request or opens a private chat. The loaded
 * bean is kept in a field: the button handler does nothing until it is set, and it picks its
 * action from the label that the load callback wrote on the button. Loading also updates RongIM's
 * cached user info for that user id with the nickname and avatar.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.home.bean.FriendDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class FriendDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContactsId)
    TextView tvContactsId;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    /**
     * User id from the intent, used for both the profile request and the friend request.
     */
    private String id;
    /**
     * Null until the profile loads; onViewClicked returns early while it is null.
     */
    private FriendDetailBean friendDetailBean;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, FriendDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        title.setOnBackClick(view -> finish());
        getDetail();
    }

    private void getDetail() {
        Http.get().loadFriendDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<FriendDetailBean>("加载中...", true) {
                    @Override
                    public void onSuccess(FriendDetailBean friendDetailBean) {
                        super.onSuccess(friendDetailBean);
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendDetailBean.user_id, friendDetailBean.nickname,
                                Uri.parse(SystemUtil.getImgUrl(String.valueOf(friendDetailBean.headimgurl)))));
                        FriendDetailActivity.this.friendDetailBean = friendDetailBean;
                        GlideUtil.setCornerPic(friendDetailBean.headimgurl, ivImage, 6);
                        tvName.setText(friendDetailBean.nickname);
                        // Sex 2 and 1 each pick an icon; any other value leaves ivSex as the
                        // layout set it.
                        if(friendDetailBean.sex==2){
                            ivSex.setImageResource(R.mipmap.ic_girl);
                        }else if(friendDetailBean.sex==1){
                            ivSex.setImageResource(R.mipmap.ic_boy);
                        }
                        tvContactsId.setText("好友号：" + friendDetailBean.ry_no);
                        tvAddress.setText(friendDetailBean.province_name + " " + friendDetailBean.city_name + " " + friendDetailBean.district_name);
                        // is_friend 0 gives the add label, and any other value gives the message
                        // label. onViewClicked compares the button text against that message label
                        // to choose its action, so the two strings must stay identical.
                        btnAdd.setText(friendDetailBean.is_friend == 0 ? "加好友" : "发消息");
                        // The button is made visible only for someone other than the signed-in
                        // user. On one's own profile its visibility stays as the layout set it.
                        if (!TextUtils.equals(friendDetailBean.user_id, SpUtils.getUserId())) {
                            btnAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void addFriend() {
        // The doFinally below re-enables the button when the stream ends by success, error or
        // disposal, so a failed request does not leave it disabled.
        Http.get().addFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(() -> btnAdd.setEnabled(true))
                .subscribe(new SimpleRxDataCallBack<Object>("操作中...", true) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        PublicDialog dialog = new PublicDialog(FriendDetailActivity.this) {
                            @Override
                            protected String setMessage() {
                                return "好友申请已发送";
                            }

                            @Override
                            protected void setSure() {
                            }
                        }.setCancelBtnVisible(false)
                                .setSureBtnText("我知道了");
                        // The button disabled in onViewClicked comes back when the request ends
                        // and when this dialog is dismissed.
                        dialog.setOnDismissListener(dialogInterface -> btnAdd.setEnabled(true));
                        dialog.show();
                    }
                });
    }

    @OnClick(R.id.btnAdd)
    public void onViewClicked() {
        if (friendDetailBean == null) {
            return;
        }
        // Disabled at once so a second tap cannot start another request. The message path
        // re-enables it immediately, since it sends nothing.
        btnAdd.setEnabled(false);
        if (btnAdd.getText().toString().equals("发消息")) {
            btnAdd.setEnabled(true);
            //开始单聊
            MainActivity.start(FriendDetailActivity.this,3);
            // Runs after MainActivity.start, the same order the group screens use before opening a
            // conversation.
            RongIM.getInstance().startPrivateChat(FriendDetailActivity.this, friendDetailBean.user_id, friendDetailBean.nickname);
        } else {
            //加好友
            addFriend();
        }
    }
}
