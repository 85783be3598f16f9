/*
 * Shows the user's integral items in a list with an explanation text below it, and exchanges the
 * tapped item through a server call. onCreate sets up the list and then calls load, which fills
 * the adapter and the text. A tap passes through the adapter's listener to exchange, which reads
 * the item id from the same adapter. Both requests run on the IO scheduler, deliver on the main
 * thread and are dropped when the activity is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.MyIntegralAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyIntegralBean;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zzhoujay.richtext.RichText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IntegralExchangeActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_goods_content)
    TextView mTvGoodsContent;

    /**
     * Created with the activity so that initRecy can attach it and register the click listener
     * before load puts any data into it.
     */
    private MyIntegralAdapter mAdapter = new MyIntegralAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views below are used right after this call, so they must be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        initRecy();
    }

    private void initRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 20-unit gap between rows, converted with AdaptScreenEx.px2Pt so the spacing
        // scales with the screen.
        RecyclerViewUtil.addSpace(mRecycler, linearLayoutManager, AdaptScreenEx.px2Pt(20.0F));
        mRecycler.setAdapter(mAdapter);
        // The empty view starts hidden so it does not flash before the first response arrives.
        EmptyRecyclerView.bind(mRecycler, mEmptyView).hindEmptyView();
        mAdapter.setOnItemClickListener(new MyIntegralAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                exchange(position);
            }
        });


        // Loading runs last, after the adapter and its listener are in place.
        load();
    }

    private void exchange(int position) {
        // Casts the adapter item to MyIntegralBean.DataBean and sends its id. A successful
        // exchange only shows a toast and does not reload the list.
        PersonalHttpManager.get().exchangeIntegral(((MyIntegralBean.DataBean) mAdapter.getItem(position)).id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("兑换中...", false) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        showOneToast("积分兑换成功~");
                    }
                });
    }

    private void load() {
        PersonalHttpManager.get().loadMyIntegral()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<MyIntegralBean>("加载中...", false) {
                    @Override
                    public void onSuccess(MyIntegralBean data) {
                        super.onSuccess(data);
                        mAdapter.setNewData(data.list);
                        // integral_explain is rendered as rich text instead of plain text.
                        RichText.from(data.integral_explain).into(mTvGoodsContent);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_exchange;
    }
}
