/*
 * Shows one raffle's prize page for the item id passed in the "goodsId" extra: a progress bar,
 * participation texts, a horizontal list of prizes, a grid of up to twelve participants and a grid
 * of goods. onCreate binds both grids first, then reads the id and issues a single request. That
 * request's success callback fills every view, with initpd sizing the progress label and the
 * participant block. The id is also passed to the participant-list screen and used by an observer
 * on the shared notice hub, which answers one event type by sending another carrying that id;
 * onDestroy removes it.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.JiangpingZzAdapter;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ShangpingQingdBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.ActivitiesGoodsAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.WinnerListAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.WinnerBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.RecyclerViewSpacesItemDecoration;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.HorizontalListView;
import cn.ralvefen.bangbang.electricbicycle.util.views.ZzHorizontalProgressBar;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class MyPrizeActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar title;
    private RecyclerView prizerecyclerView;
    /**
     * Filled from winnerBeans once the request succeeds and shown in a four-column grid.
     */
    private WinnerListAdapter winnerListAdapter = new WinnerListAdapter();
    /**
     * Only appended to, never cleared; it receives at most the first twelve users of the single
     * getData response.
     */
    ArrayList<WinnerBean> winnerBeans = new ArrayList<>();
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.jdte)
    TextView jdte;
    @BindView(R.id.cyte)
    TextView cyte;
    @BindView(R.id.dijilunte)
    TextView dijilunte;
    @BindView(R.id.numte)
    TextView numte;
    @BindView(R.id.baoweili)
    LinearLayout baoweili;
    @BindView(R.id.bjli)
    LinearLayout bjli;
    @BindView(R.id.shuomingte)
    TextView shuomingte;
    @BindView(R.id.myhoriz)
    HorizontalListView myhoriz;
    /**
     * Raffle item id from the "goodsId" extra; it is null until onCreate reads it, so getData and
     * the observer must run after that.
     */
    private String adid;
    private RecyclerView activitiesRecyclerView;
    private ActivitiesGoodsAdapter activitiesGoodsAdapter = new ActivitiesGoodsAdapter(this);


    /**
     * Starts this screen; the extra key must match the one read in onCreate.
     */
    public static void start(Context context, String goods_id) {
        Intent starter = new Intent(context, MyPrizeActivity.class);
        starter.putExtra("goodsId", goods_id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_prize;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first, because it assigns the two RecyclerView fields that the next two
        // calls configure.
        init();
        initPeizeRecyData();
        initActivitiesGoodsData();
        // Read before getData, which sends it as the request parameter.
        adid = getIntent().getStringExtra("goodsId");
        getData();

        // Registered after adid is set, so update forwards the id this screen was opened with.
        TestObServernotice.getInstance().addObserver(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared hub from calling back into this destroyed screen.
        TestObServernotice.getInstance().removeObserver(observer);
        observer = null;
    }


    private void init() {
        title.setLeftOnClickListener(v -> {
            finish();
        });
        prizerecyclerView = findViewById(R.id.prize_recyclerView);
        activitiesRecyclerView = findViewById(R.id.goods_recyclerView);
    }

    @OnClick(R.id.look_all_winner)
    public void onViewClicked() {
        // The participant-list screen receives the same id under the key "id".
        startActivity(new Intent(this, AnnounceWinnersActivity.class).putExtra("id", adid));
    }

    private void initPeizeRecyData() {
        HashMap<String, Integer> map = new HashMap<>();
        // Spacing map read by RecyclerViewSpacesItemDecoration; only the bottom gap of 30 is set.
        map.put("bottom_decoration", 30);
        // Four columns with vertical scrolling disabled, so the grid does not scroll on its own;
        // twelve users make at most three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        prizerecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        prizerecyclerView.setLayoutManager(gridLayoutManager);

        prizerecyclerView.setAdapter(winnerListAdapter);
    }

    private void initActivitiesGoodsData() {
        // Same non-scrolling four-column grid as the participant list, but without the spacing
        // decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        activitiesRecyclerView.setLayoutManager(gridLayoutManager);
        activitiesRecyclerView.setAdapter(activitiesGoodsAdapter);
    }

    private void getData() {
        // Fetched on the io scheduler, delivered on the main thread, and dropped once the activity
        // is destroyed, so the callbacks never touch views of a finished screen.
        Http.get().getShangpqingd(adid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<ShangpingQingdBean>("加载中...", true) {
                    @Override
                    public void onSuccess(ShangpingQingdBean shangpingQingdBean) {
                        super.onSuccess(shangpingQingdBean);
                        // Runs before the texts, so the progress bar, its label width and the
                        // block height all come from the same response.
                        initpd(shangpingQingdBean);
                        JiangpingZzAdapter mhzadapter = new JiangpingZzAdapter(MyPrizeActivity.this, shangpingQingdBean.data.prize);
                        myhoriz.setAdapter(mhzadapter);

                        // canyu equal to 1 selects the joined message; any other value, including
                        // 0, selects the not-joined message.
                        if (shangpingQingdBean.data.canyu == 1) {
                            cyte.setText("当前您已参与本轮抽奖");
                        } else {
                            cyte.setText("当前您未参与本轮抽奖");
                        }
                        dijilunte.setText("第" + shangpingQingdBean.data.raffle_num + "轮抽奖进度");
                        numte.setText("当前已有" + shangpingQingdBean.data.user_num + "人参与");
                        shuomingte.setText(shangpingQingdBean.data.memo);
                        // Copies only the first twelve users: with 15 users, indexes 0 to 11 are
                        // added; with 3 users, all three are added.
                        for (int i = 0; i < shangpingQingdBean.data.user.length; i++) {
                            if (i < 12) {
                                winnerBeans.add(new WinnerBean(shangpingQingdBean.data.user[i]));
                            }
                        }
                        winnerListAdapter.setNewData(winnerBeans);

                        activitiesGoodsAdapter.setNewData(shangpingQingdBean.data.list);
                        // The position indexes data.list, the same list just given to the adapter,
                        // so a click maps to the goods item shown at that position.
                        activitiesGoodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                                GoodsInfoActivity.start(MyPrizeActivity.this
                                        , String.valueOf(shangpingQingdBean.data.list.get(position).goods_id));
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable cause) {
                        super.onFailure(message, cause);
                        // The failure message is shown as a toast, and the views keep their layout
                        // defaults.
                        showOneToast(message);
                    }
                });
    }

    /**
     * Turns the rate percentage into a width for baoweili and a height for bjli.
     */
    public void initpd(ShangpingQingdBean shangpingQingdBean) {
        // Scales the percentage down to a fraction; rate 50 gives v = 0.5.
        double v = SystemUtil.div(shangpingQingdBean.data.rate, 100.0, 2);
        LgqLogutil.e("进度======  " + v + "    " + shangpingQingdBean.data.rate);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The usable width is the screen width minus 55 px.
        double screenWidth = dm.widthPixels - 55;
        int newWidth = (int) (screenWidth * v);
        // Partial progress gets an offset: 35 px below 0.7, and 55 px from 0.7 up to just under 1.
        // For example, on a 1080 px screen at rate 50, 1025 * 0.5 = 512.5 is cast to 512, and
        // adding 35 gives 547. At rate 100, v is 1 and the width stays 1025 with no offset.
        if (v < 1 && v != 0) {
            if (0 < v && v < 0.7) {
                newWidth = newWidth + 35;
            } else {
                newWidth = newWidth + 55;
            }
        }
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) baoweili.getLayoutParams(); //取控件当前的布局参数
        // A zero width, as at rate 0, falls back to wrapping the content instead of collapsing the
        // view.
        if (newWidth == 0) {
            linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            linearParams.width = newWidth;
        }
        pb.setProgress(shangpingQingdBean.data.rate);
        jdte.setText(shangpingQingdBean.data.rate + "%");
        baoweili.setLayoutParams(linearParams);
        // Height follows the participant rows of the four-column grid: up to 4 users get 90 px, 5
        // to 8 get 150 px, and more than 8 get 220 px. The cast requires bjli's parent to be a
        // RelativeLayout.
        if (shangpingQingdBean.data.user.length <= 4) {
            RelativeLayout.LayoutParams bjliparams = (RelativeLayout.LayoutParams) bjli.getLayoutParams(); //取控件当前的布局参数
            bjliparams.height = 90;
            bjli.setLayoutParams(bjliparams);
        } else if (shangpingQingdBean.data.user.length > 4 && shangpingQingdBean.data.user.length <= 8) {
            RelativeLayout.LayoutParams bjliparams = (RelativeLayout.LayoutParams) bjli.getLayoutParams(); //取控件当前的布局参数
            bjliparams.height = 150;
            bjli.setLayoutParams(bjliparams);
        } else if (shangpingQingdBean.data.user.length > 8) {
            RelativeLayout.LayoutParams bjliparams = (RelativeLayout.LayoutParams) bjli.getLayoutParams(); //取控件当前的布局参数
            bjliparams.height = 220;
            bjli.setLayoutParams(bjliparams);
        }
    }

    /**
     * 观察者监听
     */
    Observer observer = new Observer() {
        @Override
        public void update(int type, int progress, String address, Bitmap btt) {
            // Only type 5544 is handled; it is answered by notifying type 5534 with progress 0,
            // the current adid and no bitmap, and other types are ignored.
            switch (type) {
                case 5544:
                    TestObServernotice.getInstance().notifyObserver(5534, 0, adid, null);
                    break;
            }
        }
    };
}
