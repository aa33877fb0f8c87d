/*
 * Shows a title bar and one block of text. onCreate sets the layout, then fills the title and body
 * from pageTitle and pageText, which subclasses override.
 */
package com.raltetix.news.qingtianrb.app;

import android.os.Bundle;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.util.ScreenUtils;

/** 帮助：标题栏与一段说明文字（AboutActivity 换上自己的标题和文字） */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ScreenUtils.setTitleBar(this);
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle());
        ((TextView) findViewById(R.id.page_text)).setText(pageText());
    }

    /**
     * Called from inside this class's onCreate, so an override cannot rely on fields a subclass
     * sets after calling super.onCreate.
     */
    protected String pageTitle() {
        return "帮助";
    }

    protected String pageText() {
        return getString(R.string.help_text);
    }
}
