// Plain stand-in for the UMeng share SDK (a share service): the share targets.
package com.umeng.socialize.bean;

/** The platforms a share can go to. */
public enum SHARE_MEDIA {
    /** A WeChat chat. */
    WEIXIN,
    /** WeChat moments. */
    WEIXIN_CIRCLE,
    /** A QQ chat. */
    QQ
}
