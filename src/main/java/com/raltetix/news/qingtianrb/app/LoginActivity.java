/*
 * Sends the entered user name and password to Settings.LOGIN_URL in a background task. On code 0
 * with data, it stores the token, user name and user id in AppContents' user info and writes the
 * name and password to the "PrefsFile" preferences. It then finishes with result code 6. Any other
 * response shows its message and leaves the page open. The saved user name fills the name box on
 * the next visit.
 */
package com.raltetix.news.qingtianrb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.data.LoginResult;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

/**
 * 登录：用户名、密码交服务器校验；成功后保存会话并以 resultCode 6 返回
 */
public class LoginActivity extends BaseActivity {
    private EditText etName, etPwd;
    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // setTitleBar returns the theme colour string, reused for the login button; it has to be a
        // value Color.parseColor accepts.
        String themeColor = ScreenUtils.setTitleBar(this);
        findViewById(R.id.btn_login).setBackgroundColor(Color.parseColor(themeColor));
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        etName = (EditText) findViewById(R.id.et_username);
        etPwd = (EditText) findViewById(R.id.et_password);
        etName.setText(settings.getString("dataname", ""));
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but the password is not, so spaces in a password are kept.
                new LoginTask().execute(etName.getText().toString().trim(), etPwd.getText().toString());
            }
        });
    }

    private static class LoginParam {
        private String UserName;
        private String Password;
    }

    private class LoginTask extends AsyncTask<String, Void, LoginResult> {
        /**
         * Filled in doInBackground and read again in onPostExecute to save the credentials; each
         * click creates a new task, so each request has its own param.
         */
        private LoginParam param = new LoginParam();

        @Override
        protected LoginResult doInBackground(String... strings) {
            param.UserName = strings[0];
            param.Password = strings[1];
            return new JSONAccessor(LoginActivity.this, 2).execute(Settings.LOGIN_URL, param, LoginResult.class);
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            if (result == null) {
                MyToast.showToast(LoginActivity.this, "网络不给力").show();
            } else if (result.getCode() != 0 || result.getData() == null) {
                MyToast.showToast(LoginActivity.this, result.getMessage()).show();
            } else {
                LoginResult.Data data = result.getData();
                AppContents.getUserInfo().setSessionId(data.getToken());
                AppContents.getUserInfo().setUserName(data.getUser_Name());
                AppContents.getUserInfo().setUserId(data.getUserIdx());
                // commit writes the preferences before the page finishes.
                settings.edit().putString("dataname", param.UserName).putString("datapwd", param.Password).commit();
                // Result 6 tells the caller the login worked; leaving with Back gives
                // RESULT_CANCELED instead.
                setResult(6);
                finish();
            }
        }
    }
}
