/*
 * Shows car goods in tabs, one RecommendCarFragment per category returned by getCarType, inside a
 * MultiStateView that switches between loading, empty, error and content. getGoodsType runs once
 * at start and again from the error view's retry button. The search box cannot take focus and
 * works as a button that opens BikeSearchActivity with type 1.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.TabsAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsTypeBean;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.RecommendCarFragment;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.flyco.tablayout.SlidingTabLayout;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarMallActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    @BindView(R.id.et_good_name)
    EditText mEtGoodName;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Rebuilt on each successful category load and set on the ViewPager.
     */
    TabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        // The error layout must contain R.id.btn_retry, or findViewById returns null and setting
        // the listener throws. Retry shows the loading state, then fetches again.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getGoodsType();
        });
        getGoodsType();
        LgqLogutil.e("爱车商城32日2");
        // With focus disabled a tap does not bring up typing here; the click listener opens the
        // search screen instead.
        mEtGoodName.setFocusable(false);
        mEtGoodName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 makes the search screen use the index endpoint and open
                // GoodsInfoByCarActivity on item clicks.
                startActivity(new Intent(CarMallActivity.this, BikeSearchActivity.class).putExtra("type", 1));
            }
        });
    }
     private void getGoodsType() {
        Http.get().getCarType().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<GoodsTypeBean>() {
                    @Override
                    public void onSuccess(GoodsTypeBean goodsTypeBean) {
                        // A null or empty category list shows the empty state and builds no tabs.
                        if (goodsTypeBean.getData() == null || goodsTypeBean.getData().isEmpty()) {
                            mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            return;
                        }

                        // titles and fragments are parallel arrays filled from the same category
                        // at index i, so tab i labels page i; three categories give three tabs.
                        String[] titles = new String[goodsTypeBean.getData().size()];
                        Fragment[] fragments = new Fragment[goodsTypeBean.getData().size()];

                        for (int i = 0; i < goodsTypeBean.getData().size(); i++) {
                            titles[i] = goodsTypeBean.getData().get(i).getName();
                            fragments[i] = RecommendCarFragment.newInstance(goodsTypeBean.getData().get(i).getId());
                        }

                        tabsAdapter = new TabsAdapter(getSupportFragmentManager(), fragments);
                        mViewpager.setAdapter(tabsAdapter);

                        // The titles array has as many entries as the adapter has fragments, so
                        // each page gets one tab.
                        mTabLayout.setViewPager(mViewpager, titles);

                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Any failure shows the error state, whose retry button calls getGoodsType
                        // again.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_mall;
    }
}
