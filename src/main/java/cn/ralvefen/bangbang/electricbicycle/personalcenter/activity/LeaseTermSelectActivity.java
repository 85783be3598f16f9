/*
 * Lets the user pick one lease-term option from a list loaded from the server for the given tpid,
 * and returns that choice to the calling activity. The list is requested in onCreate. The deposit
 * value from the response is kept in yajin. Tapping a row stores that row's item and shows its
 * blb_num. The confirm button then hands back the stored item and yajin via setResult and closes
 * the screen.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.ZuyongqixAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiQixianBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LeaseTermSelectActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.jpre)
    RecyclerView jpre;
   @BindView(R.id.bbite)
   TextView bbite;
    private ZuyongqixAdapter mAdapter;
    String yajin;

    /**
     * Launches with startActivityForResult, so the caller gets the selection in onActivityResult
     * under the same requestCode.
     */
    public static void start(Activity context, int tpid, int requestCode) {
        Intent intent = new Intent(context, LeaseTermSelectActivity.class);
        intent.putExtra("tpid", tpid);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * Holds the row selected most recently and stays null until a row is tapped. The confirm
     * handler uses it both as a guard and as the returned value.
     */
    DianchiQixianBean.Prizelist.MiniPrizelist miniPrizelist;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_term_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extra with a default of 0 when the launching intent did not supply one.
        int tpid = getIntent().getIntExtra("tpid", 0);
        mTitle.leftExit(this);
        initRecyclerView();
        getData(tpid);
        init();

    }

    private void init() {
        findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jpre.setLayoutManager(layoutManager);
        mAdapter = new ZuyongqixAdapter(this);
        jpre.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The item is cast to the row type the adapter holds. For example, a row with
                // blb_num 3 makes bbite show "3个", and setCurrentPosition then records which row
                // the adapter treats as selected.
                miniPrizelist = (DianchiQixianBean.Prizelist.MiniPrizelist)mAdapter.getItem(position);
                int blb_num =miniPrizelist.blb_num;
                bbite.setText(blb_num + "个");
                mAdapter.setCurrentPosition(position);
            }
        });
    }


    @Override
    @OnClick(R.id.confirm_button)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                // Confirming before any row was tapped only shows a toast and keeps the screen
                // open, with no result set.
                if (miniPrizelist == null) {
                    showToast("请选择租借期限");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // yajin holds data.deposit from the last successful load and is null if that load
                // has not completed.
                bundle.putString("payMode",yajin);
                // The selected row is sent as a Serializable under "stageBean", so its class must
                // stay serializable for the extra to be delivered.
                bundle.putSerializable("stageBean", miniPrizelist);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void getData(int tpid) {

        // The request runs on the io scheduler and its callbacks run on the main thread.
        // bindUntilEvent disposes the subscription on DESTROY, so a late response does not touch a
        // destroyed activity's views.
        Http.get().getdianchiQixian(tpid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<DianchiQixianBean>("加载中...", false) {
                    @Override
                    public void onSuccess(DianchiQixianBean result) {
                        super.onSuccess(result);
                        // The deposit is cached here so the confirm handler can return it
                        // alongside the chosen row.
                        yajin= result.data.deposit;
                        mAdapter.setNewData(result.data.list);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        // On failure the list keeps its previous contents and only the message is
                        // shown.
                        showOneToast(message);
                    }
                });
    }

}
