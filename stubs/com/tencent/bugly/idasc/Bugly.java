// Stand-in for the Bugly crash-report SDK: no report is sent from here.
package com.tencent.bugly.idasc;

import android.content.Context;

public final class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean debug) {
    }
}
