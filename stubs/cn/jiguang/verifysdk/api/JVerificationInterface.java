// Stand-in for the JVerification SDK (JiGuang), the carrier's one-tap sign-in: no carrier is reached
// here, so verification is not available and every call reports that to its listener.
package cn.jiguang.verifysdk.api;

import android.content.Context;

import org.json.JSONObject;

public final class JVerificationInterface {
    public static final int CODE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "verification service not available";
    private static boolean debugMode;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE, new JSONObject());
    }
}
