/*
 * Builds one dot per pager page inside a LinearLayout and keeps the current page's dot
 * highlighted. addViewpagerDot refills the row and installs a page-change listener, and both that
 * listener and the first paint go through select, which repaints every child.
 */
package com.raltetix.news.qingtianrb.yintan.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.util.CommonMethod;

/** ViewPager 下方的小圆点，每页一个，随翻页切换选中 */
public class ViewpagerDot {

    public static void addViewpagerDot(Context context, ViewPager viewPager, final LinearLayout dotLinear, int pageCount) {
        dotLinear.removeAllViews();
        // Dots are 6 dp square with half a dot of margin on each side, so neighbours sit 6 dp
        // apart.
        int size = CommonMethod.dp2px(6, context);
        for (int i = 0; i < pageCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dotLinear.addView(new ImageView(context), params);
        }
        select(dotLinear, viewPager.getCurrentItem());
        // setOnPageChangeListener holds a single listener, so any listener the pager already had
        // is replaced.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(dotLinear, position);
            }
        });
    }

    private static void select(LinearLayout dotLinear, int position) {
        for (int i = 0; i < dotLinear.getChildCount(); i++) {
            dotLinear.getChildAt(i).setBackgroundResource(i == position ? R.drawable.point_selected : R.drawable.point_unselected);
        }
    }
}
