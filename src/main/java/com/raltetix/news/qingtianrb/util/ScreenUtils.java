package com.raltetix.news.qingtianrb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;

/** 屏幕尺寸与沉浸式状态栏 */
public class ScreenUtils {
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 页面标题栏：状态栏与 title_bg 涂主题色，back 关闭页面；返回主题色 */
    public static String setTitleBar(final Activity activity) {
        String themeColor = AppContents.getParameters().getThemeColor();
        setTranslucentStatus(activity, activity.findViewById(R.id.layout_All), themeColor);
        activity.findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return themeColor;
    }

    /** 状态栏透明，根布局下移一个状态栏高度，空出的一条涂成主题色 */
    public static void setTranslucentStatus(Activity activity, View root, String themeColor) {
        if (Build.VERSION.SDK_INT < 19 || root == null) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height, root.getPaddingRight(), root.getPaddingBottom());
        root.setBackgroundDrawable(new StatusBarBackground(root.getBackground(), Color.parseColor(themeColor), height));
    }

    /** 原背景之上，顶部 height 像素画成主题色 */
    private static class StatusBarBackground extends Drawable {
        private final Drawable base;
        private final Paint paint = new Paint();
        private final int height;

        StatusBarBackground(Drawable base, int color, int height) {
            this.base = base;
            this.height = height;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            if (base != null) {
                base.setBounds(getBounds());
                base.draw(canvas);
            }
            canvas.drawRect(getBounds().left, getBounds().top, getBounds().right, getBounds().top + height, paint);
        }

        @Override
        public void setAlpha(int alpha) { paint.setAlpha(alpha); }

        @Override
        public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); }

        @Override
        public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }
}
