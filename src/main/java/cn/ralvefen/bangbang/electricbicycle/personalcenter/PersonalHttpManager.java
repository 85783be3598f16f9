/*
 * Builds and sends the app's personal-centre server requests: orders and returns, batteries,
 * vehicles and their members, addresses, wallet, points, bank cards, messages, payments and static
 * pages. Callers reach the single instance through get(), which holds one shared OkGoWrapper. Each
 * method creates a fresh HttpParams whose api_name picks the server action, usually adds the token
 * read from SpUtils, adds its own fields, and posts to one of several api paths. The response
 * becomes the declared type either through a MySimpleConvert built from a Gson TypeToken or
 * through rxPostBean01 with a class. The result is returned as an RxJava Observable, and no
 * per-call state is kept, so nothing here enforces an order between calls.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter;

import cn.ralvefen.bangbang.electricbicycle.base.http.MySimpleConvert;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.BikeMemberBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.EvaluateListBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.GetTuihuoaddBean2;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.UnlockingBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.ALiPayBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AliPayAuthBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.BindListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.CashWithDrawal;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DIanchiDdBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiGetYoujiBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiddXqBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.IsBindingBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBalanceDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBanLinBiBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBankCardBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean2;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyElectricVehicleBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyIntegralBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyIntegralDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.PlatformOrderBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.PlatformOrderDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.ShoppingOrderBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.ShoppingOrderDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.WeChatPayBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.AboutUsResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.InfoCenterResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.StagePactResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UnreadInfoResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UploadPicturesResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UserGuideDetailsResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UserGuideListResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.VersionResult;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.ZulingResult;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class PersonalHttpManager {


    /**
     * Set once in the constructor and then only read, so every request method posts through the
     * same wrapper object.
     */
    private final OkGoWrapper mOkGoWrapper;


    /**
     * Private so that the holder class below is the only place an instance is created.
     */
    private PersonalHttpManager() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * The first call loads PersonalHttpManagerHolder, which runs its static initializer; later
     * calls return that same object.
     */
    public static PersonalHttpManager get() {
        return PersonalHttpManagerHolder.instance;
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class once, on first access, under
     * class-init locking, so concurrent first callers of get() all see one instance without
     * explicit synchronization.
     */
    static class PersonalHttpManagerHolder {
        static final PersonalHttpManager instance = new PersonalHttpManager();
    }

    /**
     * 获取平台订单详情
     * carOrderDetail
     */
    public Observable<PlatformOrderDetailBean> getPlatformOrderDetail(String orderId) {
        // Sends carOrderDetail to the Money path with the caller's orderId under order_no. The
        // anonymous TypeToken subclass keeps the full type PlatformOrderDetailBean at runtime so
        // MySimpleConvert knows what to deserialize into.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "carOrderDetail");
        // The token is read when this method runs, not when the Observable is subscribed, so a
        // token changed later is not picked up by an Observable built earlier.
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<PlatformOrderDetailBean>(new TypeToken<PlatformOrderDetailBean>() {
        }.getType()));

    }


    /**
     * 获取电池订单详情
     * batteryOrderDetail
     */
    public Observable<DianchiddXqBean> getDianchiOrderDetail(String orderId) {
        // Same request shape as getPlatformOrderDetail, but with api_name batteryOrderDetail and
        // the result parsed as DianchiddXqBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "batteryOrderDetail");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<DianchiddXqBean>(new TypeToken<DianchiddXqBean>() {
        }.getType()));

    }


    /**
     * 获取电池订单邮寄详细
     * rebackBattery
     */
    public Observable<DianchiGetYoujiBean> getDianchiYoujiDetail(String orderId) {
        // Sends rebackBattery for one order_no and parses DianchiGetYoujiBean. sureDianchiFanh
        // later submits cfmRebackBattery under the same order_no key.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "rebackBattery");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<DianchiGetYoujiBean>(new TypeToken<DianchiGetYoujiBean>() {
        }.getType()));

    }


    /**
     * 商城订单详情
     * platformOrderDetail
     */
    public Observable<ShoppingOrderDetailBean> getShoppingOrderDetail(String orderId) {
        // Detail call for the orders listed by loadShoppingOrderList (platformOrderList). It takes
        // the same order_no key and parses ShoppingOrderDetailBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "platformOrderDetail");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<ShoppingOrderDetailBean>(new TypeToken<ShoppingOrderDetailBean>() {
        }.getType()));

    }


    /**
     * 商城订单退货，获取退货地址
     * returnAddress
     */
    public Observable<GetTuihuoaddBean2> getTuihuoADD(String orderId, String goodsid) {
        // Identifies the item by both order_no and goods_id, the same pair returnGoodshttp sends.
        // Conversion goes through rxPostBean01 with GetTuihuoaddBean2.class rather than a
        // TypeToken-built converter.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "returnAddress");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        httpParams.put("goods_id", goodsid);
        return mOkGoWrapper.rxPostBean01("https://app-server.example/wxsite/Money/api", httpParams, GetTuihuoaddBean2.class);

    }


    /**
     * 买产品，产品订单列表，确认收货
     * cfmAcceptForCar
     */
    public Observable<Object> sureGitCar(String orderId) {
        // Sends cfmAcceptForCar for one order_no. The result is typed Object, so callers get no
        // specific bean and act only on the emitted value or the error.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "cfmAcceptForCar");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 商城订单，确认收货
     */
    public Observable<Object> sureGitShoppingCar(String orderId) {
        // Differs from sureGitCar only in api_name cfmAcceptForGoods; the params and Object result
        // are the same.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "cfmAcceptForGoods");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }


    /**
     * 商城订单，退货申请
     */
    public Observable<Object> returnGoodshttp(String orderId, String goodsId) {
        // Sends returnGoods with order_no and goods_id, so a return names both the order and the
        // goods inside it.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "returnGoods");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        httpParams.put("goods_id", goodsId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 商城订单，取消退货申请
     */
    public Observable<Object> qxreturnGoodshttp(String orderId, String goodsId) {
        // Mirror of returnGoodshttp with identical keys; only api_name cancelReturnGoods differs,
        // so both must be sent the same order_no and goods_id pair.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "cancelReturnGoods");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", orderId);
        httpParams.put("goods_id", goodsId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 电池列表，确认收货
     * cfmAcceptForBattery
     */
    public Observable<Object> sureDianchi(String deleteOrderId) {
        // The deleteOrderId argument is sent as order_no, the same key the battery detail calls
        // use.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "cfmAcceptForBattery");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", deleteOrderId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));
    }


    /**
     * 归还电池
     * cfmRebackBattery
     */
    public Observable<Object> sureDianchiFanh(String deletePid, int logistics, String storeId, String sn, String pic) {
        // Sends cfmRebackBattery; the fields after reback_type depend on the logistics value
        // passed in.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "cfmRebackBattery");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("order_no", deletePid);
        // reback_type carries the raw int, so the server sees the same value used for the branch
        // below.
        httpParams.put("reback_type", logistics);
        // Only the value 1 sends shop_id, and then sn and pic are dropped. Any other value, for
        // example 2, sends logistics_number=sn and logistics_img=pic, and storeId is dropped.
        if (logistics == 1) {
            httpParams.put("shop_id", storeId);
        } else {
            httpParams.put("logistics_number", sn);
            httpParams.put("logistics_img", pic);
        }
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));
    }


    /**
     * 获取平台订单列表
     * carOrderList
     */
    public Observable<List<PlatformOrderBean>> loadElectricOrderList(int currentPage, int pageSize, String flag) {
        // Sends carOrderList with page and pagesize from the caller (for example page 2, pageSize
        // 10). The flag string goes out under news_id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "carOrderList");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("news_id", flag);
        httpParams.put("pagesize", pageSize);

        // List<PlatformOrderBean>.class cannot be written, so the anonymous TypeToken subclass
        // records the element type for Gson.
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<List<PlatformOrderBean>>(new TypeToken<List<PlatformOrderBean>>() {
        }.getType()));

    }

    /**
     * 商品评论列表接口
     * goodsCommentList
     */
    public Observable<List<EvaluateListBean>> getCarEvaluateList(int currentPage, String id, String type) {
        // Sends goodsCommentList to the Goods path, the only method here using that path. pagesize
        // is fixed at 10 whatever the caller's page is, and goods_id and goods_type come from id
        // and type.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "goodsCommentList");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("pagesize", 10);
        httpParams.put("goods_id", id);
        httpParams.put("goods_type", type);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Goods/api", httpParams, new MySimpleConvert<List<EvaluateListBean>>(new TypeToken<List<EvaluateListBean>>() {
        }.getType()));

    }

    /**
     * 获取商城订单列表
     * platformOrderList
     */
    public Observable<List<ShoppingOrderBean>> loadShoppingOrderList(int currentPage, int pageSize, int orderType) {
        // The int orderType is sent as status, with caller-chosen page and pagesize.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "platformOrderList");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("status", orderType);
        httpParams.put("pagesize", pageSize);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<List<ShoppingOrderBean>>(new TypeToken<List<ShoppingOrderBean>>() {
        }.getType()));
    }

    /**
     * 获取电池订单列表
     * batteryOrderList
     */
    public Observable<List<DIanchiDdBean>> loadDianchiList(int currentPage, int pageSize, int orderType) {
        // Same keys as loadShoppingOrderList (page, status, pagesize), with api_name
        // batteryOrderList and elements parsed as DIanchiDdBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "batteryOrderList");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("status", orderType);
        httpParams.put("pagesize", pageSize);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<List<DIanchiDdBean>>(new TypeToken<List<DIanchiDdBean>>() {
        }.getType()));

    }


    /**
     * 获取我的电驴列表
     * userDevice
     */
    public Observable<List<MyElectricVehicleBean>> getMyElectricVahicleList(int currentPage, int pageSize, String flag) {
        // Sends userDevice to the Device path, paged like the order lists. The flag goes out under
        // news_id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "userDevice");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("pagesize", pageSize);
        httpParams.put("news_id", flag);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<List<MyElectricVehicleBean>>(new TypeToken<List<MyElectricVehicleBean>>() {
        }.getType()));
    }

    /**
     * 获取关于我们
     * about
     */
    public Observable<AboutUsResult> getAboutUs() {
        // Sends only about and the token, parsed via rxPostBean01 with AboutUsResult.class.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "about");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://app-server.example/wxsite/User/api", httpParams, AboutUsResult.class);
    }


    /**
     * 获取分期协议
     * stage_pact
     */
    public Observable<StagePactResult> getStage() {
        // Sends stage_pact on the User path, with the same shape as getAboutUs and StagePactResult
        // as the class.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "stage_pact");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://app-server.example/wxsite/User/api", httpParams, StagePactResult.class);
    }

    /**
     * 获取租赁协议
     * rent_pact
     */
    public Observable<ZulingResult> getzulinXieyi() {
        // Sends rent_pact with the same shape, parsed into ZulingResult.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "rent_pact");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://app-server.example/wxsite/User/api", httpParams, ZulingResult.class);
    }

    //    获取客户端版本信息
    public Observable<VersionResult> getVersions() {
        // Sends version with only the token, via rxPostBean01 into VersionResult.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "version");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://app-server.example/wxsite/User/api", httpParams, VersionResult.class);
    }

    //    获取新手指南列表
    public Observable<UserGuideListResult> getUserGuideList() {
        // No paging arguments are accepted: page "1" and pagesize "10" are always sent, so only
        // that first page is requested from here.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getUserGuideList");
        httpParams.put("page", "1");
        httpParams.put("pagesize", "10");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/User/api", httpParams, new MySimpleConvert<UserGuideListResult>(new TypeToken<UserGuideListResult>() {
        }.getType()));
    }

    //    获取用户指南详情
    public Observable<UserGuideDetailsResult> getUserGuideDetails(String id) {
        // Sends getUserGuideById with the caller's id, usually taken from an entry of
        // getUserGuideList.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getUserGuideById");
        httpParams.put("id", id);
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/User/api", httpParams, new MySimpleConvert<UserGuideDetailsResult>(new TypeToken<UserGuideDetailsResult>() {
        }.getType()));
    }

    //    获取未读信息数量
    public Observable<UnreadInfoResult> getUnreadInfo() {
        // Sends getUnreadNum with only the token and parses UnreadInfoResult.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getUnreadNum");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/User/api", httpParams, new MySimpleConvert<UnreadInfoResult>(new TypeToken<UnreadInfoResult>() {
        }.getType()));
    }

    /**
     * 绑定电驴
     * car_binding
     */
    public Observable<Object> bindElectricVahicle(String macNO) {
        // Sends car_binding with the device's macNO under macno; the result is kept as a plain
        // Object.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "car_binding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macNO);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<Object>(new TypeToken<Object>() {
        }.getType()));
    }


    /**
     * 判断是否绑定电驴
     * is_binding
     */
    public Observable<IsBindingBean> isBindingElectricVahicle(String macNO) {
        // Takes the same macno as bindElectricVahicle, but with api_name is_binding, and parses
        // IsBindingBean instead of Object.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "is_binding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macNO);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<IsBindingBean>(new TypeToken<IsBindingBean>() {
        }.getType()));
    }


    /**
     * 绑定电池
     */
    public Observable<Object> bindDianchi(String macNO) {
        // Battery counterpart of bindElectricVahicle: batteryBinding with macno on the Device
        // path.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "batteryBinding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macNO);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<Object>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 解绑电池
     */
    public Observable<Object> unbindDianchi(String macNO) {
        // Same macno key as bindDianchi; only api_name unBindingBattery differs.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "unBindingBattery");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macNO);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<Object>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 获取信息列表
     */
    public Observable<List<InfoCenterResult>> getInfoCenterResult(int currentPage, int pageSize) {
        // Sends userNews to the Device path with caller-chosen page and pagesize, parsing a list
        // of InfoCenterResult.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "userNews");
        httpParams.put("page", currentPage);
        httpParams.put("pagesize", pageSize);
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<List<InfoCenterResult>>(new TypeToken<List<InfoCenterResult>>() {
        }.getType()));

    }


    /**
     * 上传图片
     */
    public Observable<UploadPicturesResult> getUploadPictures(String imagePath) {
        // Sends uploadPic to the Base path. This is the only request here without a token field;
        // it carries just api_name and the image.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "uploadPic");
        // Putting a File in HttpParams adds it as a file part instead of a text field. new File
        // throws NullPointerException if imagePath is null.
        httpParams.put("img", new File(imagePath));
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Base/api", httpParams, new MySimpleConvert<UploadPicturesResult>(new TypeToken<UploadPicturesResult>() {
        }.getType()));

    }


    //    修改个人资料
    public Observable<Object> getReviseMyDataResult(String field, String fieldContent) {
        // Sends changeCenter as one generic field name and value pair, so changing two profile
        // fields takes two calls.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "changeCenter");
        httpParams.put("field", field);
        httpParams.put("field_content", fieldContent);
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/User/api", httpParams, new MySimpleConvert<Object>(new TypeToken<Object>() {
        }.getType()));
    }


    /**
     * 获取解锁记录列表
     */
    public Observable<UnlockingBean> getUnlockList(int currentPage, String deviceId) {
        // Sends unlock_log for one device_id with pagesize fixed at 10. It is parsed via
        // rxPostBean01 into UnlockingBean, one object rather than a list.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "unlock_log");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("device_id", deviceId);
        httpParams.put("pagesize", 10);
        return mOkGoWrapper.rxPostBean01("https://app-server.example/Wxsite/Device/api", httpParams, UnlockingBean.class);

    }

    /**
     * 获取我的电驴成员列表
     */
    public Observable<List<BikeMemberBean>> getBikeMemberList(String deviceId) {
        // Sends member for one device_id, without page or pagesize, so the whole member list comes
        // in one response.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "member");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("device_id", deviceId);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<List<BikeMemberBean>>(new TypeToken<List<BikeMemberBean>>() {
        }.getType()));

    }

    /**
     * 获取申请绑定列表
     */
    public Observable<BindListBean> loadBindList(int currentPage, String id, String flag) {
        // Sends carBinding: id goes out as device_id, flag as news_id, and pagesize is fixed at
        // 10. It is parsed via rxPostBean01 into BindListBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "carBinding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("news_id", flag);
        httpParams.put("device_id", id);
        httpParams.put("pagesize", 10);
        return mOkGoWrapper.rxPostBean01("https://app-server.example/Wxsite/Device/api", httpParams, BindListBean.class);


    }

    /**
     * 点击申请绑定按钮
     */
    public Observable<Object> applyBind(String deleteUid, String type) {
        // Sends api_name isBinding, which is a different action from is_binding used by
        // isBindingElectricVahicle. It carries id and type from the caller.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "isBinding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", deleteUid);
        httpParams.put("type", type);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }


    /**
     * 删除我的电驴成员
     */
    public Observable<Object> deleteElectricVehicleMember(String deleteUid) {
        // Sends memberDel with the member's deleteUid under id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "memberDel");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", deleteUid);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }


    /**
     * 获取我的地址列表
     */
    public Observable<List<AddressBean>> loadAddressList(int currentPage, int pageSize) {
        // Sends deliveryAddressList on the lowercase user path with caller-chosen page and
        // pagesize.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "deliveryAddressList");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("pagesize", pageSize);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<List<AddressBean>>(new TypeToken<List<AddressBean>>() {
        }.getType()));

    }


    /**
     * 增加，编辑收货地址
     * operateDlyAddress
     */
    public Observable<Object> addOrEditAddress(String addressType, String phoneNum, String receiverName, String detailAddress, String provinceName, String cityName, String zoneName, String itemId, String isDefaultAddress, String postCode) {
        // One action, operateDlyAddress, serves both add and edit, with the caller's addressType
        // sent as type. id and is_default are sent on every call, as strings exactly as given.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "operateDlyAddress");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("type", addressType);
        httpParams.put("mobile", phoneNum);
        httpParams.put("name", receiverName);
        httpParams.put("address", detailAddress);
        httpParams.put("province", provinceName);
        httpParams.put("city", cityName);
        httpParams.put("area", zoneName);
        httpParams.put("id", itemId);
        httpParams.put("is_default", isDefaultAddress);
        httpParams.put("post_code", postCode);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }


    /**
     * 删除收货地址
     */
    public Observable<Object> deleteAddress(String itemId) {
        // Sends DelDlyAddress with the address itemId under id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "DelDlyAddress");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", itemId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 获取我的余额
     */
    public Observable<MyBlanceBean> getBlanceInfo() {
        // Sends getWalletInfo through a TypeToken-built converter into MyBlanceBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getWalletInfo");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<MyBlanceBean>(new TypeToken<MyBlanceBean>() {
        }.getType()));

    }

    /**
     * 获取我的余额2
     */
    public Observable<MyBlanceBean2> getBlanceInfo2() {
        // Same api_name getWalletInfo as getBlanceInfo, but parsed via rxPostBean01 into
        // MyBlanceBean2, so one server action backs two result types.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getWalletInfo");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://app-server.example/wxsite/user/api", httpParams, MyBlanceBean2.class);
    }

    /**
     * 获取积分列表
     */
    public Observable<List<MyIntegralDetailBean>> loadIntegralList(int currentPage, int pageSize) {
        // Sends integralLog with caller-chosen page and pagesize, parsing a list of
        // MyIntegralDetailBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "integralLog");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("pagesize", pageSize);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<List<MyIntegralDetailBean>>(new TypeToken<List<MyIntegralDetailBean>>() {
        }.getType()));

    }


    /**
     * 获取我的积分信息
     */
    public Observable<MyIntegralBean> loadMyIntegral() {
        // Sends myIntegral with only the token, parsing MyIntegralBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "myIntegral");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<MyIntegralBean>(new TypeToken<MyIntegralBean>() {
        }.getType()));

    }


    /**
     * 兑换积分
     */
    public Observable<Object> exchangeIntegral(String integral) {
        // Sends integralChangeBlb to the Money path; the integral argument goes out under the key
        // id, not under a points field.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "integralChangeBlb");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", integral);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Money/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 获取提现信息
     */
    public Observable<CashWithDrawal> loadWithdrawData() {
        // Sends withdraw to the Withdrawal path with only the token, parsing CashWithDrawal.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "withdraw");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Withdrawal/api", httpParams, new MySimpleConvert<CashWithDrawal>(new TypeToken<CashWithDrawal>() {
        }.getType()));

    }

    /**
     * 提交提现申请
     */
    public Observable<Object> cashWithdraw(String pendMoney, String actualMoney, String type, String cardId) {
        // Sends cashWithdraw with both amounts as the caller's strings; nothing here parses or
        // compares pend_money and actual_money. card_id names the target card.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "cashWithdraw");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("pend_money", pendMoney);
        httpParams.put("actual_money", actualMoney);
        httpParams.put("type", type);
        httpParams.put("card_id", cardId);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Withdrawal/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 充值
     */
    public Observable<WeChatPayBean> recharge(String money, String type) {
        // Sends recharge to the Withdrawal path; the response is parsed as WeChatPayBean whatever
        // type is passed.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "recharge");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("money", money);
        httpParams.put("type", type);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Withdrawal/api", httpParams, new MySimpleConvert<>(new TypeToken<WeChatPayBean>() {
        }.getType()));

    }


    /**
     * 获取我的银行卡列表
     */
    public Observable<List<MyBankCardBean>> loadMyBanckCardList() {
        // Requests page 1 with pagesize 999 in one call, so this list never pages.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "bankCardList");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", 1);
        httpParams.put("pagesize", 999);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<List<MyBankCardBean>>(new TypeToken<List<MyBankCardBean>>() {
        }.getType()));

    }


    /**
     * 删除银行卡
     */
    public Observable<Object> delBankCar(String id) {
        // Sends delBankCard with the card id under id; the method exposes the result only as
        // Object.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "delBankCard");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", id);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<>(new TypeToken<List<MyBankCardBean>>() {
        }.getType()));

    }

    /**
     * 删除信息
     */
    public Observable<Object> delXiaoxi(String id) {
        // Sends newsDel to the device path with the message id under id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "newsDel");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", id);
        return mOkGoWrapper.rxPost("https://app-server.example//wxsite/device/api", httpParams, new MySimpleConvert<>(new TypeToken<List<MyBankCardBean>>() {
        }.getType()));

    }

    /**
     * 添加或编辑银行卡
     */
    public Observable<Object> addOrEditBanckCard(String bankNum, String bankType, String bankAccount, String bankName, String bankOpenerName, String bankPhone, String itemId) {
        // Sends operateBankCard for both add and edit. bankAccount goes out as branch,
        // bankOpenerName as w_name, and itemId as id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "operateBankCard");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("bank_no", bankNum);
        httpParams.put("type", bankType);
        httpParams.put("branch", bankAccount);
        httpParams.put("bank_name", bankName);
        httpParams.put("w_name", bankOpenerName);
        httpParams.put("phone", bankPhone);
        httpParams.put("id", itemId);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }


    /**
     * 获取余额记录列表
     */
    public Observable<List<MyBalanceDetailBean>> getBalanceDetailList(int currentPage, int pageSize) {
        // Sends myMoneyLog with caller-chosen page and pagesize, parsing a list of
        // MyBalanceDetailBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "myMoneyLog");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", currentPage);
        httpParams.put("pagesize", pageSize);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<List<MyBalanceDetailBean>>(new TypeToken<List<MyBalanceDetailBean>>() {
        }.getType()));

    }

    /**
     * Sends myblb with only the token to the user path and parses MyBanLinBiBean;
     * exchangeIntegral's integralChangeBlb uses the same blb abbreviation.
     */
    public Observable<MyBanLinBiBean> getMyBanLinBi() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "myblb");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/user/api", httpParams, new MySimpleConvert<MyBanLinBiBean>(new TypeToken<MyBanLinBiBean>() {
        }.getType()));
    }

    /**
     * 获取微信支付调取信息
     */
    public Observable<WeChatPayBean> getweChatPayParams(String tradeNo, String money) {
        // Sends wxpay to the Order path with trade_no and money as given, returning the same
        // WeChatPayBean type that recharge uses.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "wxpay");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("trade_no", tradeNo);
        httpParams.put("money", money);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Order/api", httpParams, new MySimpleConvert<>(new TypeToken<WeChatPayBean>() {
        }.getType()));
    }


    /**
     * 获取支付宝调取信息
     */
    public Observable<ALiPayBean> getAliPayParams(String tradeNo, String money) {
        // Same trade_no and money keys as getweChatPayParams, with api_name alipay, parsed as
        // ALiPayBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "alipay");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("trade_no", tradeNo);
        httpParams.put("money", money);
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Order/api", httpParams, new MySimpleConvert<>(new TypeToken<ALiPayBean>() {
        }.getType()));
    }

    /**
     * 设置默认骑行电动车
     */
    public Observable<Object> setDefaultBike(String itemId) {
        // Sends setDefault to the Device path with the vehicle itemId under id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "setDefault");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", itemId);
        return mOkGoWrapper.rxPost("https://app-server.example/Wxsite/Device/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));

    }

    /**
     * 我的余额支付
     */
    public Observable<Object> payByBalance(String tradeNo, String orderType) {
        // Third payment route beside wxpay and alipay: moneyPay on the same Order path, with the
        // same trade_no key plus order_type from the caller.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "moneyPay");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("trade_no", tradeNo);
        httpParams.put("order_type", orderType);

        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Order/api", httpParams, new MySimpleConvert<>(new TypeToken<Object>() {
        }.getType()));
    }

    //获取支付宝授权登录信息
    public Observable<AliPayAuthBean> getAutoInfo() {
        // Sends getAliLoginParams to the Base path with only the token, parsing AliPayAuthBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getAliLoginParams");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://app-server.example/wxsite/Base/api", httpParams, new MySimpleConvert<>(new TypeToken<AliPayAuthBean>() {
        }.getType()));

    }
}
