// Small replacement of TwinklingRefreshLayout's RefreshListenerAdapter, for running this app under Robolectric.
package com.lcodecore.tkrefreshlayout;

/** Told when a pull starts a refresh or a load-more; override what you need. */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
