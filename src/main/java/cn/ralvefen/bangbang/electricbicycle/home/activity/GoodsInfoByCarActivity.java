/*
 * Shows one car's product details and lets the user pick specs and a quantity before ordering.
 * onCreate starts two requests: one fills the banner, texts, rating and an HTML description web
 * view, and the other loads spec groups and builds a bottom popup that lists them. Spec picks
 * arrive through an observer registered with TestObServernotice; messages with code 611 set the
 * unit price jiage and, for groups 0 and 1, the picked option's id and name. The plus and minus
 * buttons change dataBean's buy count and recompute the total from jiage. The buy button opens
 * ConfirmOrderActivity once both spec flags are set, and otherwise opens the spec popup, whose
 * confirm button checks the picks and updates the shown prices.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import cn.ralvefen.bangbang.electricbicycle.home.bean.DetailsByCarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GuigeBean;
import cn.ralvefen.bangbang.electricbicycle.home.photos.ImagePagerActivity;
import cn.ralvefen.bangbang.electricbicycle.util.ShareUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * describe：车子详情
 */
public class GoodsInfoByCarActivity extends BaseActivity implements OnBannerListener {

    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_sales)
    TextView mTvSales;
    @BindView(R.id.blingbite)
    TextView blingbite;
    @BindView(R.id.guigecontentte)
    TextView guigecontentte;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_car_parameter)
    TextView mTvCarParameter;
    @BindView(R.id.tv_goods_content)
    TextView mTvGoodsContent;
    @BindView(R.id.rb_score)
    RatingBar mRbScore;
    @BindView(R.id.tv_car_evaluate)
    TextView tv_car_evaluate;
    @BindView(R.id.webView)
    LollipopFixedWebView webView;
    @BindView(R.id.tv_jian)
    TextView mTvJian;
    @BindView(R.id.tv_good_num)
    TextView mTvGoodNum;
    @BindView(R.id.tv_jia)
    TextView mTvJia;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    /**
     * yanseid and yansestring hold the option picked in spec group 0, and dianpingid and
     * dianpingstring the one in group 1; ids start at 0 and names empty, and both pairs are joined
     * into the order's spec text and id list.
     */
    private int yanseid;
    private int dianpingid;
    private String yansestring = "";
    private String dianpingstring = "";
    /**
     * Set when group 0 (ifyanse) or group 1 (ifdianping) counts as decided, either by a pick
     * through the observer or by the popup's confirm button when that group is missing or has no
     * options; the buy button goes to the order only when both are true.
     */
    private boolean ifyanse=false;
    private boolean ifdianping=false;
    /**
     * Quantity label inside the spec popup, bound when the popup's view is built; the row that
     * holds it is hidden.
     */
    TextView  numte;

    private GoodsParameterDialog parameterDialog;

    /**
     * Unit price used for every total: the base price after the details load, replaced by a spec
     * option's own price when one is picked.
     */
    private String jiage;
    /**
     * Details of the loaded car, which also carry the page's buy count and total; null until the
     * details request succeeds.
     */
    private DetailsByCarBean.DataBean dataBean;

    /**
     * Banner image URLs split from the comma-separated image field, reused when a banner image is
     * tapped.
     */
    private List<String> strings;
    private String allmoney;
    private String goodsId;
    /**
     * Spec groups from the second request; null until it succeeds, and the popup is built only
     * from it.
     */
    private GuigeBean guigeBean;
    // The spec group whose option set jiage; a no-price option of that group puts the base price back.
    private int priceGroup = -1;
    /**
     * Receives spec picks broadcast through TestObServernotice and handles only messages with code
     * 611; a message that arrives before the spec data triggers a new spec request and is
     * otherwise dropped.
     */
    Observer observer=new Observer() {
        @Override
        public void update(int msg_what, int msg_arg1, String msg_arg2, Bitmap msg_arg3) {
            if (msg_what == 611){

                if (guigeBean==null){
                    initGuigeData(goodsId);
                    return;
                }
                // msg_arg1 is the spec group index and msg_arg2 the option index as a decimal
                // string. A price of "0.00" means the option has no price of its own, so the price
                // another group's option set, or else the base price, is kept.
                String price = guigeBean.getData().get(msg_arg1).getData().get(Integer.parseInt(msg_arg2)).getPrice();
                if (!price.equals("0.00")){
                    jiage=price;
                    priceGroup=msg_arg1;
                }else{
                    if (TextUtils.isEmpty(jiage) || msg_arg1==priceGroup){
                        jiage=dataBean.getPrice();
                    }
                }


                // Only groups 0 and 1 are remembered for the order; a pick in any later group can
                // change only the price.
                if (msg_arg1==0){
                    ifyanse=true;
                    yanseid=guigeBean.getData().get(msg_arg1).getData().get(Integer.parseInt(msg_arg2)).getId();

                    yansestring=guigeBean.getData().get(msg_arg1).getData().get(Integer.parseInt(msg_arg2)).getName();
                }else if (msg_arg1==1){
                    ifdianping=true;
                    dianpingid=guigeBean.getData().get(msg_arg1).getData().get(Integer.parseInt(msg_arg2)).getId();
                    dianpingstring=guigeBean.getData().get(msg_arg1).getData().get(Integer.parseInt(msg_arg2)).getName();

                }

            }
        }
    };
    /**
     * Spec popup, created once when spec data first arrives; while it is null, the spec buttons
     * request the spec data instead of showing anything.
     */
    private CommonPopupWindow ggwindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info_by_car;
    }

    /**
     * Entry point; the goods id goes in the goodsId extra that onCreate reads.
     */
    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsInfoByCarActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle.leftExit(this);

        mBanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Accordion);
        //设置点击事件
        mBanner.setOnBannerListener(this);

        // Makes the banner square by setting its height to the screen width in pixels, e.g. a
        // screen 1080 wide gives a banner 1080 pixels high.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        layoutParams.height = width;
        mBanner.setLayoutParams(layoutParams);
        goodsId = getIntent().getStringExtra("goodsId");


        // Spec data is requested here, and again when a spec button finds no popup. The retry
        // button reloads the details alone.
        initGuigeData(goodsId);
        ShareUtil.sharedPstring("gge","");
        // The error view's retry button shows the loading state and reloads only the details.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(view -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            initData(goodsId);
        });
        initData(goodsId);
        // Anchor view for showing the spec popup at the bottom of the screen.
        activityPopup =  findViewById(R.id.activity_popup);
          // Registered last and removed in onDestroy; until then every 611 message updates this
          // page.
          TestObServernotice.getInstance().addObserver(observer);


    }



    /**
     * Loads the car details off the main thread and fills the page on the main thread; the
     * subscription is bound to DESTROY, so its callbacks stop once the activity is destroyed.
     */
    private void initData(String goodsId) {
        Http.get().detailsByCar(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<DetailsByCarBean>() {
                    @Override
                    public void onSuccess(DetailsByCarBean bean) {
                        dataBean = bean.getData();
                        // Arrays.asList gives a fixed-size list, which is why the banner click
                        // copies it into an ArrayList.
                        strings = Arrays.asList(dataBean.getImgs().split(","));
                        mBanner.setImages(strings);
                        mBanner.start();
                        mTvGoodsName.setText(dataBean.getName());
                        String scorestring=dataBean.getScore();
                        // A score that is empty or above 5 shows 5 stars, e.g. "7" gives 5 and
                        // "4.5" gives 4.5; text that is not a number makes Float.valueOf throw.
                        if (TextUtils.isEmpty(scorestring)||!(Float.valueOf(scorestring)<=5)){
                            mRbScore.setStar(5);
                        }else{
                            mRbScore.setStar(Float.parseFloat(dataBean.getScore()));
                        }

                        mTvSales.setText(getString(R.string.yue_xiao, dataBean.getMonthly_sales()));
                        blingbite.setText(getString(R.string.zgbb, dataBean.getBlb_num()));
                        mTvPrice.setText(getString(R.string.money, dataBean.getPrice()));
                        mTvTotalPrice.setText(getString(R.string.money, dataBean.getPrice()));
                        // Each successful load resets the buy count to 1 and both the stored total
                        // and jiage to the base price, so a spec price picked before a reload is
                        // dropped.
                        dataBean.setBuyNum(1);
                        dataBean.setTotalPrice(dataBean.getPrice());
                        jiage=dataBean.getPrice();

                        String content = dataBean.getContent();
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // Wraps the description in a page whose viewport fits the device width and
                        // whose CSS stretches images to full width and sets paragraph text to
                        // 34px.
                        initfte("<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,user-scalable=no\">" +
                                "<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"></head><body>" +
                                "<style>img{width:100%!important;height:auto!important;}" +
                                "p{font-size:34px;}</style>" + content + "</body></html>");
                        // Lets links in this TextView's text respond to taps.
                        mTvGoodsContent.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Shows the error view, whose retry button was wired in onCreate.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });

    }

    /**
     * Fetches the spec groups for the goods and builds the popup from them; a failure is ignored
     * and leaves guigeBean and ggwindow as they were, so the next spec tap or 611 message requests
     * again.
     */
    private void initGuigeData(String goodsId) {
        Http.get().detailsByCarGuige(goodsId,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<GuigeBean>() {
                    @Override
                    public void onSuccess(GuigeBean bean) {
                        guigeBean=bean;
                        // initPopupWindow builds only when no popup exists, so a repeated success
                        // stores new data but keeps the popup made from the first spec data.
                        initPopupWindow();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {

                    }
                });

    }

    /**
     * Sets up the description WebView and loads the given HTML into it.
     */
    public void initfte(String data) {
        WebSettings settings = webView.getSettings();
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        // 支持viewport
        settings.setUseWideViewPort(true);
        // 缩放
        settings.setLoadWithOverviewMode(true);
        // 不支持缩放
        settings.setSupportZoom(false);
        // 不提供控件
        settings.setBuiltInZoomControls(false);
        // 暂时隐藏图片
        settings.setBlockNetworkImage(true);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        // 定位
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }
        });

        // 处理alert and confirm functions
        webView.setWebChromeClient(new WebChromeClient());
        // On API 22 and above, mixed content is refused: a secure page may not load insecure
        // resources.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Images stay blocked while the view is configured; lifting the block here, before the
        // load, lets the description's images show.
        webView.getSettings().setBlockNetworkImage(false);

        CookieManager instance1 = CookieManager.getInstance();
        // Accepts cookies, including third-party ones for this WebView; setAcceptThirdPartyCookies
        // needs API 21.
        instance1.setAcceptCookie(true);
        instance1.setAcceptThirdPartyCookies(webView, true);
        // The appended script sets every img to 100% width and auto height once the earlier markup
        // is parsed, repeating the CSS rule as inline style.
        data += "<script type=\"text/javascript\">"
                + "var imgs = document.getElementsByTagName('img');"
                + "for(var i = 0; i<imgs.length; i++){"
                + "imgs[i].style.width = '100%';"
                + "imgs[i].style.height = 'auto';" + "}"
                + "</script>";
        // Removes every occurrence of the literal text "&amp;zoom=640w" from the page before
        // loading.
        data = data.replace("&amp;zoom=640w", "");
        // A null base URL makes the page's base about:blank, so relative links and image paths in
        // the content do not resolve.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

    }

    private View activityPopup ;
    /**
     * Builds the spec popup once, full screen width and content height, from guigeBean; its
     * confirm button checks the picks, writes the summary and updated prices to the page and
     * closes, and the list of groups goes to GuigeOneAdapter.
     */
    private void initPopupWindow() {
        //获取屏幕的宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        if (ggwindow == null) {
            ggwindow = new CommonPopupWindow(this, R.layout.guige_window, width * 1, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    ImageView close_ig = view.findViewById(R.id.close_ig);
                    Button btGuige=view.findViewById(R.id.btGuige);
                    numte=view.findViewById(R.id.numte);
                    TextView jiate=view.findViewById(R.id.jiate);
                    TextView jiante=view.findViewById(R.id.jiante);
                    TextView type_te=view.findViewById(R.id.type_te);
                    LinearLayout numli=view.findViewById(R.id.numli);
                    numli.setVisibility(View.GONE);
                    type_te.setVisibility(View.GONE);
                    // nownum starts from the quantity text in the popup layout; the plus and minus
                    // here change only that label and not dataBean's buy count, so they do not
                    // reach the order.
                    nownum=Integer.parseInt(numte.getText().toString());

                    jiante.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup counter never drops below 1.
                            if (nownum==1){
                                return;
                            }
                            nownum--;
                            numte.setText(String.valueOf(nownum));

                        }
                    });

                    jiate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nownum++;
                            numte.setText(String.valueOf(nownum));

                        }
                    });


                    close_ig.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ggwindow.getPopupWindow().dismiss();
                        }
                    });

                    btGuige.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Group 0 needs a pick when it exists and has options; with no pick, a
                            // toast names that group and nothing else happens, while an empty or
                            // missing group counts as decided.
                            if (!ifyanse&&guigeBean.getData().size()>0){
                                if (guigeBean.getData().get(0).getData().size()>0) {
                                    ToastUtil.show(GoodsInfoByCarActivity.this, "选择" + guigeBean.getData().get(0).getName());
                                    return;
                                }else{
                                    ifyanse=true;
                                }
                            }else{
                                ifyanse=true;
                            }

                            // The same check for group 1, reached only after group 0 passes.
                            if (!ifdianping&&guigeBean.getData().size()>1){
                                if (guigeBean.getData().get(1).getData().size()>0) {
                                    ToastUtil.show(GoodsInfoByCarActivity.this, "选择" + guigeBean.getData().get(1).getName());
                                    return;
                                }else{
                                    ifdianping = true;
                                }
                            }else{
                                ifdianping=true;
                            }
                            guigecontentte.setText("已选择："+yansestring+"；"+dianpingstring);
                            // With no names picked, the summary shows only the label instead of a
                            // lone separator.
                            if (TextUtils.isEmpty(yansestring)&&TextUtils.isEmpty(dianpingstring)){
                                guigecontentte.setText("已选择：");
                            }
                            guigecontentte.setTextColor(context.getResources().getColor(R.color.color_27292C));

                            // Total is the unit price times the page's count (the popup's own
                            // counter is hidden), e.g. "1999.00" and 2 give 3998.
                            allmoney= SystemUtil.multiply(jiage,String.valueOf(dataBean.getBuyNum()));

                            mTvPrice.setText(getString(R.string.money, jiage));
                            mTvTotalPrice.setText(getString(R.string.money, allmoney));
                            ggwindow.getPopupWindow().dismiss();
                        }
                    });

                    RecyclerView guigelistone = view.findViewById(R.id.guigelistone);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GoodsInfoByCarActivity.this, RecyclerView.VERTICAL, false);
                    guigelistone.setLayoutManager(layoutManager);
                    GuigeOneAdapter guigeOneAdapter = new GuigeOneAdapter(GoodsInfoByCarActivity.this);
                    guigelistone.setAdapter(guigeOneAdapter);
                    guigeOneAdapter.setNewData(guigeBean.getData());
                }

                @Override
                protected void initEvent() {

                }

                @Override
                protected void initWindow() {
                    super.initWindow();
                    // Undoes the dimming that the spec buttons apply when they show the popup,
                    // whichever way it is dismissed.
                    getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params = GoodsInfoByCarActivity.this.getWindow().getAttributes();
                            params.alpha = 1.0f;
                            GoodsInfoByCarActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            GoodsInfoByCarActivity.this.getWindow().setAttributes(params);
                        }
                    });
                }
            };
        }
    }


    /**
     * Renders HTML into a TextView with RichText; any exception is printed and the view keeps its
     * text.
     */
    protected void loadHtml(String data, TextView textView) {
        try {
            RichText.fromHtml(data).into(textView);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Page buttons; most cases read dataBean, so they expect the details to have loaded.
     */
    @OnClick({R.id.tv_car_evaluate,R.id.tv_car_parameter, R.id.tv_jian, R.id.tv_jia, R.id.tv_buy,R.id.toguigere})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_car_parameter:
                // Each tap makes a new dialog with the car's parameter data.
                parameterDialog = new GoodsParameterDialog(this);
                parameterDialog.setData(dataBean.getParameter());
                parameterDialog.show();
                break;
            case R.id.tv_car_evaluate:
                // Opens the car's evaluation list with its id and the literal "1".
                BikeEvaluateListActivity.start(this,dataBean.getId(),"1");
                break;

            case R.id.tv_jian:
                // The buy count stays between 1 and stock, e.g. at stock 3, plus from 3 shows the
                // stock toast and minus from 1 does nothing.
                if (dataBean.getBuyNum() > 1) {
                    dataBean.setBuyNum(dataBean.getBuyNum() - 1);
                    mTvGoodNum.setText(String.valueOf(dataBean.getBuyNum()));
                    countPrice();
                }
                break;
            case R.id.tv_jia:
                if (dataBean.getBuyNum() < dataBean.getStock()) {
                    dataBean.setBuyNum(dataBean.getBuyNum() + 1);
                    mTvGoodNum.setText(String.valueOf(dataBean.getBuyNum()));
                    countPrice();
                } else {
                    showOneToast("库存不足");
                }
                break;
            case R.id.tv_buy:
                // Goes to the order only after both spec groups count as decided; otherwise the
                // spec popup opens.
                if (ifyanse&&ifdianping){
                    String guige=yansestring+";"+dianpingstring;
                    String guigeid=yanseid+","+dianpingid;

                    // When neither group recorded an id, "0,0" collapses to "0"; e.g. ids 12 and 0
                    // give "12,0" unchanged.
                    if (guigeid.equals("0,0")){
                        guigeid="0";
                    }

                    // The quantity sent is the page's count, dataBean's buy count, and the total with it.
                    ConfirmOrderActivity.start(this, dataBean,dataBean.getBuyNum(),guige,guigeid,jiage,SystemUtil.multiply(jiage,String.valueOf(dataBean.getBuyNum())));

                }else{
                    // With no popup yet, spec data is requested and the tap ends; a later tap
                    // shows the popup once it is built.
                    if (ggwindow == null) {
                        initGuigeData(goodsId);
                        return;
                    }
                    ggwindow.getPopupWindow().setAnimationStyle(R.style.animTranslate);
                    ggwindow.showAtLocation(activityPopup, Gravity.BOTTOM, 0, 0);

                    //设置背景颜色变暗
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Dims the page behind the popup; the popup's dismiss listener restores alpha
                    // 1 and clears the flag.
                    lp.alpha = 0.3f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
                break;
            // Opens the spec popup without the buy checks, using the same request-first and
            // dimming steps.
            case R.id.toguigere:
                if (ggwindow == null) {
                    initGuigeData(goodsId);
                    return;
                }
                ggwindow.getPopupWindow().setAnimationStyle(R.style.animTranslate);
                ggwindow.showAtLocation(activityPopup, Gravity.BOTTOM, 0, 0);

                //设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.3f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                break;
            default:
                break;
        }
    }

    /**
     * 计算价格
     */
    private void countPrice() {
        // The total is truncated, not rounded, to 2 decimals, e.g. 0.335 × 3 = 1.005 gives 1.00.
        // The unit price is the page's (jiage: a chosen spec's own price, else the base price).
        // The quantity goes through a String so BigDecimal gets an exact value.
        BigDecimal totalPrice = new BigDecimal(jiage).multiply(new BigDecimal(String.valueOf(dataBean.getBuyNum()))).setScale(2, RoundingMode.DOWN);
        // dataBean keeps the same total string that the page shows.
        dataBean.setTotalPrice(totalPrice.toString());
        mTvTotalPrice.setText(getString(R.string.money, totalPrice.toString()));
    }
    /**
     * Quantity counted by the popup's own plus and minus, and read only by them.
     */
    int nownum = 1;

    /**
     * Clears RichText state kept for this activity and unregisters the observer, so later notices
     * don't reach a destroyed page.
     */
    @Override
    protected void onDestroy() {
        RichText.clear(this);
        TestObServernotice.getInstance().removeObserver(observer);
        observer=null;
        super.onDestroy();
    }

    /**
     * Opens the full-screen image pager on the tapped banner image.
     */
    @Override
    public void OnBannerClick(int position) {
        List<String> urlArrays=new ArrayList<>();
        // A copy is needed because the extra must be an ArrayList and the list from Arrays.asList
        // is not one, so casting it directly would fail.
        urlArrays.addAll(strings);

        Intent intent = new Intent(this, ImagePagerActivity.class);

        intent.putExtra("image_urlArrays", (ArrayList<String>) urlArrays);
        intent.putExtra("image_index", (position));
        startActivity(intent);
    }
}
