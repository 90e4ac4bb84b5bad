// Stand-in for the JCore SDK's collection consent (JiGuang): the consent and wake-up settings are kept.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static boolean auth;
    private static boolean autoWakeup = true;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
