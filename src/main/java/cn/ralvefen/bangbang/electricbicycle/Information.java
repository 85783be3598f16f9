package cn.ralvefen.bangbang.electricbicycle;

/**
 * Keys of the outside services. Placeholders: no real keys are kept in the source.
 */
public class Information {

    public static final String RONGYUNAppKey = "rongyun-app-key";
    public static final String WeChatAppkey = "wechat-app-id";
}
