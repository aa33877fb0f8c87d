package com.raltetix.news.qingtianrb.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.util.ScreenUtils;

/** 帮助：标题栏与一段说明文字（AboutActivity 换上自己的标题和文字） */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        String themeColor = AppContents.getParameters().getThemeColor();
        ScreenUtils.setTranslucentStatus(this, findViewById(R.id.layout_All), themeColor);
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle());
        ((TextView) findViewById(R.id.page_text)).setText(pageText());
    }

    protected String pageTitle() {
        return "帮助";
    }

    protected String pageText() {
        return getString(R.string.help_text);
    }
}
