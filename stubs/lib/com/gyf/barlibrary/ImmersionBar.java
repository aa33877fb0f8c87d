// Stand-in for the ImmersionBar library: colours the status bar or a view sized to sit under it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private View barView;
    private Integer color;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The view that stands in for the status bar's background; init() sizes it to the bar. */
    public ImmersionBar statusBarView(int viewId) {
        barView = activity.findViewById(viewId);
        return this;
    }

    public ImmersionBar statusBarColor(String color) {
        this.color = Color.parseColor(color);
        return this;
    }

    /**
     * The alpha is ignored, so below API 23 the bar is left as it is; ImmersionBar instead darkens
     * the bar by that alpha when dark status-bar icons are not available.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (barView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams lp = barView.getLayoutParams();
            lp.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            barView.setLayoutParams(lp);
            if (color != null) barView.setBackgroundColor(color);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (barView != null) window.setStatusBarColor(Color.TRANSPARENT);
            else if (color != null) window.setStatusBarColor(color);
        }
    }
}
