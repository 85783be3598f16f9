/*
 * Shows incoming friend requests and lets the user accept or refuse each one. load() fetches the
 * list once, in onCreate. Each row's buttons call opreate with op_type "1" or "2"; opreate sends
 * the choice to the server and, on success, changes that row's status locally so the row rebinds
 * without a reload. Accepted rows open the friend detail page on tap, and the title's right button
 * opens SearchContactsActivity with the argument 2.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.NewFriendBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewFriendActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewFriendActivity.class));
    }

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.title)
    TitleView title;
    private BaseRecyclerAdapter<NewFriendBean> mAdapter = new BaseRecyclerAdapter<NewFriendBean>() {
        @Override
        public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Button listeners are set once per holder, not in onBindViewHolder. They look up the
            // row with getAdapterPosition when tapped, rather than capturing a bound position.
            CommonHolder holder = super.onCreateViewHolder(parent, viewType);

            holder.getView(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends op_type "1"; opreate's success handler turns this into status 2.
                    opreate("1", holder.getAdapterPosition());
                }
            });
            holder.getView(R.id.btnRefuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends op_type "2", which becomes status 3 on success.
                    opreate("2", holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            NewFriendBean newFriendBean = getItem(position);
            // status 1: pending, 2: added, 3: refused
            holder.getView(R.id.btnAdd).setEnabled(newFriendBean.status == 1);
            // A status outside 1 to 3 matches no case, so this switch sets no label for it.
            switch (newFriendBean.status) {
                case 1:
                    holder.setText(R.id.btnAdd, "添加");
                    break;
                case 2:
                    holder.setText(R.id.btnAdd, "已添加");
                    break;
                case 3:
                    holder.setText(R.id.btnAdd, "已拒绝");
                    break;
            }
            // The refuse button is hidden once a request is answered, leaving the btnAdd label as
            // the only visible state.
            holder.getView(R.id.btnRefuse).setVisibility(newFriendBean.status == 1 ? View.VISIBLE : View.GONE);
            holder.setText(R.id.tvName, newFriendBean.nickname);
            GlideUtil.setCornerPic(newFriendBean.headimgurl, holder.getView(R.id.ivImage), 6);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_new_friend;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchContactsActivity.start(NewFriendActivity.this,2);
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(mAdapter);

        load();

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                NewFriendBean item = mAdapter.getItem(position);
                // Only accepted requests open the friend page; taps on pending and refused rows do
                // nothing.
                if (item.status==2)
                    FriendDetailActivity.start(NewFriendActivity.this,item.user_id);
            }
        });
    }

    /**
     * Sends the decision for the row at position, then updates that same row on success. The
     * position is taken at tap time and used again in onSuccess to look the row up, so the row is
     * found by its index in the adapter list.
     */
    private void opreate(String op_type, int position) {
        NewFriendBean item = mAdapter.getItem(position);
        Http.get().editApplyFriend(item.user_id, op_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("操作中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        NewFriendBean item1 = mAdapter.getItem(position);
                        // For example, refusing sends "2" and sets status 3, while accepting sends
                        // "1" and sets status 2 through the else branch. notifyItemChanged then
                        // rebinds the row, showing the new label with the button disabled.
                        if (TextUtils.equals("2", op_type))
                            item1.status = 3;
                        else
                            item1.status = 2;
                        mAdapter.notifyItemChanged(position);
                    }
                });
    }

    private void load() {
        // Fetched off the main thread, delivered on it, and disposed on DESTROY. The result
        // replaces the adapter data in full.
        Http.get().loadNewFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<NewFriendBean>>("加载数据中...", false) {
                    @Override
                    public void onSuccess(List<NewFriendBean> list) {
                        super.onSuccess(list);
                        mAdapter.setNewData(list);
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }
}
