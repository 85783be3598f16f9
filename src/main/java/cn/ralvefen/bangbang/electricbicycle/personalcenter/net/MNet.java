/*
 * Collects the personal-center network requests in one process-wide instance that delegates to
 * OkGoWrapper. Each method fills an HttpParams with an api_name that picks the server action, most
 * add the stored token from SpUtils, and each posts to one of the Urls endpoints or to a path
 * built on BASE_URL. Callback-style methods go through postRequest, which logs the URL and
 * parameter names before sending; Observable-style methods call OkGoWrapper's rx methods directly
 * and return the stream to the caller.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.net;

import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.base.http.MySimpleConvert;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyInviteListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.AboutUsResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.MyInviteResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UnreadInfoResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicMulResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicturesResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UserGuideDetailsResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UserGuideListResult;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.callback.MyCallback;

import com.google.gson.reflect.TypeToken;
import com.garnotia.myutils.LogPlus;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class MNet {

    private final OkGoWrapper mOkGoWrapper;

    /**
     * Private, so the only instance is the one InstanceHolder creates; every request goes through
     * the wrapper fetched here.
     */
    private MNet() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * InstanceHolder is initialized on the first call, so the instance is created lazily, and JVM
     * class initialization makes that happen once even if several threads call at the same time.
     */
    public static MNet get() {
        return MNet.InstanceHolder.sInstance;
    }

    /**
     * Logs the URL and parameter names, then passes every argument unchanged to OkGoWrapper.get; a
     * null httpParams just skips the parameter log. Only urlParamsMap keys are logged, so file
     * parts never appear.
     */
    public <T> void getRequest(String url, HttpHeaders headers, HttpParams httpParams, Class<T> clazz, MyCallback<T> callback) {
        LogPlus.e("showPrintMsg", "getRequest url:" + url);
        if (httpParams != null) {
            // only parameter names are logged so the token stays out of the log
            LogPlus.e("showPrintMsg", "getRequest params:" + httpParams.urlParamsMap.keySet());
        }
        mOkGoWrapper.get(url, headers, httpParams, clazz, callback);
    }

    /**
     * Every callback-style request below comes through here with null headers; logging works as in
     * getRequest.
     */
    public <T> void postRequest(String url, HttpHeaders headers, HttpParams httpParams, Class<T> clazz, MyCallback<T> callback) {
        LogPlus.e("showPrintMsg", "postRequest url:" + url);
        if (httpParams != null) {
            // only parameter names are logged so the token stays out of the log
            LogPlus.e("showPrintMsg", "postRequest params:" + httpParams.urlParamsMap.keySet());
        }
        mOkGoWrapper.post(url, headers, httpParams, clazz, callback);
    }

    public OkGoWrapper getmOkGoWrapper() {
        return mOkGoWrapper;
    }

    //关于我们
    public void getAboutUs(Bean01Callback<AboutUsResult> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "about");
        httpParams.put("token", SpUtils.getToken());
        postRequest(Urls.getUserInfo, null, httpParams, AboutUsResult.class, callback);
    }

    //使用教程列表
    public void getUserGuideList(Bean01Callback<UserGuideListResult> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getUserGuideList");
        // Asks for page 1 with 100 entries per page, so this call never fetches entries beyond the
        // first 100.
        httpParams.put("page", "1");
        httpParams.put("pagesize", "100");
        httpParams.put("token", SpUtils.getToken());
        postRequest(Urls.getUserInfo, null, httpParams, UserGuideListResult.class, callback);
    }

    //使用教程详情
    public void getUserGuideDetails(String id, Bean01Callback<UserGuideDetailsResult> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getUserGuideById");
        // id is sent as given; nothing here checks it.
        httpParams.put("id", id);
        httpParams.put("token", SpUtils.getToken());
        postRequest(Urls.getUserInfo, null, httpParams, UserGuideDetailsResult.class, callback);
    }

    //获取未读信息
    public void getUnreadInfo(Bean01Callback<UnreadInfoResult> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getUnreadNum");
        httpParams.put("token", SpUtils.getToken());
        postRequest(Urls.getUserInfo, null, httpParams, UnreadInfoResult.class, callback);
    }


    //单个图片上传
    public void getUploadPictures(String imgPath, Bean01Callback<UploadPicturesResult> callback) {
        HttpParams httpParams = new HttpParams();
        // The path goes out as an ordinary string parameter under img, and this request carries no
        // token.
        httpParams.put("api_name", "uploadPic");
        httpParams.put("img", imgPath);
        postRequest(Urls.getUserInfo, null, httpParams, UploadPicturesResult.class, callback);
    }


    // 多个图片上传
    public Observable<UploadPicMulResult> uploadPicMul(List<File> files) {
        HttpParams params = new HttpParams();
        params.put("api_name", "uploadPicMul");
        // Adds each file as a part under the same name img[], which makes OkGo send the post as
        // multipart.
        params.putFileParams("img[]", files);
        // Goes to the getUploadPictures endpoint, whereas the single upload above posts to
        // getUserInfo.
        return mOkGoWrapper.rxPostBean01(Urls.getUploadPictures, params, UploadPicMulResult.class);
    }


    //意见反馈
    public Observable<BaseBean> feedback(String content, String list) {
        HttpParams params = new HttpParams();
        params.put("api_name", "feedback");
        params.put("content", content);
        // list is sent as one string value under img; it is not split or checked here.
        params.put("img", list);
        params.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01(Urls.getUserInfo, params, BaseBean.class);
    }


    // 返还电池
    public Observable<BaseBean> fanhuangDianchi(String orderNo, int rebackType, String logisticsNumber, String logisticsImg,String logisticsName) {
        // Uses the same api_name and Money endpoint as sureDianchiFanh, but also sends
        // logistics_name and parses the reply as BaseBean through rxPostBean01.
        HttpParams params = new HttpParams();
        params.put("api_name", "cfmRebackBattery");
        params.put("token", SpUtils.getToken());
        params.put("order_no", orderNo);
        params.put("reback_type", rebackType);
        params.put("logistics_number", logisticsNumber);
        params.put("logistics_img", logisticsImg);
        params.put("logistics_name", logisticsName);
        return mOkGoWrapper.rxPostBean01(Urls.BASE_URL + "/wxsite/Money/api", params, BaseBean.class);
    }

    // 填写退货物流信息
    public Observable<BaseBean> TianxieTuihuod(String orderNo, String goodsId, String logisticsName, String logisticsNumber, String logisticsImg) {
        // Same Money endpoint as the battery return, with the action returnExpreeInfo and a
        // goods_id in place of reback_type.
        HttpParams params = new HttpParams();
        params.put("api_name", "returnExpreeInfo");
        params.put("token", SpUtils.getToken());
        params.put("order_no", orderNo);
        params.put("goods_id", goodsId);
        params.put("logistics_name", logisticsName);
        params.put("logistics_number", logisticsNumber);
        params.put("logistics_img", logisticsImg);
        return mOkGoWrapper.rxPostBean01(Urls.BASE_URL + "/wxsite/Money/api", params, BaseBean.class);
    }


    //确认寄回电池
    public Observable<Object> sureDianchiFanh(String orderNo, int rebackType, String logisticsNumber, String logisticsImg) {
        HttpParams params = new HttpParams();
        params.put("api_name", "cfmRebackBattery");
        params.put("token", SpUtils.getToken());
        params.put("order_no", orderNo);
        params.put("reback_type", rebackType);
        params.put("logistics_number", logisticsNumber);
        params.put("logistics_img", logisticsImg);

        // rxPost with MySimpleConvert returns the reply in whatever form that converter builds for
        // the given type, not as a BaseBean; the anonymous TypeToken subclass is Gson's way of
        // capturing a type, here just Object.
        return mOkGoWrapper.rxPost(Urls.BASE_URL + "/wxsite/Money/api", params, new MySimpleConvert<Object>(new TypeToken<Object>() {
        }.getType()));
    }


    //提交商品评论
    public Observable<BaseBean> commentSubmit(String content, String goods_id, int score, String imgs) {
        HttpParams params = new HttpParams();
        params.put("api_name", "commentSubmit");
        params.put("order_no", goods_id);
        params.put("score", score);
        params.put("imgs", imgs);
        params.put("content", content);
        params.put("token", SpUtils.getToken());
        // The only request here that posts to the Order endpoint.
        return mOkGoWrapper.rxPostBean01(Urls.BASE_URL + "/wxsite/Order/api", params, BaseBean.class);
    }


    //获取邀请链接
    public Observable<MyInviteResult> myInvite() {
        HttpParams params = new HttpParams();
        params.put("api_name", "myInvite");
        params.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01(Urls.getUserInfo, params, MyInviteResult.class);
    }

    //获取邀请列表
    public Observable<MyInviteListBean> myInviteList() {
        // Like myInvite, sends only api_name and token to the user endpoint; the two differ in
        // action name and result type.
        HttpParams params = new HttpParams();
        params.put("api_name", "myInviteList");
        params.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01(Urls.getUserInfo, params, MyInviteListBean.class);
    }

    private static class InstanceHolder {
        private static final MNet sInstance = new MNet();
    }
}
