/*
 * Lists prizes fetched for the id given in the "newid" extra and opens ClaimMyPrizeActivity2 for a
 * tapped prize. onCreate attaches the adapter before getData starts the request, which runs on an
 * IO thread and returns on the main thread. There the response replaces the adapter's data, or the
 * error is shown as a toast.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.ClaimMyPrizeAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyjiangpingListBean;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClaimMyPrizeActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleBar title;
    private ClaimMyPrizeAdapter mAdapter = new ClaimMyPrizeAdapter();

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_my_prize;
    }

    private int newid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by hand rather than bound like title; both need the layout in place, so this
        // must follow super.onCreate.
        recyclerView=findViewById(R.id.recyclerView);
        title.setLeftOnClickListener(v -> finish());
        // A missing extra yields 0, which is sent with the request as is.
        newid = getIntent().getIntExtra("newid", 0);
        initRecyData();
        getData();

        // The cast assumes every adapter item is a MiniPrizelist; that item's id, not its
        // position, is passed on as the "id" extra.
        mAdapter.setOnItemClickListener((parent, view, position) -> {
            startActivity(new Intent(this, ClaimMyPrizeActivity2.class).putExtra("id",((MyjiangpingListBean.MiniPrizelist)mAdapter.getItem(position)).id));
        });

    }

    private void initRecyData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }


    private void getData() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so no
        // callback touches the adapter of a destroyed screen.
        Http.get().getMyjiangping(newid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<MyjiangpingListBean>("加载中...", false) {
                    @Override
                    public void onSuccess(MyjiangpingListBean data) {
                        super.onSuccess(data);
                        // Each successful load replaces the whole list with the response's data
                        // field.
                        mAdapter.setNewData(data.data);

                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showOneToast(msg);
                    }
                });
    }
}
