/*
 * Starts WeChat Pay, Alipay payment and Alipay authorization as RxJava Observables. Each method
 * either asks the server through PersonalHttpManager for signed parameters and then flat-maps the
 * response, or takes ready parameters directly. Each emits exactly one value: a WeChat PayReq that
 * the caller still has to send through IWXAPI, or the Alipay SDK's result map. The schedulers
 * differ per method, so callers must check which thread each one delivers on. The private test
 * methods show how a caller consumes each result.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.text.TextUtils;

import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.base.listener.MySimpleRxCallBack;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.ALiPayBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AliPayAuthBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.WeChatPayBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.AuthResult;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.garnotia.myutils.LogPlus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayUtil {

    /**
     * Fetches WeChat order parameters for the given pay code and target, then copies them
     * one-to-one into a PayReq. Because observeOn(mainThread) comes before flatMap, the PayReq is
     * built and emitted on the main thread. Nothing is sent to WeChat here; the subscriber must
     * pass the request to IWXAPI.sendReq, as testWeChatPay does.
     */
    public static Observable<PayReq> payByWeChat(String payCode,String target){
       return PersonalHttpManager.get().getweChatPayParams(payCode, target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<WeChatPayBean, ObservableSource<PayReq>>() {
                    @Override
                    public ObservableSource<PayReq> apply(WeChatPayBean weChatPayBean) throws Exception {
                      return Observable.create(new ObservableOnSubscribe<PayReq>() {
                          @Override
                          public void subscribe(ObservableEmitter<PayReq> emitter) throws Exception {
                              // packageX carries the WeChat "package" field, which is a reserved
                              // word in Java; every other field keeps the server's name.
                              PayReq request = new PayReq();
                              request.appId = weChatPayBean.appid;
                              request.partnerId = weChatPayBean.partnerid;
                              request.prepayId= weChatPayBean.prepayid;
                              request.packageValue = weChatPayBean.packageX;
                              request.nonceStr= weChatPayBean.noncestr;
                              request.timeStamp= weChatPayBean.timestamp;
                              request.sign= weChatPayBean.paySign;
                              emitter.onNext(request);
                              emitter.onComplete();
                          }
                      });
                    }
                });
    }
    /**
     * Fetches a signed Alipay order string from the server, then runs the SDK's blocking payV2
     * with it and emits the SDK's result map on the main thread. No observeOn comes before
     * flatMap, unlike the WeChat variant. The payment call therefore runs on the thread where the
     * parameter response arrives. With subscribeOn(io) at the end, that is an io thread unless the
     * HTTP Observable switches threads itself.
     */
    public static Observable<Map<String,String>> payByAlipay(BaseActivity context ,String payCode,String target){
        return PersonalHttpManager.get().getAliPayParams(payCode,target)
                .flatMap(new Function<ALiPayBean, ObservableSource<Map<String, String>>>() {
                    @Override
                    public ObservableSource<Map<String, String>> apply(ALiPayBean aLiPayBean) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
                            @Override
                            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                                // PayTask needs the Activity because the SDK can open its own
                                // payment UI on top of it. The call then blocks until the user
                                // finishes or cancels.
                                PayTask task= new PayTask(context);
                                Map<String, String> aliResult=task.payV2(aLiPayBean.orderStr,true);
                                    emitter.onNext(aliResult);
                                    emitter.onComplete();
                                }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /************************************************************************************************************************************************************
     * 拉起微信支付
     */
    public static Observable<PayReq> payByWeChat(WeChatPayBean weChatPayBean){
        return Observable.create(new ObservableOnSubscribe<PayReq>() {
            @Override
            public void subscribe(ObservableEmitter<PayReq> emitter) throws Exception {
                PayReq request = new PayReq();
                request.appId = weChatPayBean.appid;
                request.partnerId = weChatPayBean.partnerid;
                request.prepayId= weChatPayBean.prepayid;
                request.packageValue = weChatPayBean.packageX;
                request.nonceStr= weChatPayBean.noncestr;
                request.timeStamp= weChatPayBean.timestamp;
                request.sign= weChatPayBean.paySign;
                emitter.onNext(request);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

 /************************************************************************************************************************************************************
 * 拉起支付宝支付
 */
    public static Observable<Map<String,String>> payByAlipay(BaseActivity context ,String orderStr){
        return  Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {

                PayTask task= new PayTask(context);
                Map<String, String> aliResult=task.payV2(orderStr,true);
                emitter.onNext(aliResult);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
/********************************************************************************************************************************************************
 * *******************************************************************************************************************************************************
 * 只做测试用
 */
    private void testWeChatPay(BaseActivity context ,String payCode,String target){
        payByWeChat(payCode,target)
                .subscribe(new MySimpleRxCallBack<PayReq>(){
                    @Override
                    public void onSuccess(PayReq weChatPayBean) {
                        super.onSuccess(weChatPayBean);
                        IWXAPI API = WXAPIFactory.createWXAPI(context, Information.WeChatAppkey);
                        API.sendReq(weChatPayBean);
                    }
                });
    }
    /**
     * Shows how to read an Alipay payment result. The map holds the keys resultStatus, result and
     * memo, and only resultStatus decides between the two branches.
     */
    private void testAliPay(BaseActivity context,String payCode ,String target){
        payByAlipay(context,payCode, target)
                .subscribe(new MySimpleRxCallBack<Map<String,String>>(){
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        super.onSuccess(result);
                        String resultStatus=result.get("resultStatus");
                        String aliResult=result.get("result");
                        String aliMemo=result.get("memo");
                        // 同步获取结果
                        if (TextUtils.equals("9000", resultStatus)) {
                            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        }
                    }
                });
    }
/************************************************************************************************************************************************************
 *************************************************************************************************************************************************************
 *  获取支付宝的授权
 */
    public static Observable<Map<String,String>> auth(BaseActivity context){
        return PersonalHttpManager.get().getAutoInfo()
                .flatMap(new Function<AliPayAuthBean, ObservableSource<Map<String, String>>>() {
                    @Override
                    public ObservableSource<Map<String, String>> apply(AliPayAuthBean aliPayAuthBean) throws Exception {

                        return  Observable.create(new ObservableOnSubscribe<Map<String,String>>() {
                            @Override
                            public void subscribe(ObservableEmitter<Map<String,String>> emitter) throws Exception {

                                // The auth string is built inside subscribe, so it is only
                                // assembled once the server response has arrived.
                                String authInfo = genAuthInfo(aliPayAuthBean);
                                AuthTask authTask= new AuthTask(context);
                                Map<String, String> result=authTask.authV2(authInfo,true);
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }
    /**
     * 组装授权参数
     */
    private static String genAuthInfo(AliPayAuthBean bean) {
        StringBuffer sb= new StringBuffer();
        sb.append( "apiname="+bean.apiname );
        sb.append( "&method="+bean.method );
        sb.append( "&app_id="+bean.app_id );
        sb.append( "&app_name="+bean.app_name );
        sb.append( "&biz_type="+bean.biz_type );
        sb.append( "&scope="+bean.scope );
        sb.append( "&pid="+bean.pid );
        sb.append( "&product_id="+bean.product_id );
        sb.append( "&target_id="+bean.target_id );
        sb.append( "&auth_type="+bean.auth_type );
        sb.append( "&sign_type="+bean.sign_type );
        sb.append( "&sign="+bean.sign );
        LogPlus.d("authStr = "+sb.toString());
        return  sb.toString();
    }

    /************************************************************
     ****************************************************************
     * //测试用
     */
    private void testAuth(BaseActivity context){
        PayUtil.auth(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySimpleRxCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        super.onSuccess(map);
                        AuthResult authResult = new AuthResult(map, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            LogPlus.d("authCode=" + authResult.getAuthCode());
                        } else {
                            // 其他状态值则为授权失败
                            LogPlus.d("error=" + authResult.getResult());
                        }
                    }
                });
    }
}
