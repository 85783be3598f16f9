/*
 * Lists the renewal records of one battery, identified by the mac passed in the intent. It offers
 * two actions: opening a payment details screen with the id and bid extras, and unbinding the
 * battery after a confirmation dialog. The list reloads whenever the shared TestObServernotice
 * broadcasts opCode 1143. A successful unbind broadcasts 1142 to other listeners before the screen
 * leaves. The observer is registered in onCreate and removed in onDestroy, so it only reacts while
 * this screen exists.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchiXufjlBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.RenewRecordAdapter;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.TipDialog2;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Note：续约记录
 */
public class RenewRecordActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar title;
    private RecyclerView mRecyclerView;
    private RenewRecordAdapter mAdapter = new RenewRecordAdapter();
    private String mac;
    private int id;
    private int bid;
    private Button cellRenewal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mac = getIntent().getStringExtra("mac");
        // Missing int extras default to 0, and a missing mac is null; all are forwarded unchanged.
        id = getIntent().getIntExtra("id", 0);
        bid = getIntent().getIntExtra("bid", 0);
        LgqLogutil.e("jilu=====" + id+"...bid=="+bid);
        // init() must run before initRecyclerData(), because init() is what looks up
        // mRecyclerView; in the other order the layout manager call would hit a null field.
        // getData() runs last so results land in an adapter that is already attached.
        init();
        initRecyclerData();
        getData();
        TestObServernotice.getInstance().addObserver(observer);
    }

    /**
     * Created when the activity is constructed, so it is non-null by the time onCreate registers
     * it. Only opCode 1143 has an effect; other codes are ignored.
     */
    Observer observer = new Observer() {
        @Override
        public void update(int opCode, int arg1, String sStr, Bitmap bitmap) {
            switch (opCode) {
                // reload the list when notified
                case 1143:
                    getData();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal must come before the field is nulled. Otherwise the notifier would be asked to
        // remove null and would keep the old observer.
        TestObServernotice.getInstance().removeObserver(observer);
        observer = null;
    }

    private void init() {
        title.setLeftOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.recyclerView);
        cellRenewal = findViewById(R.id.cell_renewal);
        findViewById(R.id.cell_renewal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes on the id and bid this screen received, which are 0 when the extras were
                // absent.
                startActivity(new Intent(RenewRecordActivity.this, DetailsPaymentActivity.class).putExtra("id", id).putExtra("bid", bid));
            }
        });
        findViewById(R.id.remove_binding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void getData() {
        // Fetches the records for mac. On success the adapter gets bean.data. On failure the
        // message passed to onFailure is shown as a toast, and the current list stays as it is.
        Http.get().getMineDianchiXufjl(mac).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<MyDianchiXufjlBean>("加载中...", true) {
                    @Override
                    public void onSuccess(MyDianchiXufjlBean bean) {
                        super.onSuccess(bean);
                        mAdapter.setNewData(bean.data);

                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showOneToast(msg);
                    }
                });
    }

    //解绑电池
    private void cancel() {
        // The unbind request is sent only from the dialog's confirm callback.
        TipDialog2 tipDialog2 = new TipDialog2(this);
        tipDialog2.setTvContent("是否确认解绑电池？");
        tipDialog2.setCallBack(new TipDialog2.CallBack() {
            @Override
            public void confirm() {
                isUNBinding();
            }

        });
        tipDialog2.show();
    }

    //确认解绑
    private void isUNBinding() {
        PersonalHttpManager.get().unbindDianchi(mac).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("解绑中...", true) {
                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        // Broadcasts 1142 before leaving so other registered observers can react
                        // to the unbind; onBackPressed then closes this screen.
                        TestObServernotice.getInstance().notifyObserver(1142, 0, "", null);
                        showToast("解绑成功");
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showToast("解绑失败");
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renew_record;
    }
}
