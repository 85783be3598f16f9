/*
 * Shows the groups returned by loadMyGroup in a vertical list. onCreate binds the views, attaches
 * the adapter and empty view, then calls load(), which fetches the groups off the main thread and
 * hands them to the adapter. Each loaded group is also pushed into RongIM's group info cache, and
 * tapping a row opens a RongIM group chat titled with the group's name and member count. Group
 * exits and renames posted on EventBus patch the shown list in place without reloading it.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.GroupMemerDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class GroupListActivity extends BaseActivity {

    /**
     * Needs no extras, because the list is fetched from the server in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupListActivity.class));
    }

    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * Rows show room_name and the headimgurl avatar. The adapter owns the list, and both load()
     * and exitGroup() change it, through setNewData and getData().
     */
    private BaseRecyclerAdapter<ContactsBean> mAdapter = new BaseRecyclerAdapter<ContactsBean>() {
        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            ContactsBean contactsBean = getItem(position);
            holder.setText(R.id.tvName, contactsBean.room_name);
            GlideUtil.setPic(contactsBean.headimgurl, holder.getView(R.id.ivImage));
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_group_list;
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

        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(mAdapter);
        EmptyRecyclerView.bind(rvContent,emptyView);

        load();

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                ContactsBean contactsBean = mAdapter.getItem(position);
                // The chat title is built from name and count: for example, room_name "Riders"
                // with member_num 8 gives "Riders(8)". The count is the one from the last load,
                // since exitGroup never changes member_num.
                RongIM.getInstance().startGroupChat(getActivity(),contactsBean.room_id,contactsBean.room_name+"("+contactsBean.member_num+")");
            }
        });
    }

    private void load() {
        // The request runs on the io scheduler and is delivered on the main thread. It is bound
        // until DESTROY, so its callbacks stop once the activity is destroyed.
        Http.get().loadMyGroup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<ContactsBean>>("加载数据中...", false) {
                    @Override
                    public void onSuccess(List<ContactsBean> list) {
                        super.onSuccess(list);
                        // Replaces the whole list, so a reload overwrites any rows edited earlier
                        // by exitGroup.
                        mAdapter.setNewData(list);
                        for (ContactsBean contactsBean : list) {
                            // Refreshes RongIM's cached name and avatar for every room_id in the
                            // loaded list, with the avatar URI built by SystemUtil.getImgUrl.
                            RongIM.getInstance().refreshGroupInfoCache(new Group(contactsBean.room_id,contactsBean.room_name, Uri.parse(SystemUtil.getImgUrl(String.valueOf(contactsBean.headimgurl)))));
                        }
                    }
                });

    }

    /**
     * Runs on the main thread so it can change the adapter directly. Code 12 drops the row whose
     * room_id matches the event's group, and code 13 copies the new room_name onto that row. Both
     * stop at the first match, and an id with no match leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitGroup(EventBusUtils.Event<GroupMemerDetailBean> event) {
        if (event.getCode()==12){// 12:退出或解散群  13:修改内容
            int size = mAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mAdapter.getData().get(i).room_id,event.getData().room_id)){
                    // notifyItemRemoved is used here instead of a full refresh, so only the
                    // removed row is updated. Returning right after the removal matters, because
                    // size was read before the list shrank and the loop would otherwise run past
                    // the new end.
                    mAdapter.getData().remove(i);
                    mAdapter.notifyItemRemoved(i);
                    return;
                }
            }
        } else if (event.getCode()==13) {
            int size = mAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                ContactsBean contactsBean = mAdapter.getData().get(i);
                if (TextUtils.equals(contactsBean.room_id,event.getData().room_id)){
                    // Only the name is replaced; the avatar and member_num keep their loaded
                    // values.
                    contactsBean.room_name = event.getData().room_name;
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }
}
