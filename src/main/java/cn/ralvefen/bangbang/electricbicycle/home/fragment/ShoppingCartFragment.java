/*
 * Shows the user's shopping cart as a flat, selectable list and keeps the selected count and total
 * price in the footer in step with it. Loading runs through the pull-to-refresh listener into
 * setData, whose network result is stored in mbean and ifmore and then posted to mHandler, which
 * flattens each group's goods into MyGoodsBean rows for the adapter. Quantity changes and
 * deletions go through operateCart, which edits the row locally only after the server accepts the
 * change and reloads the cart when it fails. Selection changes recompute the footer through
 * countPrice, and settlement sends the selected cart ids to create an order before it opens the
 * confirmation screen. Reloads also come from the lazy first fetch, from an event-bus event and
 * from a notice sent through the shared observer singleton.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseLazyFragment;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.home.activity.ConfirmMoreActivity2;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.ShopCartAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreatePlatformOrderBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateShopBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.MyGoodsBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NewCartBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车界面
 */
@BindEventBus
public class ShoppingCartFragment extends BaseLazyFragment {

    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.iv_select_all)
    ImageView mIvSelectAll;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_settlement)
    TextView mTvSettlement;

    /**
     * Holds the rows that mHandler builds; every position passed to operateCart and to the row
     * callbacks indexes into its data list.
     */
    private ShopCartAdapter cartAdapter;

    /**
     * Recomputed from scratch by countPrice, and read again when settlement opens the confirmation
     * screen.
     */
    private BigDecimal totalPrice;//选中商品的总金额

    /**
     * Last cart response, written by setData's success callback and read by mHandler when
     * REFRESH_COMPLETE arrives.
     */
    NewCartBean mbean;
    /**
     * Copy of the flag passed to setData for the pending response; true, as sent by onRefresh and
     * by every reload, makes mHandler rebuild the list, while false, as sent by onLoadMore, only
     * ends the load-more animation.
     */
    boolean ifmore;

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the list and its callbacks before the observer is registered, so a reload it
        // triggers finds cartAdapter ready.
        initRecy();
        // Registers with the shared notice singleton; onDestroyView removes it again so the
        // singleton stops calling into a fragment whose views are gone.
        TestObServernotice.getInstance().addObserver(observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TestObServernotice.getInstance().removeObserver(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    private void initRecy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycler.getItemAnimator().setChangeDuration(0);
        // All three row callbacks go through operateCart, whose num argument is the new quantity,
        // with 0 meaning delete.
        cartAdapter = new ShopCartAdapter(mActivity, new ShopCartAdapter.goodsChangeListener() {
            @Override
            public void jianClick(int position) {
                int num = cartAdapter.getItem(position).num;
                // The minus button stops at a quantity of 1; removing an item needs the delete
                // button and its confirmation dialog.
                if (num > 1) {
                    operateCart(position, num - 1);
                }
            }

            @Override
            public void jiaClick(int position) {
                int num = cartAdapter.getItem(position).num;
                operateCart(position, num + 1);
            }

            @Override
            public void delClick(int position) {
                new PublicDialog(getActivity()) {
                    @Override
                    protected void setSure() {
                        // Runs only after the user confirms, and sends quantity 0, which
                        // operateCart treats as removing the row.
                        operateCart(position, 0);
                    }

                    @Override
                    protected String setMessage() {
                        return "是否确认删除商品？";
                    }
                }.show();
            }
        });
        // Tapping a row toggles its selection locally with no server call, then redraws that row
        // and recomputes the footer.
        cartAdapter.setOnItemClickListener((parent, view, position) -> {
            cartAdapter.getItem(position).setSelect(!cartAdapter.getItem(position).isSelect());
            cartAdapter.notifyItemChanged(position);
            countPrice();
        });

        mRecycler.setAdapter(cartAdapter);
        EmptyRecyclerView.bind(mRecycler, mEmptyView).hindEmptyView();
        // Both gestures fetch the whole cart again; only the flag differs, and mHandler uses it to
        // decide whether to replace the rows.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setData(true);
            }
        });
    }

    /**
     * Message code passed from setData's callback to mHandler.
     */
    static final int REFRESH_COMPLETE = 0x1112;
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the fragment; setData posts to it after each successful fetch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Cleared for both kinds of response, although only the refresh branch below
                    // resets the footer and the rows.
                    mIvSelectAll.setSelected(false);
                    if (ifmore) {
                        // Resets the footer to zero items and 0.00 before the rows are replaced,
                        // so it never shows a sum for rows that are gone.
                        mTvTotalPrice.setText(getString(R.string.money, "0.00"));
                        mTvSettlement.setText("结算(0)");
                        mRecycler.removeAllViews();
                        List<MyGoodsBean> datas = new ArrayList<>();
                        // Flattens every group into one list, with each goods entry becoming a row
                        // that carries its group's name, validity date and type id. The branches
                        // for i equal to 0, 1, 2 and above build rows the same way, so a response
                        // with two groups of 3 and 2 goods yields 5 rows in response order.
                        for (int i = 0; i < mbean.data.size(); i++) {
                            int adv_type_id = mbean.data.get(i).adv_type_id;
                            String name = mbean.data.get(i).name;
                            String validity_date = mbean.data.get(i).validity_date;
                            if (i == 0) {
                                for (int j = 0; j < mbean.data.get(i).list.size(); j++) {
                                    MyGoodsBean bean = new MyGoodsBean();
                                    // position is the index inside the row's own group, not in the
                                    // flattened list, so the first row of the second group also
                                    // gets 0.
                                    bean.position = j;
                                    bean.adname = name;
                                    bean.endtime = validity_date;
                                    bean.adid = adv_type_id;
                                    bean.num = mbean.data.get(i).list.get(j).num;
                                    bean.img = mbean.data.get(i).list.get(j).img;
                                    bean.spec_name = mbean.data.get(i).list.get(j).spec_name;
                                    bean.price = mbean.data.get(i).list.get(j).price;
                                    bean.name = mbean.data.get(i).list.get(j).name;
                                    bean.id = mbean.data.get(i).list.get(j).id;
                                    bean.goods_id = mbean.data.get(i).list.get(j).goods_id;
                                    datas.add(bean);
                                }
                            } else if (i == 1) {
                                for (int j = 0; j < mbean.data.get(i).list.size(); j++) {
                                    MyGoodsBean bean = new MyGoodsBean();
                                    bean.position = j;
                                    bean.adname = name;
                                    bean.endtime = validity_date;
                                    bean.adid = adv_type_id;
                                    bean.num = mbean.data.get(i).list.get(j).num;
                                    bean.img = mbean.data.get(i).list.get(j).img;
                                    bean.spec_name = mbean.data.get(i).list.get(j).spec_name;
                                    bean.price = mbean.data.get(i).list.get(j).price;
                                    bean.name = mbean.data.get(i).list.get(j).name;
                                    bean.id = mbean.data.get(i).list.get(j).id;
                                    bean.goods_id = mbean.data.get(i).list.get(j).goods_id;
                                    datas.add(bean);
                                }
                            } else if (i == 2) {
                                for (int j = 0; j < mbean.data.get(i).list.size(); j++) {
                                    MyGoodsBean bean = new MyGoodsBean();
                                    bean.position = j;
                                    bean.adname = name;
                                    bean.endtime = validity_date;
                                    bean.adid = adv_type_id;
                                    bean.num = mbean.data.get(i).list.get(j).num;
                                    bean.img = mbean.data.get(i).list.get(j).img;
                                    bean.spec_name = mbean.data.get(i).list.get(j).spec_name;
                                    bean.price = mbean.data.get(i).list.get(j).price;
                                    bean.name = mbean.data.get(i).list.get(j).name;
                                    bean.id = mbean.data.get(i).list.get(j).id;
                                    bean.goods_id = mbean.data.get(i).list.get(j).goods_id;
                                    datas.add(bean);
                                }
                            } else {
                                for (int j = 0; j < mbean.data.get(i).list.size(); j++) {
                                    MyGoodsBean bean = new MyGoodsBean();
                                    bean.position = j;
                                    bean.adname = name;
                                    bean.endtime = validity_date;
                                    bean.adid = adv_type_id;
                                    bean.num = mbean.data.get(i).list.get(j).num;
                                    bean.img = mbean.data.get(i).list.get(j).img;
                                    bean.spec_name = mbean.data.get(i).list.get(j).spec_name;
                                    bean.price = mbean.data.get(i).list.get(j).price;
                                    bean.name = mbean.data.get(i).list.get(j).name;
                                    bean.id = mbean.data.get(i).list.get(j).id;
                                    bean.goods_id = mbean.data.get(i).list.get(j).goods_id;
                                    datas.add(bean);
                                }
                            }
                        }
                        // Replaces all rows at once; the selection flags of the old rows go with
                        // them because the rows are new objects.
                        cartAdapter.setNewData(datas);
                        mRefresh.finishRefresh();
                    }else {
                        // A load-more response leaves the rows as they are and only ends the
                        // loading animation.
                        mRefresh.finishLoadMore();
                    }
                    break;
            }
        }
    };


    /**
     * The parameter shadows the field of the same name and is copied into it only when the request
     * succeeds, so a failed request leaves the previous flag in place.
     */
    private void setData(boolean ifmore) {
        Http.get().newCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new OkObserver<NewCartBean>() {
                    @Override
                    public void onSuccess(NewCartBean data) {
                        // Both fields are set before the message is posted so mHandler reads the
                        // response together with its matching flag.
                        mbean = data;
                        ShoppingCartFragment.this.ifmore=ifmore;
                        // A zero delay still moves the list rebuild to a later pass of the
                        // handler's message queue instead of running it inside this callback.
                        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 0);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // The callback does not know which gesture started the request, so both
                        // indicators are stopped.
                        showOneToast(msg);
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Only a notice whose fromid is 511 reloads the cart; the other arguments are ignored.
     */
    Observer observer = new Observer() {
        @Override
        public void update(int fromid, int toid, String reason, Bitmap bitmap) {
            if (fromid == 511) {
                LgqLogutil.e("jinlai");
               setData(true);
            }
        }
    };


    /**
     * 计算总价
     */
    private void countPrice() {
        // Rebuilds the total from every selected row each time instead of adjusting it, so it
        // stays right after toggles, quantity edits and deletions. For example, selected rows with
        // num 2 at price 10.50 and num 1 at 3.00 give 21.00 + 3.00 = 24.00 and a settlement label
        // of 结算(2).
        totalPrice = new BigDecimal("0.00");
        int index = 0;
        for (MyGoodsBean nearbyGoodsBean : cartAdapter.getData()) {
            if (nearbyGoodsBean.isSelect()) {
                ++index;
                totalPrice = totalPrice.add(new BigDecimal(String.valueOf(nearbyGoodsBean.num)).multiply(new BigDecimal(nearbyGoodsBean.price)));
            }
        }

        // Select-all shows as on only when every row is selected, and stays off for an empty list,
        // where index and size are both 0.
        mIvSelectAll.setSelected(index == cartAdapter.getData().size() && index != 0);
        mTvTotalPrice.setText(getString(R.string.money, totalPrice));
        mTvSettlement.setText("结算(" + index + ")");
    }

    /**
     * 修改购物车
     */
    private void operateCart(int position, int num) {
        // Sends the row's goods_id with the new quantity; the local row changes only in onSuccess,
        // so the screen shows what the server accepted.
        Http.get()
                .operateCart(String.valueOf(cartAdapter.getItem(position).goods_id), num, "", 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                .doFinally(this::dismissWaitingDialog)
                .subscribe(new OkObserver<CreateShopBean>() {
                    @Override
                    public void onSuccess(CreateShopBean data) {
                        // Quantity 0 removes the row, and notifyItemRangeChanged binds the rows
                        // after it again with their new positions. For example, deleting position
                        // 1 of 4 rows leaves 3, so the range is position 1 for 3 - 1 = 2 rows.
                        if (num == 0) {
                            cartAdapter.getData().remove(position);
                            cartAdapter.notifyItemRemoved(position);
                            cartAdapter.notifyItemRangeChanged(position, cartAdapter.getData().size() - position);
                        } else {
                            cartAdapter.getItem(position).num = num;
                            cartAdapter.notifyItemChanged(position);
                        }
                        // Recomputed after either change because the deleted or edited row may
                        // have been selected.
                        countPrice();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // On failure the whole cart is reloaded, replacing any local rows that
                        // might disagree with the server.
                        setData(true);
                    }
                });
    }

    @OnClick({R.id.iv_select_all, R.id.tv_settlement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                // Nothing to toggle on an empty cart, so the icon stays off.
                if (cartAdapter.getData().isEmpty()) {
                    return;
                }
                // Every row takes the opposite of the icon's current state, then the icon flips;
                // countPrice sets it once more from the rows afterwards.
                for (MyGoodsBean nearbyGoodsBean : cartAdapter.getData()) {
                    nearbyGoodsBean.setSelect(!mIvSelectAll.isSelected());
                }
                mIvSelectAll.setSelected(!mIvSelectAll.isSelected());
                cartAdapter.notifyDataSetChanged();
                countPrice();
                break;
            case R.id.tv_settlement:
                StringBuilder stringBuilder = new StringBuilder();
                ArrayList<GoodsBean> datas = new ArrayList<>();
                // Collects each selected row twice: as a GoodsBean for the confirmation screen and
                // as its cart id in a comma-separated list.
                for (MyGoodsBean nearbyGoodsBean : cartAdapter.getData()) {
                    LgqLogutil.e("cid=====" + nearbyGoodsBean.id);
                    if (nearbyGoodsBean.isSelect()) {
                        GoodsBean nearbyConfirmGoodsBean = new GoodsBean();
                        nearbyConfirmGoodsBean.setId(String.valueOf(nearbyGoodsBean.id));
                        nearbyConfirmGoodsBean.setImg(nearbyGoodsBean.img);
                        nearbyConfirmGoodsBean.setGoods_id(String.valueOf(nearbyGoodsBean.goods_id));
                        nearbyConfirmGoodsBean.setPrice(nearbyGoodsBean.price);
                        nearbyConfirmGoodsBean.setNum(nearbyGoodsBean.num);
                        nearbyConfirmGoodsBean.setName(nearbyGoodsBean.name);
                        nearbyConfirmGoodsBean.setSpec_name(nearbyGoodsBean.spec_name);
                        datas.add(nearbyConfirmGoodsBean);
                        stringBuilder.append(String.valueOf(nearbyGoodsBean.id));
                        stringBuilder.append(",");
                    }
                }

                if (datas.isEmpty()) {
                    showOneToast("请选择要结算的商品");
                } else {
                    // Drops the trailing comma; datas is non-empty here, so the builder holds at
                    // least one id and a comma, and ids 5 and 9 give 5,9.
                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                    Http.get()
                            .createPlatformOrder(stringBuilder.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                            .doFinally(this::dismissWaitingDialog)
                            .subscribe(new OkObserver<CreatePlatformOrderBean>() {
                                @Override
                                public void onSuccess(CreatePlatformOrderBean data) {
                                    // setData only starts an asynchronous reload, so countPrice
                                    // still runs over the current rows and totalPrice holds the
                                    // selected sum when it is passed on below.
                                    setData(true);
                                    countPrice(); //刷新价格
                                    // The confirmation screen gets the selected goods, the total
                                    // as a string and the order id returned by the server.
                                    ConfirmMoreActivity2.start(mActivity, datas, totalPrice.toString(),data.getData().getOrder_id());
                                }

                                @Override
                                public void onFailure(String msg, Throwable e) {
                                    showOneToast(msg);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void lazyFetchData() {
        // The first fetch goes through the refresh listener, so it takes the same setData(true)
        // path as a pull.
        mRefresh.autoRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(EventBusUtils.Event<CreateShopBean> event) {
        // Only events with code 14 reload the cart; the event payload is not read.
        if (event.getCode() == 14) {
            mRefresh.autoRefresh();
        }
    }


}
