/*
 * Shows the user's invitation code and a QR code for their download link, and shares a picture of
 * the page. getData fetches the invite result and encodes the QR bitmap off the main thread. It
 * then fills the views and switches the MultiStateView to content, or to error, where a retry
 * button reruns it. The title's right button opens a share dialog whose choice selects a platform
 * for umShare, which sends a capture of the scroll view's full content. onActivityResult forwards
 * results to UMShareAPI so the share callbacks can fire.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog.ShareDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.MyInviteResult;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的推广：邀请码、二维码及分享
 */

public class MyExtendActivity extends BaseActivity {

    @BindView(R.id.recommendFriends)
    RelativeLayout recommendedFriends;
    @BindView(R.id.invitationCode)
    TextView invitationCode;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.state_view)
    MultiStateView mStateView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_extend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(view -> {
            finish();
        });

        title.setOnRightClick(view -> {
            new ShareDialog(this, new ShareDialog.shareClickListener() {
                @Override
                public void shareType(int type) {
                    // Dialog types 1 to 3 map to three platforms; any other type does nothing.
                    switch (type) {
                        case 1:
                            umShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        case 2:
                            umShare(SHARE_MEDIA.WEIXIN);
                            break;
                        case 3:
                            umShare(SHARE_MEDIA.QQ);
                            break;
                    }
                }
            }).show();
        });

        // The retry button lives in MultiStateView's error layout; it shows the loading state and
        // repeats getData.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_retry)
                .setOnClickListener(v -> {
                    mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    getData();
                });
        getData();

    }

    @OnClick(R.id.recommendFriends)
    public void onViewClicked() {
        startActivity(RecommendFriendsActivity.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK deliver the platform screen's outcome to the ShareAction
        // callback in umShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //友盟分享
    final void umShare(SHARE_MEDIA share_media) {
        // The capture is taken when a platform is chosen, so it shows whatever code and QR image
        // are loaded at that moment.
        Bitmap screenShot = scrollViewScreenShot(mScrollView);
        UMImage image = new UMImage(this, screenShot);
        new ShareAction(this).setPlatform(share_media).withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showOneToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showOneToast("分享失败");
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showOneToast("取消分享");
                    }
                }).share();
    }

    /**
     * 截取ScrollView的完整内容
     */
    public static Bitmap scrollViewScreenShot(ScrollView v) {
        // Height is summed over the children rather than taken from the visible viewport. Example:
        // one child 2400 px tall inside a 1200 px ScrollView yields a 2400 px bitmap. Each child's
        // background is also set to white and stays that way.
        int h = 0;
        for (int i = 0; i < v.getChildCount(); i++) {
            h += v.getChildAt(i).getHeight();
            v.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 保存整个View屏幕截图
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.ARGB_8888);
        // The canvas is filled white first, so any transparent areas of the content come out
        // white.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Only the first child is drawn, at the origin; a ScrollView holds a single direct child,
        // so this is its whole content.
        v.getChildAt(0).draw(canvas);
        return bitmap;
    }

    private void getData() {
        MNet.get().myInvite()
                .flatMap(myInviteResult ->
                        Observable.create((ObservableEmitter<MyInviteResult> emitter) -> {
                            // QR side length in pixels is derived from the size_261pt dimension
                            // through dp2px.
                            int qrCodeWidth = BGAQRCodeUtil.dp2px(this, getResources().getDimension(R.dimen.size_261pt));
                            // Encoding happens inside the flatMap, which runs on the io scheduler.
                            // The bitmap is stored on the result data for onSuccess to read.
                            myInviteResult.getData().setBitmap(QRCodeEncoder.syncEncodeQRCode(myInviteResult.getData().getDownload_url(), qrCodeWidth, Color.parseColor("#333333"), null));
                            emitter.onNext(myInviteResult);
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MyInviteResult>() {
                    @Override
                    public void onSuccess(MyInviteResult myInviteResult) {
                        // Runs on the main thread and fills the QR image and the prefixed invite
                        // code before revealing the content state.
                        qrCode.setImageBitmap(myInviteResult.getData().getBitmap());
                        invitationCode.setText("我的邀请码" + myInviteResult.getData().getInvite_code());
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onFailure(String errMsg, Throwable error) {
                        // An exception thrown during encoding inside Observable.create also
                        // arrives here, so both fetch and encoding failures show the error view.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }
}
