// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): what a refresh or load-more runs.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
