/*
 * Lists courier choices returned for the "id" and "gid" extras and hands the tapped one back to
 * the caller as the activity result. onCreate reads both extras, prepares the vertical list with
 * initre, then starts load, whose response is given to the adapter. A tap puts that row's item
 * under RESULT_BEAN, sets RESULT_OK and finishes. No failure handler is added here, so only a
 * successful response changes the list.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.GetTuihuoaddBean2;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.SelectKdAdapter;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择快递
 */
public class SelectKdActivity extends BaseActivity {
    /**
     * Extra key the caller uses to read the chosen item from the result intent.
     */
    public static final String RESULT_BEAN = "result_bean";
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    /**
     * Created with the activity and fed only by load. Its item positions are the ones passed to
     * onItemClick.
     */
    private SelectKdAdapter electricVehicleAdapter = new SelectKdAdapter();
    private String id;
    private String gid;

    @Override
    protected int getLayoutId() {
        return R.layout.selectkd_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.leftExit(this);
        // Both extras are read before load runs, because the request sends them. Missing extras
        // are sent as null.
        gid = getIntent().getStringExtra("gid");
        id = getIntent().getStringExtra("id");
        initre();
        load();
    }

    public void initre() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a gap of 22 design points between rows, converted to pixels by AdaptScreenEx,
        // before the layout manager and adapter are attached.
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, AdaptScreenEx.pt2Px(22));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(electricVehicleAdapter);
        electricVehicleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                Intent intent = new Intent();
                // getItem returns the item at the tapped position. Without a tap no result is set,
                // so a caller sees RESULT_CANCELED if the screen is left any other way.
                intent.putExtra(
                        RESULT_BEAN,
                        electricVehicleAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void load() {
        LgqLogutil.e("刷新。。。。。。。。。");
        // Rereads the same extra already read in onCreate, so id holds that value when the request
        // is built.
        id = getIntent().getStringExtra("id");
        PersonalHttpManager
                .get()
                .getTuihuoADD(id, gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<GetTuihuoaddBean2>("加载数据中...", false) {
                    @Override
                    public void onSuccess(GetTuihuoaddBean2 data) {
                        super.onSuccess(data);
                        // The express entries inside the response's data are handed to the adapter
                        // through setNewData.
                        electricVehicleAdapter.setNewData(data.getData().getExpress());
                    }
                });
    }
}
