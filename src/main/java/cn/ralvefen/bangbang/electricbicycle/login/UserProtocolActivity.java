/*
 * Fetches a text on a background thread and shows it as HTML in a web view, with a back button
 * that closes the screen. The text comes from loadText, which a subclass overrides to show another
 * document through the same screen.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.util.views.LollipopFixedWebView;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户协议：从服务器取回的文本显示在网页里；隐私政策（YinshiActivity）同样显示
 */
public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.webView)
    LollipopFixedWebView webView;
    @BindView(R.id.title)
    TitleView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Network work runs on the io scheduler, and results come back on the main thread, where
        // the web view can be touched.
        loadText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<String>("加载中...", true) {
                    @Override
                    public void onSuccess(String text) {
                        super.onSuccess(text);
                        // The string is loaded as UTF-8 HTML with a null base URL, so relative
                        // links in it have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                    }
                });
    }

    /**
     * Override point that returns the HTML to show; here it is the user_pact field of the protocol
     * response.
     */
    protected Observable<String> loadText() {
        return LoginHttpManager.get().getUserProtocol().map(protocol -> protocol.user_pact);
    }
}
