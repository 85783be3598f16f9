package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.AboutUsResult;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;

import com.zzhoujay.richtext.RichText;

/**
 * 关于我们：公司 logo、名称、简介和客服电话，来自 about 接口。
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.textCompanyName)
    TextView textCompanyName;
    @BindView(R.id.textIntroduce)
    TextView textIntroduce;
    @BindView(R.id.textTel)
    TextView textTel;

    /**
     * The phone number from the last successful load; empty until then, so a tap on the row does
     * nothing before the data arrives.
     */
    private String tel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RichText.initCacheDir(this);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initDate();
    }

    /**
     * 获取关于我们
     */
    private void initDate() {
        showWaitingDialog("加载中...", true);
        MNet.get().getAboutUs(new Bean01Callback<AboutUsResult>() {
            @Override
            public void onSuccess(AboutUsResult result) {
                // This callback is not tied to the lifecycle, so a late answer after the screen
                // closed is dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissWaitingDialog();
                if (result == null || result.data == null) {
                    return;
                }
                AboutUsResult.DataBean data = result.data;
                // logo is a server-relative path; GlideUtil turns it into a full URL.
                if (!TextUtils.isEmpty(data.logo)) {
                    GlideUtil.setPic(data.logo, imgLogo);
                }
                textCompanyName.setText(data.company_name);
                // introduce may hold HTML, so it goes through RichText like the other text pages.
                RichText.from(data.introduce)
                        .bind(AboutUsActivity.this)
                        .into(textIntroduce);
                tel = data.tel == null ? "" : data.tel;
                textTel.setText(tel);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                dismissWaitingDialog();
                showOneToast(msg);
            }
        });
    }

    /**
     * 拨打客服电话：opens the dialer with the number filled in; nothing is called directly.
     */
    @OnClick(R.id.layoutTel)
    public void onViewClicked() {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        } catch (ActivityNotFoundException e) {
            showOneToast("无法拨打电话");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the text rendered with bind(this).
        RichText.clear(this);
    }
}
