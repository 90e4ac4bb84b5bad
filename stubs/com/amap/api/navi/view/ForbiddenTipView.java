// Stand-in for the AMap navigation SDK's tip strip: shows a restriction, traffic incident or route
// notice as text for a few seconds, then hides; its listener hears each show and hide.
package com.amap.api.navi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapTrafficIncidentInfo;

import java.util.List;

public class ForbiddenTipView extends TextView {
    public interface TipVisibleListener {
        void onTipShow();

        void onTipHide();
    }

    private static final long SHOW_MILLIS = 5000;
    private TipVisibleListener listener;
    private final Runnable hide = this::hideTip;

    public ForbiddenTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setForbiddenTipListener(TipVisibleListener listener) {
        this.listener = listener;
    }

    public void setRestrictionInfo(AMapRestrictionInfo info, int type, boolean preview) {
        showTip(info == null ? null : info.getRestrictionTitle());
    }

    public void setTrafficIncidentInfo(List<AMapTrafficIncidentInfo> infoList, int type, boolean preview) {
        showTip(infoList == null || infoList.isEmpty() ? null : infoList.get(0).getTitle());
    }

    public void showGPSWeak(AMapNaviRouteNotifyData data) {
        showTip("GPS信号弱");
    }

    public void setNotifyData(AMapNaviRouteNotifyData data) {
        showTip(data.getReason());
    }

    public void destroy() {
        hideTip();
    }

    private void showTip(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            hideTip();
            return;
        }
        setText(text);
        setVisibility(View.VISIBLE);
        if (listener != null) listener.onTipShow();
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MILLIS);
    }

    private void hideTip() {
        removeCallbacks(hide);
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            if (listener != null) listener.onTipHide();
        }
    }
}
