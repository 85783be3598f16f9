/*
 * Builds and sends requests to a back end for goods, carts, orders, batteries, devices, prizes and
 * chat rooms. Each request method creates a fresh HttpParams, puts an api_name that selects the
 * server operation, adds its own arguments and, in most cases, the stored login token. It then
 * posts to one of several endpoint paths through the single OkGoWrapper held by the Http
 * singleton. Most methods pass a bean class to rxPostBean01, while the ry-endpoint chat calls and
 * sign pass a MySimpleConvert built from a Gson TypeToken to rxPost, which lets them ask for
 * generic results such as a List of beans. Nothing is stored between calls, so the methods can run
 * in any order; only the wrapper and the token store are shared.
 */
package cn.ralvefen.bangbang.electricbicycle;

import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.base.http.MySimpleConvert;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.ContactsBean;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.GroupMemerDetailBean;
import cn.ralvefen.bangbang.electricbicycle.chat.bean.NewFriendBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.BannerBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.BlbDecBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CarPayTypeBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CartBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateOrderBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreatePlatformOrderBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateShopBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.DetailsByCarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.DetailsByGoodsBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.FriendDetailBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GetZhongjBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsTypeBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GuigeBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.HomeSearshBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.IndexBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.MineUseCarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NavBarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NewCartBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NewHomeGoodsBeam;
import cn.ralvefen.bangbang.electricbicycle.home.bean.PlatformIndexBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.SearchBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.SearchNotFriend;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.SignDetailBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ZhongjianXqBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.BikeDetailBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.CarOrderDetailsBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.CheckOwnerResultBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.GetSaomdcDetailBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MaintainBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MineCarListBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchiDeatilBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchiXufjlBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchilistBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.RequestBindBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ShangpingQingdBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ZhongjMingdBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiCSBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiQixianBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiShangcBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyjiangpingListBean;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.util.List;

/**
 * 请求后台数据
 */
public class Http {
    /**
     * The one transport every request goes through. It is final and set only in the private
     * constructor, so all callers of get() share this instance.
     */
    private final OkGoWrapper mOkGoWrapper;

    /**
     * Initialization-on-demand holder: the JVM initializes this nested class, and so constructs
     * the Http, only when get() first reads instance. Because class initialization is serialized
     * by the JVM, concurrent first calls still see one object.
     */
    static class LoginHttpManagerHolder {
        static final Http instance = new Http();
    }

    /**
     * The constructor is private, so this is the only way for other code to obtain an Http;
     * repeated calls return the same object.
     */
    public static Http get() {
        return LoginHttpManagerHolder.instance;
    }

    private Http() {
        // Fetches the wrapper once; replacing this call changes the transport used by every
        // request method in the class.
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * 获取token
     *
     * @return token
     */
    private String getToken() {
        // Only delegates to SpUtils.getToken(), so methods calling getToken() and those calling
        // SpUtils.getToken() directly send the same value. The token is read while each request is
        // being built, so a token saved after login is used from the next call on.
        return SpUtils.getToken();
    }

    /**
     * 首页轮播
     *
     * @return /
     */
    public Observable<BannerBean> indexBanner() {
        HttpParams httpParams = new HttpParams();
        // No token and no other arguments are sent; on the Goods endpoint this request is told
        // apart by api_name alone, so the string must match the server's operation name exactly.
        httpParams.put("api_name", "indexBanner");
        // The bean class passed last decides what type the emitted value is parsed into; here it
        // is BannerBean.
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, BannerBean.class);
    }


    /**
     * 首页
     *
     * @return /
     */

    public Observable<IndexBean> index(int page, int pageSize, String searchName, String carTypeId, String sort) {
        HttpParams httpParams = new HttpParams();
        // Sends no token. The key here is camel-case pageSize, while platformIndex and shopList
        // use lower-case pagesize; search_name, car_type_id and sort are forwarded unchanged, with
        // no checks in this method.
        httpParams.put("api_name", "index");
        httpParams.put("page", page);
        httpParams.put("pageSize", pageSize);
        httpParams.put("search_name", searchName);
        httpParams.put("car_type_id", carTypeId);
        httpParams.put("sort", sort);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, IndexBean.class);
    }

    //电池列表
    public Observable<DianchiShangcBean> getdianchiindex(int page, int pageSize) {
        HttpParams httpParams = new HttpParams();
        // Paged battery listing on the Goods endpoint; unlike index, it adds the stored token next
        // to page and pageSize.
        httpParams.put("api_name", "batteryIndex");
        httpParams.put("page", page);
        httpParams.put("pageSize", pageSize);
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, DianchiShangcBean.class);
    }


    //电池详情
    public Observable<DianchiDetailBean> getdianchiDetail(int id) {
        HttpParams httpParams = new HttpParams();
        // Takes a numeric id. getdianchicsDetail sends the same id to the same endpoint and
        // differs only in api_name and result bean.
        httpParams.put("api_name", "detailsByBattery");
        httpParams.put("id", id);
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, DianchiDetailBean.class);
    }

    //我的奖品列表
    public Observable<MyjiangpingListBean> getMyjiangping(int news_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "prizeList");
        httpParams.put("token", SpUtils.getToken());
        // news_id is sent only when it is positive. For example, 0 or -1 leaves the key out
        // entirely, while 15 sends news_id=15.
        if (news_id > 0) {
            httpParams.put("news_id", news_id);
        }
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/User/api", httpParams, MyjiangpingListBean.class);
    }

    //获取租电计划
    public Observable<DianchiQixianBean> getdianchiQixian(int batteryid) {
        HttpParams httpParams = new HttpParams();
        // The battery id goes under battery_id rather than id, and the request targets the Order
        // endpoint instead of Goods, where the other battery reads in this group go.
        httpParams.put("api_name", "getRentPlan");
        httpParams.put("battery_id", batteryid);
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, DianchiQixianBean.class);
    }

    //电池详情参数
    public Observable<DianchiCSBean> getdianchicsDetail(int id) {
        HttpParams httpParams = new HttpParams();
        // Same id, token and endpoint as getdianchiDetail; only the parameterbattery operation
        // name and the DianchiCSBean result differ.
        httpParams.put("api_name", "parameterbattery");
        httpParams.put("id", id);
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, DianchiCSBean.class);
    }

    //检查中奖
    public Observable<GetZhongjBean> getZhongj() {
        HttpParams httpParams = new HttpParams();
        // Sends only the token, so the answer depends entirely on which user the stored token
        // belongs to.
        httpParams.put("api_name", "checkPrize");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/User/api", httpParams, GetZhongjBean.class);
    }

    //获取中奖详情
    public Observable<ZhongjianXqBean> getZhongjDetail(int id) {
        HttpParams httpParams = new HttpParams();
        // Looks up one prize record by its int id on the User endpoint and parses the reply into
        // ZhongjianXqBean.
        httpParams.put("api_name", "prizeInfo");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", id);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/User/api", httpParams, ZhongjianXqBean.class);
    }

    //领取中奖信息
    public Observable<BaseBean> Lingquzj(int id, int prize_id, int address_id) {
        HttpParams httpParams = new HttpParams();
        // The three ids go out as separate int fields. The reply is parsed only as a BaseBean, so
        // callers get the generic outcome and no prize data.
        httpParams.put("api_name", "prizeSumbit");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", id);
        httpParams.put("prize_id", prize_id);
        httpParams.put("address_id", address_id);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/User/api", httpParams, BaseBean.class);
    }

    /**
     * 首页搜索
     *
     * @param page
     * @param search_name
     */
    public Observable<HomeSearshBean> homeSearsh(int page, String search_name) {
        HttpParams httpParams = new HttpParams();
        // The page size is fixed at 10, so callers choose only the page number; for example, page
        // 3 asks for the third block of ten. This call posts to a lower-case goods path.
        httpParams.put("api_name", "goodsSearch");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", page);
        httpParams.put("pageSize", 10);
        httpParams.put("search_name", search_name);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/goods/api", httpParams, HomeSearshBean.class);
    }


    /**
     * 车商品详情
     *
     * @param id
     */
    public Observable<DetailsByCarBean> detailsByCar(String id) {
        HttpParams httpParams = new HttpParams();
        // Unlike the battery calls, this id is a String; it goes under id with the token, and the
        // reply becomes DetailsByCarBean.
        httpParams.put("api_name", "detailsByCar");
        httpParams.put("id", id);
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, DetailsByCarBean.class);
    }

    /**
     * 车商品规格
     *
     * @param goods_id
     */
    public Observable<GuigeBean> detailsByCarGuige(String goods_id, int goods_type) {
        HttpParams httpParams = new HttpParams();
        // goods_type is sent alongside goods_id, so the single getGoodsSpec operation serves
        // different kinds of goods; the int is always included.
        httpParams.put("api_name", "getGoodsSpec");
        httpParams.put("goods_id", goods_id);
        httpParams.put("token", getToken());
        httpParams.put("goods_type", goods_type);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, GuigeBean.class);
    }

    //查找门店
    public Observable<ShopListBean> getcheckShop(String id) {
        HttpParams httpParams = new HttpParams();
        // Returns the same ShopListBean type as shopList, but it is looked up by a single id on
        // the Order endpoint instead of by search text and position.
        httpParams.put("api_name", "checkShop");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", id);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, ShopListBean.class);
    }

    /**
     * 商品详情
     *
     * @param id
     */
    public Observable<DetailsByGoodsBean> detailsByGoods(String id) {
        HttpParams httpParams = new HttpParams();
        // Same request shape as detailsByCar (id plus token on the Goods endpoint); only api_name
        // and the target bean differ.
        httpParams.put("api_name", "detailsByGoods");
        httpParams.put("id", id);
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, DetailsByGoodsBean.class);
    }

    /**
     * 首页广告页面
     *
     * @return
     */
    public Observable<NewHomeGoodsBeam> getindexAdv() {
        HttpParams httpParams = new HttpParams();
        // Token-only request. The result type NewHomeGoodsBeam comes from the class literal passed
        // here, not from anything in the request.
        httpParams.put("api_name", "indexAdv");
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, NewHomeGoodsBeam.class);
    }

    /**
     * 加入购物车
     *
     * @param goods_id
     * @param num
     * @param spec_id
     */
    public Observable<CreateShopBean> operateCart(String goods_id,
                                                  int num,
                                                  String spec_id, int entry,int adv_type_id) {
        HttpParams httpParams = new HttpParams();
        // goods_id and spec_id are Strings and num is an int. entry and adv_type_id are ints and
        // are always put, so a caller without an ad slot still has to supply a value for
        // adv_type_id.
        httpParams.put("api_name", "operateCart");
        httpParams.put("goods_id", goods_id);
        httpParams.put("num", num);
        httpParams.put("spec_id", spec_id);
        httpParams.put("token", getToken());
        httpParams.put("entry", entry);//跳转类型
        httpParams.put("adv_type_id", adv_type_id);//广告位ID
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, CreateShopBean.class);
    }


    /**
     * 购物车列表
     **/
    public Observable<CartBean> goodsCartList() {
        HttpParams httpParams = new HttpParams();
        // goodsCartList and newCartList build identical token-only requests except for api_name
        // (goodsCartList vs cartList) and the bean the reply is parsed into.
        httpParams.put("api_name", "goodsCartList");
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, CartBean.class);
    }


    /**
     * 购物车列表
     **/
    public Observable<NewCartBean> newCartList() {
        HttpParams httpParams = new HttpParams();
        // Uses the cartList operation and parses the reply into NewCartBean rather than CartBean.
        httpParams.put("api_name", "cartList");
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, NewCartBean.class);
    }

    /**
     * 获取门店列表
     **/
    public Observable<ShopListBean> shopList(String search_content, int page, int pagesize, double lat, double lng) {
        HttpParams httpParams = new HttpParams();
        // Sends search text, page, pagesize (lower-case key), the token, and lat/lng as doubles.
        // No rounding or range check happens here.
        httpParams.put("api_name", "getShopList");
        httpParams.put("search_content", search_content);
        httpParams.put("page", page);
        httpParams.put("pagesize", pagesize);
        httpParams.put("token", getToken());
        httpParams.put("lat", lat);
        httpParams.put("lng", lng);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, ShopListBean.class);
    }

    /**
     * 获取车辆支付类型
     **/
    public Observable<CarPayTypeBean> getCarPayType(String id, String price, int num) {
        HttpParams httpParams = new HttpParams();
        // price is a String and num an int; no amount is computed on the client, and the three
        // values go out exactly as given along with the token.
        httpParams.put("api_name", "getCarPayType");
        httpParams.put("id", id);
        httpParams.put("token", getToken());
        httpParams.put("num", num);
        httpParams.put("price", price);

        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, CarPayTypeBean.class);
    }

    /**
     * 创建订单
     **/
    public Observable<CreateOrderBean>
    createOrder(String id, int num, String spec_id, String price, int order_type, String stag_id, String choose_months, String pay_type, String shop_id, int send_type, String id_card_img, String address_id) {
        HttpParams httpParams = new HttpParams();
        // These base fields are sent unconditionally. The delivery-related keys are added only by
        // the send_type branch below.
        httpParams.put("api_name", "createOrder");
        httpParams.put("id", id);
        httpParams.put("num", num);
        httpParams.put("spec_id", spec_id);
        httpParams.put("price", price);
        httpParams.put("order_type", order_type);
        httpParams.put("stag_id", stag_id);
        httpParams.put("choose_months", choose_months);
        httpParams.put("pay_type", pay_type);
        httpParams.put("token", getToken());
        // Branches on send_type. With 1, it sends send_type=1 and shop_id. With 2, it sends
        // send_type=2, id_card_img, address_id and shop_id=0. With any other value, such as 0,
        // none of send_type, shop_id, id_card_img or address_id is sent.
        if (send_type == 1) {
            httpParams.put("send_type", send_type);
            httpParams.put("shop_id", shop_id);
        } else if (send_type == 2) {
            httpParams.put("send_type", send_type);
            httpParams.put("id_card_img", id_card_img);
            httpParams.put("address_id", address_id);
            // On the second path shop_id is set to 0 whatever the shop_id argument holds, so the
            // shop argument is ignored there.
            httpParams.put("shop_id", 0);
        }
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, CreateOrderBean.class);
    }

    /**
     * 创建电池订单
     **/
    public Observable<CreateOrderBean>
    createOrderDianchi(int id, int rent_plan_id, String shop_id, int send_type, String address_id, String payType) {
        HttpParams httpParams = new HttpParams();
        // id and rent_plan_id are ints while shop_id and address_id are Strings; the reply shares
        // CreateOrderBean with the other order calls.
        httpParams.put("api_name", "createBatteryOrder");
        httpParams.put("token", getToken());
        httpParams.put("id", id);
        httpParams.put("rent_plan_id", rent_plan_id);
        httpParams.put("pay_type", payType);
        // Unlike createOrder, send_type is put before the branch, so it is sent for any value.
        // Only shop_id (for 1) or address_id (for 2) depends on it; a value such as 3 sends
        // neither.
        httpParams.put("send_type", send_type);
        if (send_type == 1) {  //门店自取
            httpParams.put("shop_id", shop_id);
        } else if (send_type == 2) {  //邮寄
            httpParams.put("address_id", address_id);
        }
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, CreateOrderBean.class);
    }

    /**
     * 续租电池订单
     **/
    public Observable<CreateOrderBean>
    createOrderDianchixuz(int id, int rent_plan_id, String payType) {
        HttpParams httpParams = new HttpParams();
        // Sends no send_type, shop or address, only id, rent_plan_id and pay_type with the token,
        // under createBatteryRenewalsOrder.
        httpParams.put("api_name", "createBatteryRenewalsOrder");
        httpParams.put("token", getToken());
        httpParams.put("id", id);
        httpParams.put("rent_plan_id", rent_plan_id);
        httpParams.put("pay_type", payType);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, CreateOrderBean.class);
    }

    /**
     * 平台下单支付
     **/
    public Observable<CreateOrderBean>
    createPlatformPayOrder(String order_id, String payType, String address_id, String bangling_coin) {
        HttpParams httpParams = new HttpParams();
        // Refers to an order by order_id instead of goods. bangling_coin and address_id are
        // Strings forwarded unchanged, and the reply is a CreateOrderBean.
        httpParams.put("api_name", "createPlatformPayOrder");
        httpParams.put("order_id", order_id);
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("pay_type", payType);
        httpParams.put("address_id", address_id);
        httpParams.put("bangling_coin", bangling_coin);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, CreateOrderBean.class);
    }


    /**
     * 平台下单支付
     **/
    public Observable<CreateOrderBean>
    createPlatformPay(int num, String spec_id, String goods_id, String payType, String address_id, String bangling_coin, int entry ,int adv_type_id) {
        HttpParams httpParams = new HttpParams();
        // Carries goods_id, spec_id and num directly instead of an order_id, plus entry and
        // adv_type_id as in operateCart. The api_name here is only "pay".
        httpParams.put("api_name", "pay");
        httpParams.put("goods_id", goods_id);
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("pay_type", payType);
        httpParams.put("num", num);
        httpParams.put("spec_id", spec_id);
        httpParams.put("address_id", address_id);
        httpParams.put("bangling_coin", bangling_coin);
        httpParams.put("entry", entry);//跳转类型
        httpParams.put("adv_type_id", adv_type_id);//广告位ID
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, CreateOrderBean.class);
    }

    /**
     * 获取商品分类类型
     */
    public Observable<GoodsTypeBean> getGoodsType() {
        // No token is sent; the goods type list is requested by api_name alone and parsed into
        // GoodsTypeBean.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "getGoodsType");
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, GoodsTypeBean.class);
    }

    /**
     * 获取车类型
     */
    public Observable<GoodsTypeBean> getCarType() {
        HttpParams httpParams = new HttpParams();
        // Parses into the same GoodsTypeBean as getGoodsType, but this request adds the token and
        // uses a different operation name.
        httpParams.put("api_name", "getCarType");
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, GoodsTypeBean.class);
    }

    /**
     * 获取导航条
     */
    public Observable<NavBarBean> getNavBar(int goods_type) {
        HttpParams httpParams = new HttpParams();
        // No token is sent; goods_type is the only argument passed to getNavBar.
        httpParams.put("api_name", "getNavBar");
        httpParams.put("goods_type", goods_type);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, NavBarBean.class);
    }

    /**
     * 购物车下单
     */
    public Observable<CreatePlatformOrderBean> createPlatformOrder(String cart_goods_ids) {
        HttpParams httpParams = new HttpParams();
        // cart_goods_ids is a single String, so if several cart entries are ordered, the caller
        // must combine their ids into that one value.
        httpParams.put("api_name", "createPlatformOrder");
        httpParams.put("cart_goods_ids", cart_goods_ids);
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, CreatePlatformOrderBean.class);
    }

    /**
     * 平台下单页
     */
    public Observable<BlbDecBean> getBlbDecData(String order_no) {
        HttpParams httpParams = new HttpParams();
        // The order_no argument is sent under the key order_id, so the server reads it as order_id
        // whatever the caller named it.
        httpParams.put("api_name", "getBlbDecData");
        httpParams.put("order_id", order_no);
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, BlbDecBean.class);
    }

    /**
     * 平台下单页
     */
    public Observable<BlbDecBean> getBlbDecDataGoodsid(String goods_data) {
        HttpParams httpParams = new HttpParams();
        // Parses into the same BlbDecBean as getBlbDecData, but the request is built from a
        // goods_data String instead of an order reference.
        httpParams.put("api_name", "getBlbDecDataByGoods");
        httpParams.put("goods_data", goods_data);
        httpParams.put("token", getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Order/api", httpParams, BlbDecBean.class);
    }

    /**
     * Sends no token. The keys are page, pagesize, search_name, goods_type_id and sort, with
     * goodsTypeId and sort passed as ints.
     */
    public Observable<PlatformIndexBean> platformIndex(int pageNum, int pageSize, String searchContent, int goodsTypeId, int sort) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "platformIndex");
        httpParams.put("page", pageNum);
        httpParams.put("pagesize", pageSize);
        httpParams.put("search_name", searchContent);
        httpParams.put("goods_type_id", goodsTypeId);
        httpParams.put("sort", sort);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, PlatformIndexBean.class);
    }

    /**
     * Same platformIndex operation and keys as platformIndex, minus goods_type_id, so this variant
     * sends no goods-type filter.
     */
    public Observable<PlatformIndexBean> platformIndextwo(int pageNum, int pageSize, String searchContent, int sort) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "platformIndex");
        httpParams.put("page", pageNum);
        httpParams.put("pagesize", pageSize);
        httpParams.put("search_name", searchContent);
        httpParams.put("sort", sort);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Goods/api", httpParams, PlatformIndexBean.class);
    }

    /**
     * 我的用车
     */
    public Observable<MineUseCarBean> getUseCar() {
        HttpParams httpParams = new HttpParams();
        // Token-only request to the Device endpoint, parsed into MineUseCarBean.
        httpParams.put("api_name", "my_car");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, MineUseCarBean.class);
    }

    /**
     * 获取用户设备列表
     */
    public Observable<MineCarListBean> getMineCarList(int page, String newsId) {
        HttpParams httpParams = new HttpParams();
        // The page size is fixed at 10. newsId is a String and is put unconditionally, unlike
        // getMineDianchi, which drops a non-positive int.
        httpParams.put("api_name", "userDevice");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("page", page);
        httpParams.put("pagesize", 10);
        httpParams.put("news_id", newsId);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, MineCarListBean.class);
    }

    //电池列表
    public Observable<MyDianchilistBean> getMineDianchi(int newsId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "batteryList");
        httpParams.put("token", SpUtils.getToken());
        // Same rule as getMyjiangping: for example, newsId 0 omits news_id, while 7 sends
        // news_id=7.
        if (newsId > 0) {
            httpParams.put("news_id", newsId);
        }
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Money/api", httpParams, MyDianchilistBean.class);
    }


    //电池详情
    public Observable<MyDianchiDeatilBean> getMineDianchiDetail(int id) {
        HttpParams httpParams = new HttpParams();
        // Requests battery detail by int id on the Money endpoint under batteryDetail;
        // getdianchiDetail uses detailsByBattery on the Goods endpoint instead.
        httpParams.put("api_name", "batteryDetail");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("id", id);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Money/api", httpParams, MyDianchiDeatilBean.class);
    }

    //获取扫描电池详情
    public Observable<GetSaomdcDetailBean> getSaomDianchiDetail(String macno) {
        HttpParams httpParams = new HttpParams();
        // The battery is identified by the macno String, sent unchanged with the token to the
        // Money endpoint.
        httpParams.put("api_name", "getBatteryBinding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Money/api", httpParams, GetSaomdcDetailBean.class);
    }

    //商品清单
    public Observable<ShangpingQingdBean> getShangpqingd(String adv_type_id) {
        HttpParams httpParams = new HttpParams();
        // Here adv_type_id is a String, while operateCart and createPlatformPay take it as an int;
        // all of them send it under the same key.
        httpParams.put("api_name", "advGoods");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("adv_type_id", adv_type_id);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/goods/api", httpParams, ShangpingQingdBean.class);
    }

    //中奖名单
    public Observable<ZhongjMingdBean> getZhongjuserlist(String adv_type_id, int page, int pagesize) {
        HttpParams httpParams = new HttpParams();
        // Paged by the caller's page and pagesize and filtered by adv_type_id; the reply is
        // ZhongjMingdBean.
        httpParams.put("api_name", "getPrizeUser");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("adv_type_id", adv_type_id);
        httpParams.put("page", page);
        httpParams.put("pagesize", pagesize);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/goods/api", httpParams, ZhongjMingdBean.class);
    }

    //电池续费记录
    public Observable<MyDianchiXufjlBean> getMineDianchiXufjl(String macno) {
        HttpParams httpParams = new HttpParams();
        // Renewal records are requested by macno, not by the int id that getMineDianchiDetail
        // uses.
        httpParams.put("api_name", "renewalsOrder");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Money/api", httpParams, MyDianchiXufjlBean.class);
    }

    /**
     * 申请物联网绑定
     *
     * @param macno
     */
    public Observable<RequestBindBean> requestBind(String macno) {
        HttpParams httpParams = new HttpParams();
        // requestBind, isCarHaveOwner, getBikeDetail and maintain share one shape, token plus
        // macno on the Device endpoint, and differ only in api_name and result bean.
        httpParams.put("api_name", "car_binding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, RequestBindBean.class);
    }

    /**
     * 检查该车是否有车主
     *
     * @param macno
     */
    public Observable<CheckOwnerResultBean> isCarHaveOwner(String macno) {
        HttpParams httpParams = new HttpParams();
        // The is_binding operation answers for the given macno; the reply is parsed into
        // CheckOwnerResultBean.
        httpParams.put("api_name", "is_binding");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, CheckOwnerResultBean.class);
    }

    /**
     * 车辆详情
     *
     * @param macno
     */
    public Observable<BikeDetailBean> getBikeDetail(String macno) {
        HttpParams httpParams = new HttpParams();
        // The car_details operation, parsed into BikeDetailBean; it uses the same request shape as
        // requestBind.
        httpParams.put("api_name", "car_details");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, BikeDetailBean.class);
    }

    /**
     * 保养
     *
     * @param macno
     */
    public Observable<MaintainBean> maintain(String macno) {
        HttpParams httpParams = new HttpParams();
        // The maintain operation for the given macno, parsed into MaintainBean; it has the same
        // shape as the calls above.
        httpParams.put("api_name", "maintain");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, MaintainBean.class);
    }

    /**
     * 确认保养
     *
     * @param deviceId
     */
    public Observable<BaseBean> confirmMaintain(String deviceId, String shopId, String ctime) {
        HttpParams httpParams = new HttpParams();
        // Identifies the device by device_id, not macno. shopId and ctime are Strings sent
        // unchanged, so any time formatting has to happen before this call.
        httpParams.put("api_name", "confirm_maintain");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("device_id", deviceId);
        httpParams.put("shop_id", shopId);
        httpParams.put("ctime", ctime);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, BaseBean.class);
    }

    /**
     * 车辆订单详情
     *
     * @param macno 设备id
     */
    public Observable<CarOrderDetailsBean> carOrderDetails(String macno) {
        HttpParams httpParams = new HttpParams();
        // Takes a macno like the Device calls but posts to the Money endpoint under
        // getCarOrderDetails.
        httpParams.put("api_name", "getCarOrderDetails");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/wxsite/Money/api", httpParams, CarOrderDetailsBean.class);
    }

    /**
     * 开关锁
     *
     * @param macno
     * @param type  开关锁类型
     */
    public Observable<BaseBean> openLock(String macno, String type) {
        HttpParams httpParams = new HttpParams();
        // The lock action is chosen by the type String, which is forwarded as given; the reply is
        // only a BaseBean.
        httpParams.put("api_name", "open");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("macno", macno);
        httpParams.put("type", type);
        return mOkGoWrapper.rxPostBean01("https://api.bikeshop.example/Wxsite/Device/api", httpParams, BaseBean.class);
    }

    /**
     * 获取好友列表
     */
    public Observable<List<ContactsBean>> getFriendList() {
        HttpParams httpParams = new HttpParams();
        // The chat requests from here to editChatName use the ry endpoint through rxPost. The
        // anonymous TypeToken subclass keeps the generic type List<ContactsBean>, which a plain
        // class literal would lose to erasure.
        httpParams.put("api_name", "getFriendList");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<List<ContactsBean>>() {
        }.getType()));
    }

    /**
     * 搜索好友
     */
    public Observable<SearchBean> searchFriend(String content) {
        HttpParams httpParams = new HttpParams();
        // The search text goes under search_content, and the reply is converted to a single
        // SearchBean through a TypeToken of that type.
        httpParams.put("api_name", "getFriendListBySearch");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("search_content", content);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<SearchBean>() {
        }.getType()));
    }

    /**
     * 好友搜索
     */
    public Observable<SearchNotFriend> searchMember(String content) {
        HttpParams httpParams = new HttpParams();
        // Uses the same search_content key as searchFriend but a different operation,
        // searchMemberByField, and parses into SearchNotFriend.
        httpParams.put("api_name", "searchMemberByField");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("search_content", content);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<SearchNotFriend>() {
        }.getType()));
    }

    /**
     * 获取好友详情
     */
    public Observable<FriendDetailBean> loadFriendDetail(String id) {
        HttpParams httpParams = new HttpParams();
        // The user being looked up goes under target_user_id, the same key that addFriend,
        // editApplyFriend and delFriend use.
        httpParams.put("api_name", "getFriendDetail");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("target_user_id", id);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<FriendDetailBean>() {
        }.getType()));
    }

    /**
     * 添加好友
     *
     * @param id
     */
    public Observable<Object> addFriend(String id) {
        HttpParams httpParams = new HttpParams();
        // The result is typed as Object, so callers receive whatever untyped value MySimpleConvert
        // produces, not a bean.
        httpParams.put("api_name", "addFriend");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("target_user_id", id);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 群详情
     *
     * @param roomId
     */
    public Observable<GroupMemerDetailBean> loadGroupDetail(String roomId) {
        HttpParams httpParams = new HttpParams();
        // The room is identified by room_id, the same key the other calls that act on an existing
        // room use.
        httpParams.put("api_name", "getChatRoomDetail");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_id", roomId);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<GroupMemerDetailBean>() {
        }.getType()));
    }

    /**
     * 修改群备注
     *
     * @param roomId
     * @param remarkName
     */
    public Observable<Object> updateGroupRemarkName(String roomId, String remarkName) {
        HttpParams httpParams = new HttpParams();
        // The remark text is sent under the key nickname to the editMyChatNickname operation.
        httpParams.put("api_name", "editMyChatNickname");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_id", roomId);
        httpParams.put("nickname", remarkName);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 群退出
     *
     * @param roomId
     */
    public Observable<Object> exitGroup(String roomId) {
        HttpParams httpParams = new HttpParams();
        // Sends only the token and room_id; the Object result carries no typed data.
        httpParams.put("api_name", "quitChatRoom");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_id", roomId);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 修改群公告
     *
     * @param roomId
     * @param notice
     */
    public Observable<Object> updateNotice(String roomId, String notice) {
        HttpParams httpParams = new HttpParams();
        // The notice text is forwarded unchanged under notice, with room_id selecting the room.
        httpParams.put("api_name", "editChatRoomNotice");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_id", roomId);
        httpParams.put("notice", notice);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 获取我的全部群列表
     */
    public Observable<List<ContactsBean>> loadMyGroup() {
        HttpParams httpParams = new HttpParams();
        // Rooms come back as List<ContactsBean>, the same element type getFriendList and
        // inviteJoinFriendList return.
        httpParams.put("api_name", "getChatRoomAllList");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<List<ContactsBean>>() {
        }.getType()));
    }

    /**
     * 好友申请列表
     */
    public Observable<List<NewFriendBean>> loadNewFriendList() {
        HttpParams httpParams = new HttpParams();
        // The request list is parsed into List<NewFriendBean> through a TypeToken.
        httpParams.put("api_name", "applyFriendList");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<List<NewFriendBean>>() {
        }.getType()));
    }

    /**
     * 同意或拒绝好友添加
     *
     * @param id
     * @param opType
     */
    public Observable<Object> editApplyFriend(String id, String opType) {
        HttpParams httpParams = new HttpParams();
        // opType is a String sent as op_type; this client gives no fixed meaning to its values, so
        // callers must send what the server expects for accept or reject.
        httpParams.put("api_name", "editApplyFriend");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("target_user_id", id);
        httpParams.put("op_type", opType);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 邀请列表
     *
     * @param searchContent
     */
    public Observable<List<ContactsBean>> inviteJoinFriendList(String roomId, String searchContent) {
        HttpParams httpParams = new HttpParams();
        // Sends both room_id and search_content; the candidates come back as List<ContactsBean>.
        httpParams.put("api_name", "inviteJoinFriendList");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_id", roomId);
        httpParams.put("search_content", searchContent);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<List<ContactsBean>>() {
        }.getType()));
    }

    /**
     * 邀请好友
     *
     * @param roomId
     * @param targetUserId
     */
    public Observable<Object> inviteJoinChatRoom(String roomId, String targetUserId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "inviteJoinChatRoom");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_id", roomId);
        // targetUserId is sent under the plural key user_ids, exactly as passed.
        httpParams.put("user_ids", targetUserId);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 创建群组
     *
     * @param memberIds
     */
    public Observable<ContactsBean> createChatRoom(String memberIds) {
        HttpParams httpParams = new HttpParams();
        // memberIds is one String under member_ids; the new room comes back parsed as a single
        // ContactsBean rather than a list.
        httpParams.put("api_name", "addChatRoom");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("member_ids", memberIds);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<ContactsBean>() {
        }.getType()));
    }

    /**
     * 群消息免打扰
     *
     * @param roomId
     * @param isRemind
     */
    public Observable<Object> editChatRemind(String roomId, String isRemind) {
        HttpParams httpParams = new HttpParams();
        // isRemind is a String sent as is_remind with the room_id.
        httpParams.put("api_name", "editChatRemind");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_id", roomId);
        httpParams.put("is_remind", isRemind);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 删除好友
     *
     * @param id
     */
    public Observable<Object> delFriend(String id) {
        HttpParams httpParams = new HttpParams();
        // The friend to remove goes under target_user_id; the result is an untyped Object.
        httpParams.put("api_name", "delFriend");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("target_user_id", id);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 修改群名称
     *
     * @param roomName
     * @param roomId
     */
    public Observable<Object> editChatName(String roomId, String roomName) {
        HttpParams httpParams = new HttpParams();
        // The argument order is roomId then roomName; each is sent under its own key, room_id and
        // room_name.
        httpParams.put("api_name", "editChatName");
        httpParams.put("token", SpUtils.getToken());
        httpParams.put("room_name", roomName);
        httpParams.put("room_id", roomId);
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/ry/api", httpParams, new MySimpleConvert(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * Token-only call to the Money endpoint under IncIntegralBySign. Unlike the other Money calls,
     * it goes through rxPost with a MySimpleConvert rather than rxPostBean01, and parses into
     * SignDetailBean.
     */
    public Observable<SignDetailBean> sign() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name", "IncIntegralBySign");
        httpParams.put("token", SpUtils.getToken());
        return mOkGoWrapper.rxPost("https://api.bikeshop.example/wxsite/Money/api", httpParams, new MySimpleConvert(new TypeToken<SignDetailBean>() {
        }.getType()));
    }
}
