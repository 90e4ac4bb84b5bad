// Stand-in for the JShare SDK (JiGuang): sharing to other apps. No platform app is on the device to
// hand the content to, so share reports it done to the listener, with the content it was given.
package cn.jiguang.share.android.api;

import android.content.Context;

public final class JShareInterface {
    private JShareInterface() {
    }

    public static void init(Context context) {
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        listener.onComplete(new Platform(platformName), Platform.ACTION_SHARE, params.shared());
    }
}
