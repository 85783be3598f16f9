/*
 * Drives the home tab: it loads a banner, a first page of index data and a goods list into a
 * pull-to-refresh screen, and records a once-a-day sign-in. onViewCreated starts the goods
 * request, then initRecy builds the header, adapter and listeners and fires the banner and index
 * request. The goods callback can use newgoodsAdapter only because results are delivered on the
 * main thread after onViewCreated returns. Network calls run on an io thread, deliver on the main
 * thread and are cut off when the view is destroyed; sign-in is the exception and lasts until the
 * fragment itself is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseFragment;
import cn.ralvefen.bangbang.electricbicycle.home.GlideImageLoader;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BatteryMallActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.CarMallActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoByCarActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.IntegralExchangeActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.RecommendGoodsActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.SearchActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.NewHomeHorizAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.BannerBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.IndexBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NewHomeGoodsBeam;
import cn.ralvefen.bangbang.electricbicycle.home.bean.SignBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.SignDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements OnBannerListener {
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.recycler_home)
    RecyclerView mRecycler;
    @BindView(R.id.recycler_home2)
    RecyclerView mRecycler2;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    @BindView(R.id.sosli)
    LinearLayout sosli;
    private Banner mBanner;
    /**
     * A single adapter for the goods list: initRecy creates it, getadData fills it, and it also
     * carries the banner header view.
     */
    private NewHomeHorizAdapter newgoodsAdapter;
    private ImageView mIvSyShop;
    private ImageView mIvSyPttj;
    private ImageView mIvSyJfdh;
    private ImageView mIvSyDcsc;
    /**
     * Next index page for load-more to request; getData sets it to 2 after fetching page 1, and
     * each non-empty load-more advances it by one.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Kept so OnBannerClick can map a clicked banner position back to its item.
     */
    private BannerBean mbannerBean;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
    /**
     * True between onResume and onPause; it gates the observer's logging so logging happens only
     * while the fragment is in the foreground.
     */
    private boolean ifrun;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getadData();
        initRecy();
        sign();
        // Registered here and removed in onDestroyView, so each view lifetime adds and removes
        // this observer exactly once.
        TestObServernotice.getInstance().addObserver(deleteObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rows' countdowns and both observers go with the view that initRecy built them for.
        newgoodsAdapter.release();
        TestObServernotice.getInstance().removeObserver(deleteObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ifrun=true;
    }


    @Override
    public void onPause() {
        super.onPause();
        ifrun=false;
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecy() {
        // The retry button lives inside the error state's view; tapping it shows the loading state
        // and re-runs the banner and index request, but not the goods request.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_retry)
                .setOnClickListener(v -> {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    getData();
                });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Position 0 spans both columns; every other position takes one of the two columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 0:
                        return layoutManager.getSpanCount();
                    default:
                        return 1;
                }
            }
        });
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Skips the full-width first item; for the rest, even positions get a right inset
                // and odd ones a left inset of size_30pt. Example: with the full-width item at 0,
                // position 1 starts a row and gets a left inset, while position 2 ends the row and
                // gets a right inset, which leaves margins on the outer edges.
                if (parent.getChildAdapterPosition(view) != 0) {
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = getResources().getDimensionPixelOffset(R.dimen.size_30pt);
                    } else {
                        outRect.left = getResources().getDimensionPixelOffset(R.dimen.size_30pt);
                    }
                }
            }
        });
        mRecycler2.setLayoutManager(new LinearLayoutManager(mActivity));
        newgoodsAdapter = new NewHomeHorizAdapter(mActivity);

        mRecycler.setLayoutManager(layoutManager);
        // The header is inflated without a parent and handed to the adapter below; the banner and
        // four shortcut images are looked up inside it, not in the fragment layout.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_head, null);
        mBanner = headerView.findViewById(R.id.banner);
        mIvSyShop = headerView.findViewById(R.id.iv_sy_shop);
        mIvSyPttj = headerView.findViewById(R.id.iv_sy_pttj);
        mIvSyJfdh = headerView.findViewById(R.id.iv_sy_jfdh);
        mIvSyDcsc = headerView.findViewById(R.id.iv_sy_dcsc);
        mIvSyShop.setOnClickListener(v -> {
            startActivity(CarMallActivity.class);
        });
        mIvSyPttj.setOnClickListener(v -> {
            startActivity(RecommendGoodsActivity.class);
        });
        mIvSyJfdh.setOnClickListener(v -> {
            startActivity(IntegralExchangeActivity.class);
        });
        mIvSyDcsc.setOnClickListener(v -> {
            startActivity(BatteryMallActivity.class);
        });
        //点击搜索
        sosli.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SearchActivity.class));
        });

        // Banner images load through GlideImageLoader, and clicks come back to OnBannerClick on
        // this fragment.
        mBanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Accordion);
        mBanner.setOnBannerListener(this);
        newgoodsAdapter.setHeader(headerView);
        mRecycler2.setAdapter(newgoodsAdapter);
        EmptyRecyclerView.bind(mRecycler2, mEmptyView);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                TestObServernotice.getInstance().notifyObserver(114,0,"",null);
                getadData();
            }
        });
        // First banner and index load; it runs only after the adapter and listeners above exist.
        getData();

    }
    private void getMoreData() {
        // Requests the page held in page, using pagesize; the three empty strings are passed as
        // given.
        Http.get().index(page, pagesize, "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new OkObserver<IndexBean>() {
                    @Override
                    public void onSuccess(IndexBean data) {
                        // Only a non-empty page advances the counter. An empty or null list marks
                        // the end, so load-more stops being offered. A failure leaves page
                        // unchanged, so the same page is asked for again.
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            page++;
                            mRefresh.finishLoadMore();

                        } else {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable cause) {
                        showOneToast(message);
                        mRefresh.finishLoadMore(false);
                    }
                });


    }

    private void getData() {
        // Merges the banner request and the first-page request into one stream, and onSuccess
        // tells each result apart by its type. doOnComplete runs only after both have completed,
        // while an error from either ends the stream and shows the error state.
        Observable.merge(Http.get().indexBanner(), Http.get().index(1, 10, "", "", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                })
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new OkObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data instanceof BannerBean) {
                            BannerBean bannerBean = (BannerBean) data;
                            mbannerBean = bannerBean;
                            List<String> list = new ArrayList<>();
                            // Image URLs are collected in the same order as bannerBean's data, so
                            // one banner position indexes both.
                            for (BannerBean.DataBean banner : bannerBean.getData()) {
                                list.add(banner.getImg());
                            }
                            mBanner.setImages(list);
                            mBanner.start();

                        } else if (data instanceof IndexBean) {
                            // Page 1 was just loaded, so the next load-more asks for page 2; the
                            // refresh indicator is finished here only when this page has items.
                            page=2;
                            IndexBean indexBean = (IndexBean) data;
                            if (indexBean.getData() != null && !indexBean.getData().isEmpty()) {

                                mRefresh.finishRefresh();
                            }

                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable cause) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        mRefresh.finishRefresh(false);

                    }
                });
    }


    private void getadData() {
        // Fetches the goods list; on success it replaces the adapter's data rather than appending
        // to it.
        Http.get().getindexAdv()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                })
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new OkObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data instanceof NewHomeGoodsBeam) {
                            newgoodsAdapter.setNewData(((NewHomeGoodsBeam) data).getData());
                            mRefresh.finishRefresh();

                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable cause) {
                        // A failure here shows the error state but does not finish a running
                        // refresh.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

                    }
                });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sets light status-bar text over this screen's header.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * 签到
     */
    private void sign() {
        // With no stored user info, no sign-in request is made.
        if (SpUtils.getUserInfo() == null) return;
        //获取当前签到日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        String nowSign = simpleDateFormat.format(calendar.getTime());

        if (SpUtils.getSignBean() != null) {
            // The same calendar is reused: with a stored record it now holds the record's time;
            // otherwise it still holds the current time, and oldSign equals nowSign.
            calendar.setTimeInMillis(SpUtils.getSignBean().time);
        }
        String oldSign = simpleDateFormat.format(calendar.getTime());
        //如果本地签到时间不是当前用户，或者签到日期不是今日，进行签到
        if (SpUtils.getSignBean() == null || !TextUtils.equals(SpUtils.getUserId(), SpUtils.getSignBean().userId) || !TextUtils.equals(nowSign, oldSign)) {

            //刷新签到
            Http.get().sign()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new SimpleRxDataCallBack<SignDetailBean>() {
                        @Override
                        public void onSuccess(SignDetailBean data) {

                            super.onSuccess(data);
                            showMyToast(data.add_num + "");
                            // Stores the current time and user id, so the next sign() today for
                            // this user finds a matching date and skips the request.
                            SignBean signBean = new SignBean(Calendar.getInstance().getTimeInMillis(), SpUtils.getUserId());
                            SpUtils.saveSign(signBean);
                        }

                        // A failure saves nothing, so the next sign() tries again.
                        @Override
                        public void onFailure(String message, Throwable cause) {

                        }
                    });

        }
    }

    /**
     * Shows a long, centered toast that puts the points count into the success text.
     */
    private void showMyToast(String points) {
        Toast toast = Toast.makeText(mActivity, "签到成功！恭喜您获得" + points + "积分", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes mbannerBean's data in the order used to build the image list; a type
        // other than car or goods opens nothing.
        if (mbannerBean.getData().get(position).getType().equals("car")) {
            GoodsInfoByCarActivity.start(mActivity, String.valueOf(mbannerBean.getData().get(position).getGoods_id()));
        } else if (mbannerBean.getData().get(position).getType().equals("goods")) {
            GoodsInfoActivity.start(mActivity, String.valueOf(mbannerBean.getData().get(position).getGoods_id()));
        }
    }
    /**
     * Handles only code 311 and logs its distance only while ifrun is true; every other code is
     * ignored.
     */
    private Observer deleteObserver = new Observer() {
        @Override
        public void update(int code, int distance, String message, Bitmap bitmap) {
            if (code == 311) {
            if(ifrun){
                LgqLogutil.e("距离====  "+distance);
            }

            }
        }
    };
}
