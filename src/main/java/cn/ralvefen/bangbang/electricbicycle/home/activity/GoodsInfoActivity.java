/*
 * Shows the details of one goods item and lets the user pick specs and a count, then add it to the
 * cart or go on to an order. onCreate reads the goods id from the intent and starts two requests.
 * The details request fills the banner, the labels, the rating and an HTML description in the
 * WebView. The spec request builds a bottom popup for choosing specs. Spec choices come back
 * through a shared observer that updates jiage, the chosen ids and names, and the
 * ifyanse/ifdianping flags. Add-to-cart and buy read those flags, and both send nownum, the joined
 * spec ids and adid.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.GoodsParameterDialog;
import cn.ralvefen.bangbang.electricbicycle.home.GlideImageLoader;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.GuigeOneAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateShopBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.DetailsByGoodsBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GuigeBean;
import cn.ralvefen.bangbang.electricbicycle.home.photos.ImagePagerActivity;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.CommonPopupWindow;
import cn.ralvefen.bangbang.electricbicycle.util.views.LollipopFixedWebView;
import cn.ralvefen.bangbang.electricbicycle.weight.RatingBar;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zzhoujay.richtext.RichText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsInfoActivity extends BaseActivity implements OnBannerListener {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_sales)
    TextView mTvSales;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * The count label on the page; setCount keeps it equal to nownum and to the popup's numte.
     */
    @BindView(R.id.tv_good_num)
    TextView mTvGoodNum;
    @BindView(R.id.tv_jia)
    TextView mTvJia;
    @BindView(R.id.tv_jian)
    TextView mTvJian;
    @BindView(R.id.tv_car_parameter)
    TextView mTvCarParameter;
    @BindView(R.id.rb_score)
    RatingBar mRbScore;
    @BindView(R.id.tv_goods_content)
    TextView mTvGoodsContent;
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    @BindView(R.id.tv_max_offset_money)
    TextView mTvMaxOffsetMoney;

    /**
     * The id read from the intent, kept so that the retry button and the observer can request
     * again.
     */
    private String goodid;
    /**
     * Null until the details request succeeds; the count, parameter, evaluate, cart and buy
     * handlers all read it.
     */
    private DetailsByGoodsBean.DataBean dataBean;
    /**
     * Image URLs split from the comma-separated imgs string; the banner shows them and
     * OnBannerClick hands them to the image pager.
     */
    private List<String> strings;

    /**
     * The unit price that pay() multiplies by nownum; it starts as the goods price, and a spec
     * option with its own price replaces it.
     */
    private String jiage;
    /**
     * Total for the current count, computed when the spec popup is confirmed.
     */
    private String allmoney;
    @BindView(R.id.webView)
    LollipopFixedWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info;
    }


    /**
     * The id travels as the "goodsId" extra, which onCreate reads back into goodid.
     */
    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        intent.putExtra("goodsId", goodsId);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle.leftExit(this);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Accordion);
        //设置点击事件
        mBanner.setOnBannerListener(this);

        // Sets the banner height to the screen width so the banner is square, e.g. 1080 px wide
        // gives 1080 px tall. The cast needs the banner's parent to be a LinearLayout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        layoutParams.height = screenWidth;
        mBanner.setLayoutParams(layoutParams);

        goodid = getIntent().getStringExtra("goodsId");

        // Retry asks for specs again only if they never arrived, since the popup is built from
        // them once, but it always asks for the details again.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            if (guigeBean == null) initGuigeData(goodid);
            initData(goodid);
        });
        // Anchor view that the spec popup is shown against at the bottom of the screen.
        activityPopup = findViewById(R.id.activity_popup);
        // The two requests run side by side and may finish in either order; a failure of either
        // one switches the page to the error state.
        initGuigeData(goodid);
        initData(goodid);
        LgqLogutil.e("sss");

        // The observer is registered on a shared singleton and removed again in onDestroy; right
        // after registering, event 5544 is sent with index 0, an empty string and no bitmap.
        TestObServernotice.getInstance().addObserver(observer);
        TestObServernotice.getInstance().notifyObserver(5544,0,"",null);
    }


    /**
     * Fetches on the io thread, handles the result on the main thread, and is disposed at DESTROY
     * so no callback touches views that are gone.
     */
    private void initData(String goodsId) {
        Http.get().detailsByGoods(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<DetailsByGoodsBean>() {
                    @SuppressLint("StringFormatMatches")
                    @Override
                    public void onSuccess(DetailsByGoodsBean bean) {
                        dataBean = bean.getData();
                        // E.g. "a.jpg,b.jpg" gives two banner pages; Arrays.asList gives a
                        // fixed-size list, so OnBannerClick copies it.
                        strings = Arrays.asList(dataBean.getImgs().split(","));
                        mBanner.setImages(strings);
                        mBanner.start();
                        mTvGoodsName.setText(dataBean.getName());
                        mTvSales.setText(getString(R.string.yue_xiao, dataBean.getMonthly_sales()));
                        jiage = dataBean.getPrice();

                        mTvPrice.setText(getString(R.string.money, dataBean.getPrice()));
                        // The count kept in dataBean starts at 1, matching nownum's starting
                        // value; after this, setCount keeps the two in step.
                        dataBean.setBuyNum(1);

                        String score = dataBean.getScore();
                        // An empty score or one above 5 shows 5 stars, e.g. "4.5" gives 4.5, "7"
                        // gives 5 and "" gives 5.
                        if (!TextUtils.isEmpty(score) && Float.valueOf(score) <= 5) {
                            mRbScore.setStar(Float.parseFloat(dataBean.getScore()));
                        } else {
                            mRbScore.setStar(5);
                        }
                        String sssf = dataBean.getContent();
                        // Wraps the content in a full page with a viewport meta tag and CSS that
                        // stretches every image to full width and sets paragraphs to 34px.
                        initfte("<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,user-scalable=no\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"></head><body><style>img{width:100%!important;height:auto!important;}p{font-size:34px;}</style>" + sssf + "</body></html>");
                        mTvMaxOffsetMoney.setText("水滴最多可抵扣 ¥" + dataBean.getMax_offset_money());

                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);


                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });

    }

    /**
     * Sets up the WebView's settings, client and cookies on every call, then adds an image-sizing
     * script and loads the HTML string.
     */
    public void initfte(String data) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置屏幕适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);//禁止缩放
        webSettings.setBuiltInZoomControls(false);// 无放大缩小按钮
        // This block is undone before loading by setBlockNetworkImage(false) further down, so
        // network images do load.
        webSettings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Returning false keeps link clicks inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }

        });
        webView.setWebChromeClient(new WebChromeClient());
        // setMixedContentMode exists only from Lollipop on, so older releases skip it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // The script sets each img element's width and height inline as well, on top of the CSS in
        // the page head.
        data = data + "<script type=\"text/javascript\">" +
                "var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){" +           //因为是多张，所有循环遍历下
                "imgs[i].style.width = '100%';" +          //限定图片宽度填充屏幕
                "imgs[i].style.height = 'auto';" +         //限定图片高度自适应
                "}" +
                "</script>";
        // Removes every "&amp;zoom=640w", e.g. an image src "x.jpg?a=1&amp;zoom=640w" becomes
        // "x.jpg?a=1".
        data = data.replace("&amp;zoom=640w", "");

        // With a null base URL, relative links in the content have no base to resolve against, so
        // only absolute URLs load.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8",
                null);


    }


    /**
     * Cart and buy go ahead only when both spec flags are set. Otherwise they open the spec popup,
     * and if the popup is not built yet because the spec request is pending or failed, the tap
     * does nothing.
     */
    @OnClick({R.id.tv_add_cart, R.id.tv_buy, R.id.tv_jian, R.id.tv_jia, R.id.tv_car_parameter, R.id.tv_car_evaluate, R.id.toguigere})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_cart:
                if (ifyanse && ifdianping) {
                    operateCart();
                } else {
                    if (ggwindow == null) {
                        return;
                    }
                    ggwindow.getPopupWindow().setAnimationStyle(R.style.animTranslate);
                    ggwindow.showAtLocation(activityPopup, Gravity.BOTTOM, 0, 0);
                    //设置屏幕透明度
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the activity to 0.3 alpha; the popup's dismiss listener sets it back to
                    // 1.
                    lp.alpha = 0.3f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }

                break;
            case R.id.tv_buy:
                if (ifyanse && ifdianping) {
                    pay();
                } else {
                    if (ggwindow == null) {
                        return;
                    }
                    ggwindow.getPopupWindow().setAnimationStyle(R.style.animTranslate);
                    ggwindow.showAtLocation(activityPopup, Gravity.BOTTOM, 0, 0);
                    //设置屏幕透明度
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.3f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }

                break;
            case R.id.tv_jian:
                // The page's minus button stops at 1.
                if (dataBean.getBuyNum() > 1) {
                    setCount(dataBean.getBuyNum() - 1);
                }
                break;
            case R.id.tv_jia:
                countUp();
                break;
            case R.id.tv_car_parameter:
                GoodsParameterDialog goodsParameterDialog = new GoodsParameterDialog(this);
                goodsParameterDialog.setData(dataBean.getParameter());
                goodsParameterDialog.show();
                break;
            case R.id.tv_car_evaluate:
                BikeEvaluateListActivity.start(this, dataBean.getId(), "2");
                break;
            case R.id.toguigere:
                if (ggwindow == null) {
                    return;
                }
                ggwindow.getPopupWindow().setAnimationStyle(R.style.animTranslate);
                ggwindow.showAtLocation(activityPopup, Gravity.BOTTOM, 0, 0);
                //设置屏幕透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.3f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                break;
        }
    }

    /**
     * Builds a one-item order list from dataBean and the current choice. E.g. yanseid 12 and
     * dianpingid 0 give "12,0", and both 0 give "0". The total is jiage times nownum, e.g. "99.50"
     * and 2.
     */
    private void pay() {
        String guigedata = yanseid + "," + dianpingid;
        if (guigedata.equals("0,0")) guigedata="0";
        ArrayList<GoodsBean> objects = new ArrayList<>();
        GoodsBean commodity = new GoodsBean();
        commodity.setId(dataBean.getId());
        commodity.setGoods_id(dataBean.getId());
        commodity.setImg(dataBean.getImg());
        commodity.setMonthly_sales(dataBean.getMonthly_sales());
        commodity.setName(dataBean.getName());
        commodity.setNum(nownum);
        commodity.setPrice(jiage);
        // Reads the spec names again so the order shows the current choice even if the popup was
        // never confirmed.
        ggss = chosenSpecs();
        LgqLogutil.e("规格==== " + ggss);

        commodity.setSpec_name(ggss);
        commodity.setStock(dataBean.getStock());
        objects.add(commodity);


        ConfirmOrderActivity2.start(this, objects, SystemUtil.multiply(jiage, String.valueOf(nownum)), guigedata,adid);
    }

    /**
     * 加入购物车
     */
    private void operateCart() {
        // hasAd is 1 for any positive adid and 0 otherwise; adid itself is sent as well.
        int hasAd = 0;
        if (adid > 0) {
            hasAd = 1;
        }

        // The same id encoding as in pay(): "yanseid,dianpingid", or just "0" when neither was
        // chosen.
        String guigedata = yanseid + "," + dianpingid;
        if (guigedata.equals("0,0")) guigedata="0";

        Http.get().operateCart(dataBean.getId(), nownum, guigedata, hasAd, adid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                .doFinally(GoodsInfoActivity.this::dismissWaitingDialog)
                .subscribe(new OkObserver<CreateShopBean>() {
                    @Override
                    public void onSuccess(CreateShopBean bean) {
                        showToast(bean.msg);
                        // On success, event 14 is posted with the response bean for other screens
                        // listening on the event bus.
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(14, bean));

                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        showToast(message);
                    }
                });
    }

    @Override
    public void OnBannerClick(int position) {
        // Copies the URLs into an ArrayList and passes it to the pager together with the tapped
        // index.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(strings);
        Intent intent = new Intent(this, ImagePagerActivity.class);

        intent.putExtra("image_urlArrays", list);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        RichText.clear(this);
        super.onDestroy();
        // Removing the observer and nulling it stops the singleton from holding on to this
        // activity after it is destroyed.
        TestObServernotice.getInstance().removeObserver(observer);
        observer=null;
    }

    /**
     * Null until the spec request succeeds; it is built only once.
     */
    CommonPopupWindow ggwindow;
    /**
     * The popup's count label; it stays null until the popup view is created, which is why
     * setCount checks it.
     */
    TextView numte;
    @BindView(R.id.guigecontentte)
    TextView guigecontentte;
    /**
     * The last spec names text built by chosenSpecs.
     */
    String ggss;

    /**
     * The count to buy, starting at 1; change it only through setCount so that both labels and
     * dataBean follow.
     */
    int nownum = 1;

    /**
     * The one count that the page's and the spec popup's 数量 show, and that goes to the cart and
     * the order.
     */
    private void setCount(int count) {
        nownum = count;
        dataBean.setBuyNum(count);
        mTvGoodNum.setText(String.valueOf(count));
        // The popup may not exist yet when the page's buttons change the count.
        if (numte != null) {
            numte.setText(String.valueOf(count));
        }
    }

    /**
     * One more of the goods, for the page's and the spec popup's +, up to the stock.
     */
    private void countUp() {
        // E.g. with stock 3 and nownum 3, the + button only shows the out-of-stock toast.
        if (nownum < dataBean.getStock()) {
            setCount(nownum + 1);
        } else showOneToast("库存不足");
    }

    /**
     * The chosen spec names, "颜色;尺码", or "" when none is chosen.
     */
    private String chosenSpecs() {
        // E.g. "Red" and "" give "Red;", and two empty names give "".
        if (TextUtils.isEmpty(yansestring) && TextUtils.isEmpty(dianpingstring))
            return "";
        return yansestring + ";" + dianpingstring;
    }

    /**
     * 规格选择弹窗
     */
    private void initPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The observer may ask for specs again, so the check keeps a second success from making
        // another popup.
        if (ggwindow == null) {
            // Full screen width, height wrapping the content.
            ggwindow = new CommonPopupWindow(this, R.layout.guige_window, (int) (1 * screenWidth), LinearLayout.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {

                    View view = getContentView();
                    ImageView closeig = view.findViewById(R.id.close_ig);
                    Button buttonsumbit = view.findViewById(R.id.btGuige);
                    numte = view.findViewById(R.id.numte);
                    TextView jiate = view.findViewById(R.id.jiate);
                    TextView jiante = view.findViewById(R.id.jiante);
                    // The popup's count starts from nownum as it is when the popup is built.
                    numte.setText(String.valueOf(nownum));
                    jiante.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view){
                            // Like the page's minus button, this one stops at 1.
                            if (nownum==1){
                                return;
                            }
                            setCount(nownum - 1);
                        }
                    });
                    jiate.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view){
                            countUp();
                        }
                    });
                    closeig.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissing runs the dismiss listener, which removes the dimming.
                            ggwindow.getPopupWindow().dismiss();

                        }

                    });
                    buttonsumbit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                                // A group with no options counts as chosen. E.g. with groups
                                // [color with 3 options, size with none] and no color picked, the
                                // user gets "选择" plus the color group's name; once color is
                                // picked, ifdianping becomes true because the size group is empty.
                                if (!ifyanse && guigeBean.getData().size() > 0) {
                                    if (guigeBean.getData().get(0).getData().size() > 0) {
                                        ToastUtil.show(GoodsInfoActivity.this, "选择" + guigeBean.getData().get(0).getName());
                                        return;
                                    } else ifyanse = true;
                                } else ifyanse = true;
                                if (!ifdianping && guigeBean.getData().size() > 1) {
                                    if (guigeBean.getData().get(1).getData().size() > 0) {
                                        ToastUtil.show(GoodsInfoActivity.this, "选择" + guigeBean.getData().get(1).getName());
                                        return;
                                    } else ifdianping = true;
                                } else ifdianping = true;


                                // After the checks pass, shows the chosen specs in the darker
                                // color, works out the total, and shows the possibly changed unit
                                // price.
                                ggss = chosenSpecs();
                                guigecontentte.setText("已选择：" + ggss);
                                guigecontentte.setTextColor(getResources().getColor(R.color.color_27292C));
                                // E.g. jiage "120.00" and nownum 3 give the product from
                                // SystemUtil.multiply, which pay() works out again separately.
                                allmoney = SystemUtil.multiply(jiage, String.valueOf(nownum));
                                mTvPrice.setText(getString(R.string.money, jiage));

                                ggwindow.getPopupWindow().dismiss();


                        }


                    });
                    RecyclerView guigelistone = view.findViewById(R.id.guigelistone);

                    guigelistone.setLayoutManager(new LinearLayoutManager(GoodsInfoActivity.this, LinearLayoutManager.VERTICAL, false));
                    GuigeOneAdapter adapter = new GuigeOneAdapter(GoodsInfoActivity.this);
                    guigelistone.setAdapter(adapter);
                    // Each spec group from guigeBean becomes one row of the list.
                    adapter.setNewData(guigeBean.getData());


                }

                @Override
                protected void initEvent() {

                }

                @Override
                protected void initWindow() {
                    super.initWindow();
                    // Covers every way the popup can close (close icon, confirm, outside touch),
                    // so the alpha always returns to 1.
                    getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                        }
                    });
                }


            };

        }
    }

    /**
     * Spec ids stay 0 and names stay "" until the observer records a choice for group 0 (yanse) or
     * group 1 (dianping).
     */
    private int yanseid;
    private int dianpingid;
    private String yansestring = "";
    private String dianpingstring = "";
    /**
     * Set by the observer when an option in that group is picked, or by the popup's confirm when
     * the group has no options.
     */
    private boolean ifyanse = false;
    private boolean ifdianping = false;
    private View activityPopup;

    /**
     * Passes the literal 2 with the id. On success it stores the groups and builds the popup; on
     * failure it shows the error state.
     */
    private void initGuigeData(String commodityid) {
        Http.get().detailsByCarGuige(commodityid, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<GuigeBean>() {

                    @Override
                    public void onSuccess(GuigeBean bean) {
                        guigeBean = bean;

                        initPopupWindow();


                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });

    }
    private GuigeBean guigeBean;
    // The spec group whose option set jiage; a no-price option of that group puts the base price back.
    private int priceGroup = -1;
    /**
     * 0 means no ad; the observer's event 5534 sets it from its string argument.
     */
    private int adid = 0;

    Observer observer = new Observer() {
        @Override
        public void update(int index2, int index, String adId, Bitmap bitmap) {
            if (index2==5534){
                adid = Integer.parseInt(adId);
                LgqLogutil.e("jiage====="+adid);
            }

            // For event 611, index is the spec group and adId holds the position of the option
            // within that group.
            if (index2 == 611) {
                // If the specs are not loaded yet, it requests them again and drops this
                // selection.
                if (guigeBean==null){
                    initGuigeData(goodid);
                    return;
                }


                String price = guigeBean.getData().get(index).getData().get(Integer.parseInt(adId)).getPrice();
                // E.g. with a base price of "100.00": picking a group 0 option at "120.00" sets
                // jiage to 120.00 and priceGroup to 0. A group 1 option at "0.00" then leaves
                // 120.00, and a group 0 option at "0.00" puts back 100.00.
                if (!price.equals("0.00")) {
                    jiage = price;
                    priceGroup = index;
                } else if (TextUtils.isEmpty(jiage) || index == priceGroup) {
                    jiage = dataBean.getPrice();
                }
                // Only groups 0 and 1 are recorded as choices; any other group can only change the
                // price.
                if (index == 0) {

                    ifyanse = true;
                    yanseid = guigeBean.getData().get(index).getData().get(Integer.parseInt(adId)).getId();
                    yansestring = guigeBean.getData().get(index).getData().get(Integer.parseInt(adId)).getName();
                } else if (index == 1) {
                    ifdianping = true;

                    dianpingid = guigeBean.getData().get(index).getData().get(Integer.parseInt(adId)).getId();
                    dianpingstring = guigeBean.getData().get(index).getData().get(Integer.parseInt(adId)).getName();
                }


            }
        }
    };
}
