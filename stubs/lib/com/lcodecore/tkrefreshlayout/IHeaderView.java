// Stand-in for TwinklingRefreshLayout's header view type.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction >= 1 means releasing now refreshes. */
    void onPullingDown(float fraction);

    void startAnim();

    void reset();
}
