/*
 * Reuses the protocol screen with its own layout, showing the privacy_policy text in place of
 * user_pact.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import cn.ralvefen.bangbang.electricbicycle.R;

import io.reactivex.Observable;

/**
 * 隐私政策：与用户协议同样显示从服务器取回的文本
 */
public class YinshiActivity extends UserProtocolActivity {

    /**
     * The parent's onCreate uses title and webView, so this layout has to provide both views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yinshi;
    }

    @Override
    protected Observable<String> loadText() {
        return LoginHttpManager.get().getUserYS().map(policy -> policy.privacy_policy);
    }
}
