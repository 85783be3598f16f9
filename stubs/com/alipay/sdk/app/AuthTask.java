// Plain stand-in for the Alipay SDK's AuthTask (a sign-in service): this device cannot sign in, so every request comes back not authorised.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/**
 * Authorisation through Alipay. This stand-in opens nothing and never authorises: every call
 * answers at once with {@code resultStatus} "6001" (not authorised, user left), a {@code memo}
 * saying so and an empty {@code result} (so no result_code and no auth_code).
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Returns a new map with resultStatus "6001", a memo and result "", at once. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.notDone("Authorisation is not available on this device; not authorised");
    }
}
