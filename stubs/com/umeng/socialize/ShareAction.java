// Plain stand-in for the UMeng share SDK's ShareAction (a share service): no share app exists on this device, so every share fails.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share: a platform, the media and a listener. {@link #share()} sends nothing: on the main
 * thread it tells the listener {@code onStart} and then {@code onError} with an
 * {@link IllegalStateException} saying the share service is not available on this device (no
 * app for the platform installed). {@code onResult} and {@code onCancel} are never called.
 */
public class ShareAction {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Reports start and failure to the listener (if any), posted to the main thread. */
    public void share() {
        final UMShareListener target = listener;
        final SHARE_MEDIA to = platform;
        if (target == null) {
            return;
        }
        mainHandler.post(() -> {
            target.onStart(to);
            target.onError(to, new IllegalStateException(
                    "The share service is not available on this device: no app installed for "
                            + to));
        });
    }
}
