// Stand-in for the totyu library's pull-to-refresh listener.
package com.totyu.lib.view;

public interface OnRefreshListener {
    void onRefresh(boolean... isRefresh);
}
