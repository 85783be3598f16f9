/*
 * Lets the user search either existing friends and group chats, or people not yet added, depending
 * on the mode passed in the launch intent. The mode is read once in onCreate. It sets the title
 * and hint and decides which request searchData() sends. Results arrive on the main thread and are
 * written into SearchContactsAdapter, whose rows are told apart by each ContactsBean's beanType.
 * Tapping a row opens a group chat or a friend's detail page, and the adapter's key is set to the
 * search text so matches are highlighted.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.adapter.SearchContactsAdapter;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.SearchBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.SearchNotFriend;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class SearchContactsActivity extends BaseActivity {
    //搜索好友和群聊
    public static final int SEARCH_MINE_FRIENDS_TYPE = 1;
    //搜索未添加的好友
    public static final int SEARCH_ADD_FRIENDS_TYPE = 2;

    @BindView(R.id.etKey)
    EditText etKey;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.title)
    TitleView title;

    SearchContactsAdapter mAdapter;

    /**
     * Holds one of the two mode constants; the annotation is checked only at compile time, so any
     * int passed in the extra ends up here.
     */
    private @type int type;

    /**
     * Stores the mode under the "type" extra that onCreate() reads back.
     */
    public static void start(Context context, @SearchContactsActivity.type int type) {
        Intent intent = new Intent(context, SearchContactsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to friend-and-group search. A value matching neither constant
        // leaves the title and hint unchanged and makes searchData() send no request.
        type = getIntent().getIntExtra("type", SEARCH_MINE_FRIENDS_TYPE);

        initView();
        initRv();
    }

    private void initView() {
        title.setOnBackClick((v) -> finish());
        if (type == SEARCH_MINE_FRIENDS_TYPE) {
            title.setTitle("搜索");
            etKey.setHint("搜索好友/群聊");
        } else if (type == SEARCH_ADD_FRIENDS_TYPE) {
            title.setTitle("添加好友");
            etKey.setHint("手机号/好友号");
        }
    }


    private void initRv() {
        mAdapter = new SearchContactsAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(mAdapter);
        // Header rows (beanType 3 and 4) match neither branch, so tapping them does nothing.
        mAdapter.setOnItemClickListener((parent, holder, position) -> {
            ContactsBean item = mAdapter.getItem(position);
            // beanType 2: group, 1: friend
            if (item.beanType == 2) {
                // The chat title is the room name followed by the member count: room_name "Riders"
                // with member_num 5 gives "Riders(5)", the same text the adapter shows for group
                // rows.
                RongIM.getInstance().startGroupChat(SearchContactsActivity.this, item.room_id, item.room_name + "(" + item.member_num + ")");
            } else if (item.beanType == 1) {
                FriendDetailActivity.start(SearchContactsActivity.this, item.user_id);
            }
        });
    }


    @OnClick({R.id.btnCancel, R.id.ivClear, R.id.btnSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.ivClear:
                // Resets the text, the highlight key and the list together so no stale results or
                // highlights remain.
                etKey.setText("");
                mAdapter.setKey("");
                mAdapter.setNewData(new ArrayList<>());
                break;
            case R.id.btnSearch:
                searchData();
                break;
        }
    }


    private void searchData() {
        String key = etKey.getText().toString();
        if (TextUtils.isEmpty(key)) {
            showOneToast("请输入搜索关键字");
            return;
        }
        // Old results are cleared and the highlight key is set before the request goes out, so
        // earlier rows do not stay on screen if the request fails or returns nothing.
        mAdapter.setNewData(new ArrayList<>());
        mAdapter.setKey(key);
        switch (type) {
            case SEARCH_MINE_FRIENDS_TYPE:
                searchFriends(key);
                break;
            case SEARCH_ADD_FRIENDS_TYPE:
                searchMember(key);
                break;
        }
    }


    /**
     * 查询好友或群
     */
    private void searchFriends(String key) {
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // the adapter may be touched. The subscription ends when the activity is destroyed, so no
        // callback reaches released views.
        Http.get().searchFriend(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<SearchBean>("搜索中...", true) {
                    @Override
                    public void onSuccess(SearchBean data) {
                        super.onSuccess(data);
                        // Rebuilds the list as one section per non-empty result set. Contacts
                        // follow a header passed 4 and groups follow a header passed 3, matching
                        // the adapter's title view types.
                        mAdapter.setNewData(new ArrayList<>());
                        if (data.user_data != null && data.user_data.size() > 0) {
                            mAdapter.addData(new ContactsBean("联系人", 4));
                            for (ContactsBean bean : data.user_data) {
                                // The tag sets each entry's view type and decides what a tap does
                                // in initRv().
                                bean.beanType = 1;
                            }
                            mAdapter.appendData(data.user_data);
                        }
                        if (data.room_data != null && data.room_data.size() > 0) {
                            mAdapter.addData(new ContactsBean("群聊", 3));
                            for (ContactsBean bean : data.room_data) {
                                bean.beanType = 2;
                            }
                            mAdapter.appendData(data.room_data);
                        }
                    }
                });
    }

    /**
     * 查询未添加好友
     */
    private void searchMember(String key) {
        Http.get().searchMember(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<SearchNotFriend>("搜索中...", true) {
                    @Override
                    public void onSuccess(SearchNotFriend data) {
                        super.onSuccess(data);
                        // An empty or null list leaves the adapter as searchData() left it, that
                        // is, empty.
                        if (data.list != null && data.list.size() > 0) {
                            // All results are people, so each is tagged as a friend row (1) and
                            // replaces the list outright, with no header.
                            for (ContactsBean bean : data.list) {
                                bean.beanType = 1;
                            }
                            mAdapter.setNewData(data.list);
                        }
                    }
                });
    }

    /**
     * Restricts mode arguments to the two constants; with SOURCE retention the check exists only
     * for tooling and is gone at runtime.
     */
    @IntDef({SEARCH_MINE_FRIENDS_TYPE, SEARCH_ADD_FRIENDS_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface type {

    }
}
