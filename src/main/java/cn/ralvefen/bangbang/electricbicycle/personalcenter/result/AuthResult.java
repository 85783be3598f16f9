/*
 * Turns the map from Alipay's authV2 into four strings: resultStatus and result are copied from
 * the map, then result is split on '&' into name=value pairs and only result_code and auth_code
 * are kept, optionally without surrounding double quotes. Any absent key leaves its field null,
 * and a null map leaves all four null.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.result;

import android.text.TextUtils;
import java.util.Map;

/**
 * Alipay auth result: resultStatus/result from the SDK map, with result_code and auth_code taken from result.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult      the map returned by AuthTask.authV2
     * @param removeBrackets strip the double quotes around values such as "200"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        // Keys other than these two are ignored.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            }
        }
        // result looks like success=true&auth_code=xxx&result_code=200&alipay_open_id=...&user_id=...
        if (result != null) {
            for (String pair : result.split("&")) {
                // indexOf rather than split("="), so a value that itself contains '=' stays whole:
                // "auth_code=a=b" gives "a=b".
                int eq = pair.indexOf('=');
                // A piece without '=' is skipped; an empty result string splits into one empty
                // piece, which ends here.
                if (eq < 0) {
                    continue;
                }
                String name = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                // If a name occurs twice, the later value overwrites the earlier one.
                if (name.equals("result_code")) {
                    resultCode = removeBrackets ? removeQuotes(value) : value;
                } else if (name.equals("auth_code")) {
                    authCode = removeBrackets ? removeQuotes(value) : value;
                }
            }
        }
    }

    private static String removeQuotes(String value) {
        // The length check keeps a lone quote as it is; "\"200\"" becomes "200".
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
