// Stand-in for TwinklingRefreshLayout's footer view type.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** fraction >= 1 means releasing now loads more. */
    void onPullingUp(float fraction);

    void startAnim();

    void reset();
}
