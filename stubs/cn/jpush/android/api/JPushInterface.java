// Stand-in for the JPush SDK (JiGuang): no push service is reached, so no device is registered and
// the registration ID stays empty.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static boolean debugMode;
    private static boolean smartPush;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        smartPush = enable;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
