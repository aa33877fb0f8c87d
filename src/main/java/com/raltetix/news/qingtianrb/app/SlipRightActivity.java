/*
 * A base page that gives subclasses the typed application object and an ORMLite DatabaseHelper.
 * The helper is fetched on first use and released in onDestroy only if it was fetched.
 */
package com.raltetix.news.qingtianrb.app;

import android.os.Bundle;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.qingtianrb.AheadNews2Application;
import com.raltetix.news.qingtianrb.db.DatabaseHelper;

/** 带应用对象和数据库帮助类的页面基类 */
public class SlipRightActivity extends BaseActivity {
    protected AheadNews2Application mApplication;
    private DatabaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so subclasses can read mApplication only after calling super.onCreate.
        mApplication = (AheadNews2Application) getApplication();
    }

    /**
     * The first call gets the helper from OpenHelperManager; later calls return that same helper
     * until onDestroy.
     */
    public DatabaseHelper getHelper() {
        if (helper == null) {
            helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return helper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // OpenHelperManager counts gets against releases, so it is released only when fetched;
        // setting the field to null stops a second release.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper = null;
        }
    }
}
