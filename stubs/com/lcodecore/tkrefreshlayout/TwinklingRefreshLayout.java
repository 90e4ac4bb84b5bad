// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): holds a list; startRefresh and
// startLoadMore (a pull down or up) run the listener until the screen calls finishRefreshing or
// finishLoadmore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loadingMore;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (listener != null && !loadingMore) {
            loadingMore = true;
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loadingMore = false;
    }
}
