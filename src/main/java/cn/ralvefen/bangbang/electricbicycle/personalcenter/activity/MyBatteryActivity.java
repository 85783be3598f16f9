/*
 * Shows the user's batteries in a vertical list, loaded from the server for the id passed in the
 * "newid" extra, and lets the user open a battery's details or scan a QR code to look one up. The
 * list is fetched once in onCreate and again whenever the shared notice hub delivers message 1142,
 * which the details screen sends after a battery is unbound. The observer is registered in
 * onCreate and removed in onDestroy, and each request is disposed on DESTROY.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchilistBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.MyBatteryAdapter;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *我的电池
 */
public class MyBatteryActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to tell the scan result apart from other results.
     */
    private static final int REQUEST_QR_CODE=1;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private MyBatteryAdapter adapter = new MyBatteryAdapter();
    private RecyclerView recyclerView;
    /**
     * Id from the launching intent, 0 when the extra is absent, and passed unchanged to the list
     * request.
     */
    private int newid;



    /**
     * Reloads the list only for message 1142; other messages are ignored.
     */
    Observer observer = new Observer() {

        @Override
        public void update(int smg, int copy2, String body, Bitmap bitmap) {
            if(smg == 1142){
                getData();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        recyclerView = findViewById(R.id.recyclerView);
        // Read before getData below, which sends it.
        newid = (int) getIntent().getIntExtra("newid",0);
        initRecyclerData();
        getData();
        // Tapping a row opens the details screen with that item's id under the "id" extra, the key
        // MyBatteryDetailsActivity reads.
        adapter.setOnItemClickListener((parent, view, position) -> startActivity(new Intent(MyBatteryActivity.this,MyBatteryDetailsActivity.class).putExtra("id",adapter.getItem(position).id)));
        TestObServernotice.getInstance().addObserver(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TestObServernotice.getInstance().removeObserver(observer);
        observer = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_battery;
    }

    private void initView(){
        title.setLeftOnClickListener(view -> finish());
        findViewById(R.id.saomabt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyBatteryActivity.this,SimpleCaptureActivity.class);
                startActivityForResult(intent,REQUEST_QR_CODE);
            }
        });
    }

    private void initRecyclerData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Links the list to the empty view before any data arrives.
        EmptyRecyclerView.bind(recyclerView, mEmptyView).hindEmptyView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started by this screen is handled; a null data intent is skipped,
        // and the "result" string is passed on as "num".
        if(resultCode==RESULT_OK&&requestCode==REQUEST_QR_CODE){
            if(data!=null){
                String num=data.getStringExtra("result");
                startActivity(new Intent(this,SaomaDianchiDetailActivity.class).putExtra("num",num));
            }
        }
    }

    /**
     * Fetches on an IO thread, delivers on the main thread and is disposed when the activity is
     * destroyed, so a late reply cannot reach a finished screen. On success the adapter's data is
     * replaced rather than appended; on failure the server message is shown as a toast.
     */
    private void getData() {
         Http.get().getMineDianchi(newid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<MyDianchilistBean>("加载中...", true) {
                    @Override
                    public void onSuccess(MyDianchilistBean myDianchilistBean) {
                        super.onSuccess(myDianchilistBean);

                        adapter.setNewData(myDianchilistBean.data);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        showOneToast(message);
                    }
                });
    }
}
