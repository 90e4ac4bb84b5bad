// Stand-in for the JShare SDK (JiGuang): sharing to other apps.
package cn.jiguang.share.android.api;

import android.content.Context;

public final class JShareInterface {
    private JShareInterface() {
    }

    public static void init(Context context) {
    }
}
