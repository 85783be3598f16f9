/*
 * Keeps the logged-in token, the user profile, the balance and the sign-in data as JSON strings in
 * the default preferences through PrefUtil, with one fixed key for each type, and reads them back
 * with Gson. Each save/get pair shares its key, so a getter returns only what the matching saver
 * last wrote. getToken, getRongYunToken and getUserId each re-read the stored TokenInfo and return
 * an empty string when none is stored.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import cn.ralvefen.bangbang.electricbicycle.home.bean.SignBean;
import cn.ralvefen.bangbang.electricbicycle.login.bean.TokenInfo;
import cn.ralvefen.bangbang.electricbicycle.login.bean.UserInfo;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.google.gson.Gson;

public class SpUtils {



    /**
     * Every call re-reads and re-parses the preference, so a later saveTokenInfo shows up here
     * right away.
     */
    public static String getToken() {
        TokenInfo tokenInfo = getTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.token;
        } else {
            return "";
        }
    }

    public static String getRongYunToken() {
        TokenInfo tokenInfo = getTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.ry_token;
        } else {
            return "";
        }
    }
    public static String getUserId() {
        TokenInfo tokenInfo = getTokenInfo();
        if (tokenInfo != null) {
            return tokenInfo.user_id;
        } else {
            return "";
        }
    }

    //保存登录用户信息
    public static void saveTokenInfo(TokenInfo loginInfo) {
        // Overwrites the earlier value under the same key; passing null stores the JSON literal
        // "null", which getTokenInfo parses back to null.
        PrefUtil.getDefault().saveString("tokenInfo", new Gson().toJson(loginInfo));
    }
    //获取登录用户信息
    public static TokenInfo getTokenInfo() {
        // With nothing saved, the default "" is parsed, and Gson returns null for empty input;
        // that null is what getToken, getRongYunToken and getUserId check before reading a field.
        String loginInfoStr = PrefUtil.getDefault().getString("tokenInfo", "");
        TokenInfo loginInfo = new Gson().fromJson(loginInfoStr, TokenInfo.class);
        return loginInfo;
    }
    //保存用户信息
    public static void saveUserInfo(UserInfo userinfo) {
        PrefUtil.getDefault().saveString("userInfo", new Gson().toJson(userinfo));
    }
    //获取用户信息
    public static UserInfo getUserInfo() {
        // Follows the same rule as getTokenInfo: it returns null until saveUserInfo has stored
        // something under "userInfo".
        String loginInfoStr = PrefUtil.getDefault().getString("userInfo", "");
        UserInfo loginInfo = new Gson().fromJson(loginInfoStr, UserInfo.class);
        return loginInfo;
    }
    //保存用户余额
    public static void saveMyBlance(MyBlanceBean data) {
        PrefUtil.getDefault().saveString("myBlanceBean", new Gson().toJson(data));
    }
    //获取用户余额
    public static MyBlanceBean getMyBlance() {
        String loginInfoStr = PrefUtil.getDefault().getString("myBlanceBean", "");
        MyBlanceBean loginInfo = new Gson().fromJson(loginInfoStr, MyBlanceBean.class);
        return loginInfo;
    }
    //保存签到信息
    public static void saveSign(SignBean data) {
        PrefUtil.getDefault().saveString("signBean", new Gson().toJson(data));
    }
    //获取签到信息
    public static SignBean getSignBean() {
        // Returns null until saveSign has written "signBean", so callers must check for null
        // before reading fields.
        String signBean = PrefUtil.getDefault().getString("signBean", "");
        SignBean signbean = new Gson().fromJson(signBean, SignBean.class);
        return signbean;
    }


}
