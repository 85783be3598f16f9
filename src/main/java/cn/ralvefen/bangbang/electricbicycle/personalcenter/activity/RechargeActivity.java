/*
 * Lets the user top up a balance by entering an amount and choosing WeChat Pay or Alipay, then
 * paying through that channel. The recharge button runs recharge(), which asks the server for an
 * order and passes the response to PayUtil. Alipay reports its result straight to a callback here.
 * For WeChat, the request is only handed to the WeChat app, and the outcome comes back later as an
 * event that onPayResult handles. On success, both paths show a toast, post an event of code 8
 * carrying the amount text, and close the screen. rechargeType is the shared state: the selector
 * taps set it and recharge() reads it.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.WeChatPayBean;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.garnotia.myutils.LogPlus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 充值
 */
@BindEventBus
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recharge)
    EditText recharge;
    @BindView(R.id.wxSelect)
    ImageView wxSelect;
    @BindView(R.id.zfbSelect)
    ImageView zfbSelect;

    // "1" = WeChat Pay, "2" = Alipay
    private String rechargeType = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Sends the entered amount and the current rechargeType to the server on an IO thread and
     * handles the result on the main thread. bindUntilEvent(DESTROY) drops the subscription when
     * the activity is destroyed, so no callback touches views after that. Both channels use the
     * same WeChatPayBean response: Alipay reads only its orderStr, while WeChat passes the whole
     * bean to PayUtil.payByWeChat.
     */
    public void recharge() {
        PersonalHttpManager.get().recharge(recharge.getText().toString(), rechargeType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<WeChatPayBean>("订单数据生成中...", false) {
                    @Override
                    public void onSuccess(WeChatPayBean bean) {
                        super.onSuccess(bean);

                        // Only the exact string "2" selects Alipay. Any other value, including the
                        // default "1" used when no selector was tapped, takes the WeChat branch.
                        if (TextUtils.equals(rechargeType, "2")) {
                            PayUtil.payByAlipay(RechargeActivity.this, bean.orderStr)
                                    .subscribe(new SimpleRxDataCallBack<Map<String, String>>("支付中...", false) {
                                        @Override
                                        public void onSuccess(Map<String, String> map) {
                                            super.onSuccess(map);
                                            dismissWaitingDialog();
                                            String resultStatus = map.get("resultStatus");
                                            String result = map.get("result");
                                            String memo = map.get("memo");
                                            // The code treats resultStatus "9000" as success. Any
                                            // other status, or a missing key (null), shows the
                                            // failure toast with that status and leaves the screen
                                            // open.
                                            if (TextUtils.equals("9000", resultStatus)) {
                                                showOneToast("充值成功~");
                                                // The amount in the event is the field's text as
                                                // read at this moment, for example "50" if the user
                                                // typed 50.
                                                EventBusUtils.sendEvent(new EventBusUtils.Event<>(
                                                        8,
                                                        recharge.getText().toString()
                                                ));
                                                finish();
                                            } else {
                                                showOneToast("充值失败，失败码=" + resultStatus);
                                            }
                                        }
                                    });
                        } else
                            PayUtil.payByWeChat(bean)
                                    .subscribe(new SimpleRxDataCallBack<PayReq>("支付中...", true) {

                                        @Override
                                        public void onSuccess(PayReq req) {
                                            IWXAPI api = WXAPIFactory.createWXAPI(
                                                    RechargeActivity.this,
                                                    Information.WeChatAppkey
                                            );
                                            LogPlus.d("支付==" + req.checkArgs());

                                            // sendReq only hands the signed request to WeChat. Its
                                            // boolean says whether that hand-off worked, not
                                            // whether payment succeeded, and it is only logged.
                                            boolean b = api.sendReq(req);
                                            LogPlus.d("支付==" + b);
                                        }
                                    });
                    }
                });

    }


    /**
     * Reacts only to events of code 11 carrying a BaseResp. The waiting dialog is dismissed before
     * the error code is checked. Codes 0, -1 and -2 are the WeChat SDK's success, general-error
     * and user-cancel values. Any other code shows no toast and leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EventBusUtils.Event<BaseResp> event) {
        if (event.getCode() == 11) {
            dismissWaitingDialog();
            switch (event.getData().errCode) {
                case 0: //成功
                    showOneToast("充值成功~");
                    EventBusUtils.sendEvent(new EventBusUtils.Event<>(
                            8,
                            recharge.getText().toString()
                    ));
                    finish();
                    break;
                case -1:
                    showOneToast("支付失败成功，错误码=" + event.getData().errCode
                            + ",失败原因=" + event.getData().errStr);
                    break;
                case -2:
                    showOneToast("取消支付~");
                    break;
            }
        }
    }

    /**
     * Selecting a channel swaps the two selection icons so that exactly one looks chosen, and sets
     * rechargeType to "1" for WeChat or "2" for Alipay.
     */
    @OnClick({R.id.wxSelect, R.id.zfbSelect, R.id.btnRecharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wxSelect:
                wxSelect.setImageResource(R.mipmap.ic_selection);
                zfbSelect.setImageResource(R.mipmap.ic_selection2);
                rechargeType = "1";
                break;
            case R.id.zfbSelect:
                zfbSelect.setImageResource(R.mipmap.ic_selection);
                wxSelect.setImageResource(R.mipmap.ic_selection2);
                rechargeType = "2";
                break;
            case R.id.btnRecharge:
                // Only an empty field is rejected here; any other text goes unchanged to the
                // server through recharge().
                if (TextUtils.isEmpty(recharge.getText().toString())) {
                    showOneToast("请输入充值金额");
                    return;
                }
                recharge();

                break;
        }
    }
}
