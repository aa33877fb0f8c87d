/*
 * Shows the service hall: groups of service links by type, loaded once by GetDataTask into the
 * list that ServiceAdapter reads. The adapter asks HasLogin before opening a link. When no session
 * exists, the activity remembers the link, opens LoginActivity with the adapter's request code and
 * returns false. After a successful login, onActivityResult opens the remembered link in
 * WebServiceActivity with the token added.
 */
package com.raltetix.news.qingtianrb.yintan.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.app.WebServiceActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.util.NetUtils;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.yintan.adapter.ServiceAdapter;
import com.raltetix.news.qingtianrb.yintan.result.YingtanServiceResult;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

/** 服务大厅：按服务类型分组的服务链接 */
public class YingtanServiceActivity extends BaseActivity {
    private List<YingtanServiceResult.Data> datas = new ArrayList<>();
    private ServiceAdapter adapter;
    /**
     * Link waiting for login. It is set only in HasLogin and read in onActivityResult.
     */
    private String serviceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_service_activity);
        ScreenUtils.setTitleBar(this);
        adapter = new ServiceAdapter(this, datas);
        adapter.setLoginListener(new ServiceAdapter.HasLoginListener() {
            @Override
            public boolean HasLogin(int loginRequestCode, String url) {
                // A non-empty session id counts as logged in, and returning true leaves opening
                // the link to the adapter.
                if (AppContents.getUserInfo().getSessionId().length() > 0) {
                    return true;
                }
                serviceUrl = url;
                // The request code comes from the adapter, but onActivityResult reacts only to
                // code 0.
                startActivityForResult(new Intent(YingtanServiceActivity.this, LoginActivity.class), loginRequestCode);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                return false;
            }
        });
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        new GetDataTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后打开登录前点击的服务
        if (requestCode == 0 && resultCode == 6 && serviceUrl != null) {
            Intent intent = new Intent(this, WebServiceActivity.class);
            // A link containing "#IsLogin" is used as is. Any other link gets the token appended,
            // so "...?a=1" becomes "...?a=1&Token=" followed by the session id.
            intent.putExtra("INTENT_LINK_URL", serviceUrl.contains("#IsLogin") ? serviceUrl
                    : serviceUrl + "&Token=" + AppContents.getUserInfo().getSessionId());
            startActivity(intent);
        }
    }

    private class GetDataTask extends AsyncTask<Void, Void, YingtanServiceResult> {
        @Override
        protected YingtanServiceResult doInBackground(Void... voids) {
            // The request carries no parameters.
            return new JSONAccessor(YingtanServiceActivity.this, 2).execute(Settings.YINGTAN_SERVICE_HALL, null, YingtanServiceResult.class);
        }

        @Override
        protected void onPostExecute(YingtanServiceResult result) {
            // Results are appended to the shared list before the adapter is notified.
            if (result != null && result.getData() != null) {
                datas.addAll(result.getData());
                adapter.notifyDataSetChanged();
            } else if (!NetUtils.isConnected(YingtanServiceActivity.this)) {
                MyToast.showToast(YingtanServiceActivity.this, "网络不给力").show();
            } else {
                MyToast.showToast(YingtanServiceActivity.this, "暂无相应数据").show();
            }
        }
    }
}
