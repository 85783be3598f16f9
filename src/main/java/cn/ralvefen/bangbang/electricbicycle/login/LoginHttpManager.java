/*
 * Builds the account-related server requests as RxJava Observables: login, registration, user
 * profile, SMS code, address lists, password reset, the user agreement and the privacy text. Each
 * method fills HttpParams, using an api_name value to select the operation, and posts to the
 * shared wrapper. A MySimpleConvert built from a Gson TypeToken turns each response into the
 * declared result type. One instance is created lazily through a holder class and returned by
 * get(). getUserInfo needs a token saved by an earlier login.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import cn.ralvefen.bangbang.electricbicycle.base.http.MySimpleConvert;
import cn.ralvefen.bangbang.electricbicycle.login.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.login.bean.TokenInfo;
import cn.ralvefen.bangbang.electricbicycle.login.bean.UserInfo;
import cn.ralvefen.bangbang.electricbicycle.login.bean.UserProtocol;
import cn.ralvefen.bangbang.electricbicycle.login.bean.Yingshi;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.util.List;

public class LoginHttpManager {

    /**
     * Assigned once in the private constructor and shared by every request this manager builds.
     */
    private final OkGoWrapper mOkGoWrapper;

    /**
     * Returns the token that LoginActivity stores before fetching the profile.
     */
    public Observable<TokenInfo> login(String mobile, String password) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("api_name", "login");

        return mOkGoWrapper.rxPost("https://api.example/wxsite/user/api", params, new MySimpleConvert<TokenInfo>(new TypeToken<TokenInfo>() {
        }.getType()));
    }

    /**
     * Each put receives an empty flag array, so no replace flag is given and the library's default
     * applies. api_name is added through the shorter form.
     */
    public Observable<TokenInfo> register(String mobile, String password, String code, String userName, String province, String city, String district, String identityCard, String inviteCode) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile, new boolean[0]);
        params.put("password", password, new boolean[0]);
        params.put("code", code, new boolean[0]);
        params.put("username", userName, new boolean[0]);
        params.put("province", province, new boolean[0]);
        params.put("city", city, new boolean[0]);
        params.put("district", district, new boolean[0]);
        params.put("identity_card", identityCard, new boolean[0]);
        params.put("invite_code", inviteCode, new boolean[0]);
        params.put("api_name", "register");

        return mOkGoWrapper.rxPost("https://api.example/wxsite/User/api", params, new MySimpleConvert<TokenInfo>(new TypeToken<TokenInfo>() {
        }.getType()));
    }


    /**
     * Reads the token from SpUtils when the request is built, not when it is sent, so it must be
     * called after the login token has been saved.
     */
    public Observable<UserInfo> getUserInfo() {
        HttpParams params = new HttpParams();
        params.put("token", SpUtils.getToken());
        params.put("api_name", "center");

        return mOkGoWrapper.rxPost("https://api.example/wxsite/user/api", params, new MySimpleConvert<UserInfo>(new TypeToken<UserInfo>() {
        }.getType()));
    }

    /**
     * Typed as Object because callers only react to success or failure, not to the response
     * content.
     */
    public Observable<Object> sendCode(String mobile) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("api_name", "sendCode");

        return mOkGoWrapper.rxPost("https://api.example/wxsite/user/api", params, new MySimpleConvert<Object>(new TypeToken<Object>() {
        }.getType()));
    }

    /**
     * 获取省市区
     *
     * @param type     用户类型
     * @param province 省
     * @param city     市
     */
    public Observable<List<AddressBean>> getAddress(String type, String province, String city) {
        // Province and city select the level of the address list that is returned. Type is passed
        // through as given.
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("province", province);
        params.put("city", city);
        params.put("api_name", "getAdress");

        // The anonymous TypeToken subclass keeps the full generic type List<AddressBean> at
        // runtime, which a plain class literal cannot express.
        return mOkGoWrapper.rxPost("https://api.example/wxsite/user/api", params, new MySimpleConvert<List<AddressBean>>(new TypeToken<List<AddressBean>>() {
        }.getType()));
    }

    /**
     * 忘记密码/重置密码
     *
     * @param mobile   手机号
     * @param password 新密码
     * @param code     验证码
     */
    public Observable<Object> forgetPwd(String mobile, String password, String code) {
        // Carries the new password together with the SMS code that was requested by sendCode for
        // the same number.
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("code", code);
        params.put("api_name", "forgetPassword");

        return mOkGoWrapper.rxPost("https://api.example/wxsite/user/api", params, new MySimpleConvert<Object>(new TypeToken<Object>() {
        }.getType()));
    }


    //获取用户协议
    public Observable<UserProtocol> getUserProtocol() {
        HttpParams params = new HttpParams();
        params.put("api_name", "userPact");

        return mOkGoWrapper.rxPost("https://api.example/wxsite/user/api", params, new MySimpleConvert<UserProtocol>(new TypeToken<UserProtocol>() {
        }.getType()));
    }

    public Observable<Yingshi> getUserYS() {
        HttpParams params = new HttpParams();
        params.put("api_name", "privacy_policy");

        return mOkGoWrapper.rxPost("https://api.example/wxsite/user/api", params, new MySimpleConvert<Yingshi>(new TypeToken<Yingshi>() {
        }.getType()));
    }

    /**
     * Private so instances come only from the holder class.
     */
    private LoginHttpManager() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * The JVM creates instance when this class is first initialized, which happens on the first
     * get(), so creation is lazy and happens once even with several threads.
     */
    static class LoginHttpManagerHolder {
        static final LoginHttpManager instance = new LoginHttpManager();
    }

    public static LoginHttpManager get() {
        return LoginHttpManagerHolder.instance;
    }

}
