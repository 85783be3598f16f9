/*
 * Shows goods categories as swipeable tabs, one RecommendGoodsFragment per category, while a
 * MultiStateView switches between loading, content, empty and error. onCreate sets up the title's
 * exit, a retry button inside the error layout and a read-only search box, then requests the
 * category list. getGoodsType fetches off the main thread. On the main thread it builds the tab
 * titles and fragments and hands them to the pager and the tab strip. The retry button calls
 * getGoodsType again.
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
import cn.ralvefen.bangbang.electricbicycle.home.fragment.RecommendGoodsFragment;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.flyco.tablayout.SlidingTabLayout;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecommendGoodsActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.et_good_name)
    EditText mEtGoodName;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    /**
     * Replaced on each successful load. It holds the category fragments that the pager shows.
     */
    TabsAdapter tabsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound fields are used right after super.onCreate, so binding must be complete by then.
        mTitle.leftExit(this);
        // The retry button lives in the error layout, so it can only be reached while the error
        // state shows. It switches to loading before requesting again so the user sees progress.
        View view = mStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        view.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getGoodsType();
        });
        getGoodsType();
        LgqLogutil.e("平台推荐32日2");
        // The field is not focusable, so a tap opens no keyboard and only fires the click. The
        // click hands searching to BikeSearchActivity with type 2.
        mEtGoodName.setFocusable(false);
        mEtGoodName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecommendGoodsActivity.this, BikeSearchActivity.class).putExtra("type", 2));
            }
        });
    }

    private void getGoodsType() {
        Http.get().getGoodsType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<GoodsTypeBean>() {
                    @Override
                    public void onSuccess(GoodsTypeBean goodsTypeBean) {
                        if (goodsTypeBean.getData() != null && !goodsTypeBean.getData().isEmpty()) {
                            // Titles and fragments are parallel arrays, with index i of both taken
                            // from category i. Three categories give three tabs, each label
                            // matching its page.
                            String[] title = new String[goodsTypeBean.getData().size()];
                            Fragment[] fragments = new Fragment[goodsTypeBean.getData().size()];
                            for (int i = 0; i < goodsTypeBean.getData().size(); i++) {
                                title[i] = goodsTypeBean.getData().get(i).getName();
                                fragments[i] = RecommendGoodsFragment.newInstance(goodsTypeBean.getData().get(i).getId());
                            }
                            tabsAdapter = new TabsAdapter(getSupportFragmentManager(), fragments);
                            mViewpager.setAdapter(tabsAdapter);
                            mTabLayout.setViewPager(mViewpager, title);
                            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            // A null or empty list shows the empty state and sets no adapter, so
                            // the pager stays as it was.
                            mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }
}
