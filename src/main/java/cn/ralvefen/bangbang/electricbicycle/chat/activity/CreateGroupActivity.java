/*
 * Shows a contact list with a letter index bar and a search box, lets the user tick contacts, and
 * then either creates a new group chat or invites the ticked contacts into an existing group. The
 * "type" extra read in onCreate picks the mode: it sets the title, which endpoint loads the
 * contacts, and which endpoint the confirm button calls. Ticked contacts live in the adapter's
 * selected-contacts map, keyed by user id. The item click listener toggles entries in that map,
 * and the confirm button turns the map into a comma-separated member list. On success both modes
 * send an event, open MainActivity and then open the group conversation in RongIM.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.adapter.CreateGroupAdapter;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.util.SimpleTextChangedListener;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.util.List;

public class CreateGroupActivity extends BaseActivity {


    /**
     * Mode values carried in the "type" extra. Any other value behaves as the invite mode, because
     * every check compares only against CREATE_CHAT_GROUP_TYPE.
     */
    public static final int CREATE_CHAT_GROUP_TYPE = 1;
    public static final int INVITE_CHAT_GROUP_TYPE = 2;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.title_root)
    RelativeLayout titleRoot;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    private CreateGroupAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private int type;
    /**
     * Group being invited into, used only by the invite branches: the candidate list request, the
     * invite request and opening the conversation afterwards.
     */
    private String groupId;
    private String groupName;

    /**
     * groupId and name only take effect when type is not CREATE_CHAT_GROUP_TYPE; the create path
     * ignores them.
     */
    public static void start(Context context, int type, String groupId, String name) {
        context.startActivity(new Intent(context, CreateGroupActivity.class)
                .putExtra("type", type)
                .putExtra("groupName", name)
                .putExtra("groupId", groupId)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The default is the field's current value, 0, so a missing extra matches neither constant
        // and falls into the invite branches of initView and getData.
        type = getIntent().getIntExtra("type", type);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // Order matters: initRv must create mAdapter and mDecoration before getData starts a
        // request whose callback writes to both.
        initView();
        initRv();
        getData();
    }

    private void getData() {
        if (type == CREATE_CHAT_GROUP_TYPE) {
            getFriendList();
        } else {
            getInviteFriendList();
        }
    }

    private void initRv() {
        mAdapter = new CreateGroupAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(manager);
        // The decoration draws sticky letter headers from this list. Each load later repoints it
        // with setmDatas so it follows the adapter's current data.
        mDecoration = new SuspensionDecoration(this, mAdapter.getData());
        rvContent.addItemDecoration(mDecoration);
        rvContent.setAdapter(mAdapter);

        // A click toggles that contact in the selected map by user_id, so a second click deselects
        // it. The confirm button shows the count, for example "确定(2)" with two selected, and is
        // hidden once the count drops to zero.
        mAdapter.setOnItemClickListener((view, holder, position) -> {
            ContactsBean contactsBean = (ContactsBean) mAdapter.getItem(position);
            if (mAdapter.getSelectContacts().containsKey(contactsBean.user_id)) {
                mAdapter.getSelectContacts().remove(contactsBean.user_id);
            } else {
                mAdapter.getSelectContacts().put(contactsBean.user_id, contactsBean);
            }
            // Only the clicked row is rebound, so its ticked state redraws without refreshing the
            // whole list.
            mAdapter.notifyItemChanged(position);
            if (mAdapter.getSelectContacts().size() > 0) {
                btnSure.setText("确定(" + mAdapter.getSelectContacts().size() + ")");
                btnSure.setVisibility(View.VISIBLE);
            } else {
                btnSure.setVisibility(View.GONE);
            }
        });
        //索引条设置
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(manager);//设置RecyclerView的LayoutManager

        // Every edit hands the full current text to the adapter as its key.
        etSearch.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mAdapter.setKey(s.toString());
            }
        });
    }

    private void initView() {
        if (type == CREATE_CHAT_GROUP_TYPE) {
            tvTitle.setText("发起群聊");
        } else {
            tvTitle.setText("选择联系人");
        }
    }

    @OnClick({R.id.ivBack, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSure:
                sureChatGroup();
                break;
        }
    }

    /**
     * Builds the member list with the signed-in user's id first, then each selected user_id in the
     * map's key order. For example, current user 7 with 12 and 30 selected gives "7,12,30".
     */
    private void sureChatGroup() {
        // An empty selection only shows a toast and sends no request.
        if (mAdapter.getSelectContacts().size() <= 0) {
            showOneToast("请选择群成员");
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(SpUtils.getUserId());
        for (String userId : mAdapter.getSelectContacts().keySet()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(userId);
        }
        if (type == CREATE_CHAT_GROUP_TYPE) {
            createChatRoom(builder.toString());
        } else {
            inviteJoinChatRoom(builder.toString());
        }
    }

    //创建群聊
    private void createChatRoom(String memberIds) {
        // The request runs on the IO scheduler and its callback on the main thread. The
        // subscription is dropped when the activity is destroyed, so the callback cannot touch
        // views after that.
        Http.get().createChatRoom(memberIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<ContactsBean>("操作中...", false) {
                    @Override
                    public void onSuccess(ContactsBean contactsBean) {
                        super.onSuccess(contactsBean);
                        showOneToast("创建群聊成功");
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(2, null));
                        MainActivity.start(CreateGroupActivity.this,3);
                        // The new group's id and name come from the response, whereas the invite
                        // path reuses the groupId and groupName from the intent.
                        RongIM.getInstance().startGroupChat(CreateGroupActivity.this, contactsBean.room_id, contactsBean.room_name);
                    }
                });
    }

    //邀请别人进群聊
    private void inviteJoinChatRoom(String memberIds) {
        Http.get().inviteJoinChatRoom(groupId, memberIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("操作...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("邀请朋友加入群聊成功");
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(2, null));
                        MainActivity.start(CreateGroupActivity.this,3);
                        RongIM.getInstance().startGroupChat(getActivity(), groupId, groupName);
                    }
                });
    }

    //获取可邀请进群聊的好友列表
    private void getInviteFriendList() {
        Http.get().inviteJoinFriendList(groupId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<ContactsBean>>("加载中...", false) {
                    @Override
                    public void onSuccess(List<ContactsBean> contactsBeans) {
                        super.onSuccess(contactsBeans);
                        // Replace the rows first, then hand the adapter's current list to both the
                        // index bar and the header decoration. Without this they would keep
                        // indexing the list they held before the load.
                        mAdapter.setNewData(contactsBeans);

                        indexBar.setmSourceDatas(mAdapter.getData())//设置数据;
                                .invalidate();

                        mDecoration.setmDatas(mAdapter.getData());
                    }
                });
    }

    private void getFriendList() {
        Http.get().getFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<ContactsBean>>("加载中...", false) {
                    @Override
                    public void onSuccess(List<ContactsBean> contactsBeans) {
                        super.onSuccess(contactsBeans);
                        // Same refresh order as the invite list, so the index letters and sticky
                        // headers match the rows just set.
                        mAdapter.setNewData(contactsBeans);
                        indexBar.setmSourceDatas(mAdapter.getData())//设置数据;
                                .invalidate();
                        mDecoration.setmDatas(mAdapter.getData());
                    }
                });
    }
}
