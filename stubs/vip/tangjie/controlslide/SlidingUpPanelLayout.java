// Stand-in for the sliding-up panel layout (vip.tangjie.controlslide): lays its content out top to
// bottom, the panel last, always open.
package vip.tangjie.controlslide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidingUpPanelLayout extends LinearLayout {
    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
