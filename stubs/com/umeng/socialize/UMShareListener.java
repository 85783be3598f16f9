// Plain stand-in for the UMeng share SDK (a share service): the share outcome callback.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Told, on the main thread, when a share starts and how it ends. */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
