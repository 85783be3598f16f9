/*
 * Shows the chat contact list: a swipeable RecyclerView whose first two rows, after a load, are
 * fixed entries for new friends and group chats, followed by friends fetched from the server. A
 * letter index bar and sticky section headers both read the adapter's data list. Each load or
 * delete hands that list to both of them again so they stay in step with the rows. Deleting a
 * friend asks for confirmation, calls the server, then drops the row and the matching private
 * RongIM conversation. Title bar clicks close the screen, open search, or show a chat popup.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.dialog.PopChat;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:通讯录
 */
public class ContactsListActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.llRight)
    LinearLayout llRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.title_root)
    RelativeLayout titleRoot;
    @BindView(R.id.flSearch)
    FrameLayout flSearch;
    @BindView(R.id.rvContent)
    SwipeRecyclerView rvContent;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    //置顶条目（新的朋友、群聊）的索引标签
    private static final String INDEX_STRING_TOP = "↑";
    /**
     * Sticky header decoration built over the adapter's data list; setNewData swaps in a new list,
     * so it must be given getData() again after each change.
     */
    private SuspensionDecoration mDecoration;
    //弹出框
    private PopupWindow popupWindow;

    /**
     * Launch helper; adds no extras, so the screen always loads its data from the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactsListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRv must run first so the adapter, decoration and index bar exist before loadFriends'
        // callback fills them.
        initRv();
        loadFriends();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_list;
    }

    /**
     * Every item is a ContactsBean; beanType 1 marks a server friend whose headimgurl is an image
     * address, any other type holds a drawable resource id in headimgurl.
     */
    private BaseRecyclerAdapter<BaseIndexPinyinBean> mAdapter = new BaseRecyclerAdapter<BaseIndexPinyinBean>() {
        @Override
        public void onBindViewHolder(CommonHolder holder, @SuppressLint("RecyclerView") final int position) {
            ContactsBean bean = (ContactsBean) getItem(position);
            ImageView ivImage = holder.getView(R.id.ivImage);
            // Type 1 images load with 6-pixel rounded corners; other rows cast headimgurl to
            // Integer, which would fail if a non-friend row carried a string.
            if (bean.beanType == 1) {
                GlideUtil.setCornerPic(bean.headimgurl, ivImage, 6f);
            } else {
                ivImage.setImageResource((Integer) bean.headimgurl);
            }
            holder.setText(R.id.tvName, bean.nickname);
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.item_contacts;
        }
    };

    private void initRv() {
        mDecoration = new SuspensionDecoration(this, mAdapter.getData());
        rvContent.addItemDecoration(mDecoration);
        // Positions 0 and 1 are the two fixed rows, so they get no right-side menu and cannot be
        // swiped to delete; every later row gets one full-height delete item 100pt wide.
        rvContent.setSwipeMenuCreator(
                (leftMenu, rightMenu, position) -> {
                    // 注意：哪边不想要菜单，那么不要添加即可。
                    if (position != 0 && position != 1) {
                        // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                        // 2. 指定具体的Pixel;
                        // 3. WRAP_CONTENT，自身高度，不推荐;
                        SwipeMenuItem rightItem = new SwipeMenuItem(ContactsListActivity.this);
                        rightItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        rightItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.size_100pt));
                        rightItem.setTextSize(getResources().getDimensionPixelOffset(R.dimen.size_10pt));
                        rightItem.setTextColor(Color.WHITE);
                        rightItem.setBackground(R.color.colorPrimaryDark);
                        rightItem.setText("删除");
                        rightMenu.addMenuItem(rightItem);// 添加菜单到右侧。
                    }

                });

        // Closes the swipe menu first, then deletes only if the user confirms in the dialog; the
        // position captured here is the one deleteFriend removes.
        rvContent.setOnItemMenuClickListener((SwipeMenuBridge menuBridge, final int position) -> {
            menuBridge.closeMenu();
            new PublicDialog(getActivity()) {
                @Override
                protected void setSure() {
                    deleteFriend(position);
                }

                @Override
                protected String setMessage() {
                    return "是否确认删除好友？";
                }
            }.show();
        });
        // Fixed rows (type 4) are told apart only by their display name; type 1 opens the friend's
        // detail page, and any other type does nothing.
        mAdapter.setOnItemClickListener((group, holder, position) -> {
            ContactsBean bean = (ContactsBean) mAdapter.getItem(position);
            if (bean.beanType == 4) {
                if (bean.nickname.equals("新的朋友")) {
                    NewFriendActivity.start(this);
                } else if (bean.nickname.equals("群聊")) {
                    GroupListActivity.start(this);
                }
            } else {
                if (bean.beanType == 1) {
                    FriendDetailActivity.start(this,bean.user_id);
                }
            }
        });
        // Fires on full data-change notifications. The empty view shows while the list holds two
        // or fewer items, i.e. only the fixed rows: 2 fixed + 0 friends gives size 2 and visible,
        // 2 + 1 gives 3 and hidden.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getData().size() > 2) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(mAdapter);
        // The index bar shows the touched letter in tvSideBarHint and uses the same layout manager
        // to scroll the list to that letter's section.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(manager);//设置RecyclerView的LayoutManager
    }

    /**
     * Reads the user id before the request, so the RongIM conversation can still be removed after
     * the row is gone. On success the row is removed and the adapter, index bar and decoration are
     * refreshed with the same list.
     */
    final void deleteFriend(final int position) {
        final String targetId = ((ContactsBean) (mAdapter.getItem(position))).user_id;
        Http.get().delFriend(targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("删除中...", false) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        showOneToast("删除好友成功");
                        // Removes by index from the live list before notifying, so the empty-view
                        // observer sees the new size.
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                        indexBar.setmSourceDatas(mAdapter.getData())
                                .invalidate();
                        mDecoration.setmDatas(mAdapter.getData());
                        // The null callback means the conversation removal result is ignored.
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, null);
                    }
                });
    }

    /**
     * Rebuilds the list from scratch: two fixed rows tagged with the top index, then each returned
     * friend. A null friend list leaves only the fixed rows.
     */
    private void loadFriends() {
        Http.get().getFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<ContactsBean>>("加载数据中...", false) {
                    @Override
                    public void onSuccess(List<ContactsBean> friendBeans) {
                        super.onSuccess(friendBeans);
                        // setNewData replaces the backing list, which is why the decoration and
                        // index bar are re-pointed at getData() after the rows are added.
                        mAdapter.setNewData(new ArrayList<>());

                        ContactsBean newFriendBean = new ContactsBean("新的朋友", R.mipmap.ic_xdpy0, 4);
                        newFriendBean.setBaseIndexTag(INDEX_STRING_TOP);
                        mAdapter.addData(newFriendBean);
                        ContactsBean groupBean = new ContactsBean("群聊", R.mipmap.ic_ql0, 4);
                        groupBean.setBaseIndexTag(INDEX_STRING_TOP);
                        mAdapter.addData(groupBean);
                        if (friendBeans != null) {
                            for (ContactsBean bean : friendBeans) {
                                // Marks server rows as friends so binding loads their image
                                // address and clicks open the detail page.
                                bean.beanType = 1;
                                mAdapter.addData(bean);
                                // Registers each friend's name and full image address with RongIM
                                // so chat screens can show them; headimgurl is turned into a
                                // string before SystemUtil builds the address.
                                UserInfo userInfo = new UserInfo(bean.user_id, bean.nickname, Uri.parse(SystemUtil.getImgUrl(String.valueOf(bean.headimgurl))));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        }
                        mDecoration.setmDatas(mAdapter.getData());
                        indexBar.setmSourceDatas(mAdapter.getData())
                                .invalidate();
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        // On failure only the two fixed rows are added to the current list, so new
                        // friends and group chat stay reachable without any friend data.
                        super.onFailure(message, throwable);
                        ContactsBean newFriendBean = new ContactsBean("新的朋友", R.mipmap.ic_xdpy0, 4);
                        newFriendBean.setBaseIndexTag(INDEX_STRING_TOP);
                        mAdapter.addData(newFriendBean);
                        ContactsBean groupBean = new ContactsBean("群聊", R.mipmap.ic_ql0, 4);
                        groupBean.setBaseIndexTag(INDEX_STRING_TOP);
                        mAdapter.addData(groupBean);
                        mDecoration.setmDatas(mAdapter.getData());
                        indexBar.setmSourceDatas(mAdapter.getData())
                                .invalidate();
                    }
                });
    }

    /**
     * ivAdd is ignored while its popup is still showing, so repeated taps do not stack popups; the
     * new window is kept for that check.
     */
    @OnClick({R.id.ivBack, R.id.flSearch, R.id.ivAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.flSearch:
                SearchContactsActivity.start(this, 1);
                break;
            case R.id.ivAdd:
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                popupWindow = PopChat.show(this, ivAdd);
                break;
        }
    }
}
