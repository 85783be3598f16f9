// Plain stand-in for the UMeng share SDK's UMShareAPI (a share service): nothing to hand results to on this device.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point of the share service. On this device no share app is ever opened, so there are no
 * activity results to take in; {@link #onActivityResult} ignores what it is given.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    /** The one instance for the process. */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Takes an activity result meant for a share app; ignored here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
