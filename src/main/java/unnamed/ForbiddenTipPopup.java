/*
 * Shows a navigation ForbiddenTipView in a popup that fills the width, is 60dp high, takes no
 * focus and closes on outside touches. Callers push restriction, traffic-incident and route-notify
 * data through the update methods. After destroyPopup runs, isDestroyed turns every update into a
 * no-op. The popup also dismisses itself when the tip view reports that its tip has hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapTrafficIncidentInfo;
import com.amap.api.navi.view.ForbiddenTipView;

import java.util.List;

public final class ForbiddenTipPopup extends PopupWindow {
  public ForbiddenTipView tipView;
  /**
   * Only destroyPopup sets this, and nothing clears it.
   */
  public boolean isDestroyed = false;

  public ForbiddenTipPopup(Context context) {
    View rootView = ViewInflater.inflate(context, R.layout.amap_navi_lbs_foridden_tip_pop, null);
    this.tipView = rootView.findViewById(R.id.navi_sdk_lbs_forbidden_tip);
    this.tipView.setForbiddenTipListener(new ForbiddenTipView.TipVisibleListener() {
      @Override
      public final void onTipShow() {
      }

      @Override
      public final void onTipHide() {
        // Exceptions from isShowing or dismiss are swallowed, so the hide callback never throws.
        try {
          if (ForbiddenTipPopup.this.isShowing()) {
            ForbiddenTipPopup.this.dismiss();
          }
        } catch (Throwable ignored) {
        }

      }
    });
    this.setContentView(rootView);
    this.setOutsideTouchable(true);
    // Setting a background, even a transparent one, also lets outside touches dismiss the popup.
    this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.setHeight(DensityUtil.dpToPx(context, 60));
    // The 60dp height is converted to pixels for this context.
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // Without focus, key input stays with the window beneath the popup.
    this.setFocusable(false);
  }

  public final void updateRestrictionInfo(AMapRestrictionInfo restrictionInfo) {
    if (!this.isDestroyed) {
      this.tipView.setRestrictionInfo(restrictionInfo, -1, false);
    }

  }

  public final void updateTrafficIncidents(List<AMapTrafficIncidentInfo> infoList) {
    if (!this.isDestroyed) {
      this.tipView.setTrafficIncidentInfo(infoList, -1, false);
    }

  }

  public final void updateNotifyData(AMapNaviRouteNotifyData data) {
    if (!this.isDestroyed) {
      // data must be non-null, because getNotifyType is called on it unconditionally.
      if (data.getNotifyType() == 21) {
        this.tipView.showGPSWeak(data);
      } else {
        this.tipView.setNotifyData(data);
      }
    }

  }

  public final void destroyPopup() {
    try {
      // The flag is set first, so later updates are ignored even if destroy or dismiss throws.
      this.isDestroyed = true;
      this.tipView.destroy();
      if (this.isShowing()) {
        this.dismiss();
      }
    } catch (Throwable ignored) {
    }

  }
}
