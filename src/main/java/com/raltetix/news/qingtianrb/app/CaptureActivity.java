/*
 * Takes decoded text from an input box and returns it to the caller with a result code chosen by
 * its prefix. Input that is empty or only whitespace is ignored, and the page stays open.
 */
package com.raltetix.news.qingtianrb.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.util.ScreenUtils;

/**
 * 扫一扫。摄像头是设备，这里用替身：不开摄像头，由输入框给出解码后的文字。
 * 解码结果：本应用的新闻链接返回 1，其他网址返回 2，其他文字返回 3，文字放在 INTENT_SCAN_CODE_RESULT。
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        ScreenUtils.setTitleBar(this);
        final EditText scanText = (EditText) findViewById(R.id.scan_text);
        findViewById(R.id.scan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = scanText.getText().toString().trim();
                if (text.length() > 0) {
                    handleDecode(text);
                }
            }
        });
    }

    private void handleDecode(String text) {
        String lower = text.toLowerCase();
        int resultCode = text.startsWith(Settings.ARTICLE_DETAIL) ? 1
                : lower.startsWith("http://") || lower.startsWith("https://") ? 2 : 3;
        Intent data = new Intent();
        data.putExtra("INTENT_SCAN_CODE_RESULT", text);
        // The kind of text travels as the activity result code, so callers branch on resultCode in
        // onActivityResult.
        setResult(resultCode, data);
        finish();
    }
}
