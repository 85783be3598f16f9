/*
 * Lists the couriers for mailing a battery, fetched with the "id" extra, and returns the tapped
 * one to the caller. onCreate reads id, sets up the vertical list with initre, then calls
 * getDianchiyj, whose response fills the adapter from its express field. Tapping a row stores that
 * item under RESULT_BEAN, sets RESULT_OK and finishes. It reuses the selectkd_activity layout and
 * the same result key value as SelectKdActivity, so callers read either result the same way.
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
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.SelectkdYJAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiGetYoujiBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择电池邮寄快递
 */
public class SelectKdYJActivity extends BaseActivity {
    /**
     * Key under which the chosen courier item is placed in the result intent.
     */
    public static final String RESULT_BEAN = "result_bean";
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    private SelectkdYJAdapter electricVehicleAdapter = new SelectkdYJAdapter();
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.selectkd_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.leftExit(this);
        // Read before getDianchiyj, which sends it as the request parameter.
        id = getIntent().getStringExtra("id");
        initre();
        getDianchiyj();
    }

    public void initre() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Puts a gap of 22 design points between rows, converted to pixels by AdaptScreenEx.pt2Px.
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, AdaptScreenEx.pt2Px(22));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(electricVehicleAdapter);
        electricVehicleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Without a tap no result is set, so a caller sees RESULT_CANCELED if the screen
                // is left any other way.
                Intent intent = new Intent();
                intent.putExtra(
                        RESULT_BEAN,
                        electricVehicleAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    //获取电池邮寄快递列表
    private void getDianchiyj() {
        // Disposed on DESTROY through bindUntilEvent. Only success is handled, so a failed request
        // leaves the list as it was.
        PersonalHttpManager
                .get()
                .getDianchiYoujiDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<DianchiGetYoujiBean>("加载数据中...", false) {
                    @Override
                    public void onSuccess(DianchiGetYoujiBean data) {
                        super.onSuccess(data);
                        // The express field of the response is passed straight to setNewData.
                        electricVehicleAdapter.setNewData(data.express);
                    }
                });

    }
}
