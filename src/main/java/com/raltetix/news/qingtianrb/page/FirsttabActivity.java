/*
 * Base tab page. onCreate shows the shared tab layout and sets its title from tabName, which
 * subclasses override to change only that text. showTitle is static so other screens with the same
 * bar, such as SecondtabActivity, can reuse it.
 */
package com.raltetix.news.qingtianrb.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.util.ScreenUtils;

/** 底部标签 1（服务）：主题色标题栏里显示标签名 */
public class FirsttabActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tab_page);
        showTitle(this, tabName());
    }

    protected String tabName() {
        return "服务";
    }

    /** 标签页的标题栏：主题色、无返回键、标签名 */
    public static void showTitle(Activity activity, String name) {
        ScreenUtils.setTitleBar(activity);
        // The activity's layout must contain back and tv_title views.
        activity.findViewById(R.id.back).setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(name);
    }
}
