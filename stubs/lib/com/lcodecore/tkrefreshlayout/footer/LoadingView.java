// Stand-in for TwinklingRefreshLayout's LoadingView: a text footer.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadingView extends TextView implements IBottomView {
    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction) {
        setText(fraction >= 1 ? "释放加载" : "上拉加载");
    }

    @Override
    public void startAnim() {
        setText("加载中");
    }

    @Override
    public void reset() {
        setText("上拉加载");
    }
}
