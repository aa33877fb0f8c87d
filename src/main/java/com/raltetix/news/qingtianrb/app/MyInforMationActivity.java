/*
 * Shows an avatar and six labelled rows taken from intent extras. Glide loads the avatar URL from
 * MY_INFORMATION_HEAD, applies CircleTransform, and shows R.drawable.pic as the placeholder and on
 * error. Each row reads the extra named MY_INFORMATION_ plus the key paired with it in ROWS.
 */
package com.raltetix.news.qingtianrb.app;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.util.CommonMethod;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.CircleTransform;
import com.bumptech.glide.Glide;

/** 个人信息：显示个人中心传来的 MY_INFORMATION_* 资料 */
public class MyInforMationActivity extends BaseActivity {
    /**
     * Each pair is a display label and an extra-key suffix, listed in row order; e.g. {"电话",
     * "PHONE"} reads MY_INFORMATION_PHONE.
     */
    private static final String[][] ROWS = {{"用户名", "USERNAME"}, {"姓名", "REALNAME"}, {"单位", "COMPANY"},
            {"职务", "POST"}, {"电话", "PHONE"}, {"地址", "CITY"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        ScreenUtils.setTitleBar(this);
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        Glide.with(this).load(getIntent().getStringExtra("MY_INFORMATION_HEAD")).placeholder(R.drawable.pic)
                .error(R.drawable.pic).transform(new CircleTransform(this)).into((ImageView) findViewById(R.id.img_head));
        LinearLayout rows = (LinearLayout) findViewById(R.id.info_rows);
        // 12dp is converted to pixels once and used on all four sides of every row.
        int padding = CommonMethod.dp2px(12, this);
        for (String[] row : ROWS) {
            String value = getIntent().getStringExtra("MY_INFORMATION_" + row[1]);
            TextView text = new TextView(this);
            // A missing extra shows the label followed by nothing, not the word null.
            text.setText(row[0] + "：" + (value == null ? "" : value));
            text.setTextSize(16);
            text.setTextColor(Color.BLACK);
            text.setPadding(padding, padding, padding, padding);
            rows.addView(text);
        }
    }
}
