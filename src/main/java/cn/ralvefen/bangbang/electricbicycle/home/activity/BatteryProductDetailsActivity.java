/*
 * Shows the details of one battery product, whose id arrives in the launching intent. getData
 * fetches the detail, then fills the image banner, the name and the daily price, and loads the
 * HTML description into the WebView. A state view switches between loading, content and error, and
 * its retry button repeats the request. Tapping the parameters row fetches spec data and shows it
 * in a bottom popup that dims the window until dismissed. The lease button opens
 * BatteryOrderActivity with the stored detail bean; that bean and the banner URL list are set only
 * by a successful load.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.GlideImageLoader;
import cn.ralvefen.bangbang.electricbicycle.home.photos.ImagePagerActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiCSBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.views.CommonPopupWindow;
import cn.ralvefen.bangbang.electricbicycle.util.views.LollipopFixedWebView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BatteryProductDetailsActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {

    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.namete)
    TextView namete;
    @BindView(R.id.moneyte)
    TextView moneyte;
    @BindView(R.id.csli)
    LinearLayout csli;
    @BindView(R.id.webView)
    LollipopFixedWebView webView;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    /**
     * Product id from the intent extra "id"; it falls back to 0 when the extra is absent and is
     * reused for both the detail and spec requests.
     */
    private int id;
    private List<String> strings;
    /**
     * Stays null until getData succeeds, and is handed to the order screen on lease.
     */
    private DianchiDetailBean dianchiDetailBean;
    private String img;
    /**
     * Replaced by a new popup each time the spec data loads, so every tap on the parameters row
     * builds a fresh window.
     */
    private CommonPopupWindow carwindow;
    /**
     * Anchor view for showAtLocation; the popup is placed relative to this view's window, at the
     * bottom.
     */
    private View activityPopup;
    private Button leaseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle.leftExit(this);
        activityPopup = findViewById(R.id.popupview);
        id = getIntent().getIntExtra("id", 0);
        img = getIntent().getStringExtra("image");
        init();
        // The retry button lives inside the error layout; it puts the state view back to loading
        // before requesting again, so the error view is hidden while the call runs.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getData();
        });
        getData();
    }

    private void init() {
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.Accordion);
        // Banner clicks come back to OnBannerClick with the page position.
        mBanner.setOnBannerListener(this);

        // 轮播图高度设为屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The cast assumes the banner sits in a LinearLayout; on a 1080-pixel-wide screen the
        // height becomes 1080, giving a square banner.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        linearParams.height = screenWidth;
        mBanner.setLayoutParams(linearParams);

        leaseButton = findViewById(R.id.lease_button);
        // This replaces any listener set earlier on the same view, including the one the binding
        // class installed for this id, so lease clicks reach onClick without that debouncing
        // wrapper.
        leaseButton.setOnClickListener(this);
    }

    @OnClick({R.id.csli, R.id.lease_button})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lease_button:
                // Passes whatever bean the last successful load stored, plus the image extra
                // received from the intent unchanged.
                startActivity(new Intent(BatteryProductDetailsActivity.this, BatteryOrderActivity.class).
                        putExtra("datas", dianchiDetailBean).putExtra("image", img));
                break;
            case R.id.csli:
                getcsData();
                break;
        }
    }

    private void getData() {
        // The request runs on the io scheduler, results are delivered on the main thread so views
        // can be touched, and the subscription is disposed on DESTROY so no callback runs after
        // the activity is gone.
        Http.get().getdianchiDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<DianchiDetailBean>() {
                    @Override
                    public void onSuccess(DianchiDetailBean bean) {

                        // An empty description disables the lease button and the parameters row,
                        // but the rest of the screen is still filled below.
                        if (TextUtils.isEmpty(bean.data.content)) {
                            leaseButton.setEnabled(false);
                            csli.setEnabled(false);
                        }
                        dianchiDetailBean = bean;
                        // imgs is a comma-separated list of URLs; for example "a.jpg,b.jpg" gives
                        // two banner pages, and the same list is reused when a page is tapped.
                        strings = Arrays.asList(bean.data.imgs.split(","));
                        mBanner.setImages(strings);
                        mBanner.start();
                        namete.setText(bean.data.name);
                        // For a price of 5 the label reads "￥5/天".
                        moneyte.setText("￥" + bean.data.price + "/天");
                        String s = bean.data.content;
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // The wrapper adds a device-width, non-scalable viewport and styles that
                        // stretch images to full width and enlarge paragraph text.
                        initfte("<html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,user-scalable=no\"><meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\"></head><body><style>img{width:100%!important;height:auto!important;}p{font-size:34px;}</style>" + s + "</body></html>");
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Shows the error view that holds the retry button wired in onCreate.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showOneToast(message);
                    }
                });
    }

    private void getcsData() {
        // Uses the same threading and lifecycle binding as getData; the callback is built with a
        // loading message and each override calls the base callback first.
        Http.get().getdianchicsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<DianchiCSBean>("加载中...", false) {
                    @Override
                    public void onSuccess(DianchiCSBean bean) {
                        super.onSuccess(bean);
                        // Argument order matters: type is passed fifth and make_place sixth,
                        // matching the leixin and changdi parameters.
                        initPopupWindow(bean.data.brand, bean.data.cell, bean.data.specs, bean.data.use_car, bean.data.type, bean.data.make_place);
                        // The animation style is set before the popup is shown so that it applies
                        // when the window appears.
                        carwindow.getPopupWindow().setAnimationStyle(R.style.animTranslate);
                        carwindow.showAtLocation(activityPopup, Gravity.BOTTOM, 0, 0);
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // Dimming is done by lowering the whole window's alpha to 0.3 with
                        // FLAG_DIM_BEHIND; the popup's dismiss listener restores alpha 1.0 and
                        // clears the flag.
                        lp.alpha = 0.3f;
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        showOneToast(message);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.battery_product_details;
    }

    /**
     * Configures the WebView and loads the given HTML string directly instead of a URL.
     */
    public void initfte(String datas) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Network images start blocked here and are unblocked further down before loading, so the
        // value in effect at load time is false.
        settings.setBlockNetworkImage(true);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Returning false lets the WebView load any link itself instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        // Cookies, including third-party ones for this WebView, are accepted through the
        // process-wide CookieManager.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
//         扩展js
        String exJsBeam =
                "<script type=\"text/javascript\">" +
                        "var imgs = document.getElementsByTagName('img');" +
                        "for(var i = 0; i<imgs.length; i++){" +
                        "imgs[i].style.width = '100%';" +
                        "imgs[i].style.height = 'auto';" +
                        "}" +
                        "</script>";
        // The appended script also forces every img to full width and auto height, in addition to
        // the stylesheet rule in the wrapper.
        datas += exJsBeam;
        // Removes every "&amp;zoom=640w" occurrence from the markup, including inside image URLs.
        String replace = datas.replace("&amp;zoom=640w", "");
        // With a null base URL, relative links in the markup have no page origin to resolve
        // against.
        webView.loadDataWithBaseURL(null, replace, "text/html", "utf-8", null);
    }

    /**
     * Builds the spec popup but does not show it; getcsData shows it right after this returns.
     */
    private void initPopupWindow(String pp, String fl, String guige, String chex, String leixin, String changdi) {

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        // Popup width is the full screen width and its height wraps the spec rows.
        carwindow = new CommonPopupWindow(this, R.layout.ppwd_dianchics, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                TextView ppte = view.findViewById(R.id.ppte);
                TextView flte = view.findViewById(R.id.flte);
                TextView guigete = view.findViewById(R.id.guigete);
                TextView chexte = view.findViewById(R.id.chexte);
                TextView changdite = view.findViewById(R.id.changdite);
                TextView leixte = view.findViewById(R.id.leixte);
                // This lease_button is looked up inside the popup layout and is a different view
                // from the activity's field of the same name; it only closes the popup.
                Button leaseButton = view.findViewById(R.id.lease_button);
                ppte.setText(pp);
                flte.setText(fl);
                guigete.setText(guige);
                chexte.setText(chex);
                changdite.setText(changdi);
                leixte.setText(leixin);

                leaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing goes through the listener set in initWindow, which undoes the
                        // window dimming.
                        carwindow.getPopupWindow().dismiss();
                    }
                });
            }

            @Override
            protected void initEvent() {
            }

            @Override
            protected void initWindow() {
                // The base setup runs first, then the dismiss listener is added to the popup it
                // prepared.
                super.initWindow();

                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = BatteryProductDetailsActivity.this.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        BatteryProductDetailsActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        BatteryProductDetailsActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };


    }

    @Override
    public void OnBannerClick(int position) {
        List<String> images = new ArrayList<>();
        images.addAll(strings);
        startActivity(new Intent(this, ImagePagerActivity.class)
                .putExtra("image_urlArrays", (ArrayList<String>) images)
                .putExtra("image_index", position));
    }
}
