// Stand-in for the AMap map SDK's privacy settings: the shown and agreed flags are kept.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
