// Plain stand-in for the Alipay SDK's PayTask (a billing service): this device cannot pay, so every payment comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment through Alipay. This stand-in opens nothing and never takes a payment: every call
 * answers at once with {@code resultStatus} "6001" (not paid, user left), a {@code memo} saying so
 * and an empty {@code result}. Nothing can make it answer paid.
 */
public class PayTask {

    /** The status for a payment that did not happen (the user left the pay page). */
    static final String STATUS_NOT_PAID = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * "Pays" {@code orderInfo}: returns a new map with resultStatus "6001", a memo and result "".
     * Returns at once; shows no loading UI whatever {@code showLoading} says.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return notDone("Payment is not available on this device; nothing was paid");
    }

    static Map<String, String> notDone(String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }
}
