/*
 * Holds process-wide state: a login flag, the latest version details, and a list of live
 * activities that lifecycle callbacks keep in step. On creation it initialises AppContents and
 * sets the login flag from whether a session id is stored. It then publishes the cache path and
 * waits up to three seconds for version info from Settings.GET_PRO_VER_URL. clearActivityList
 * finishes every tracked activity. updateApk downloads an installer on its own thread, then hands
 * the file to the system installer on the main thread.
 */
package com.raltetix.news.qingtianrb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TabHost;

import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.data.AppVersionInfo;
import com.totyu.lib.communication.http.JSONAccessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** 应用：全局状态、版本检查、安装包下载，并记录已启动的页面 */
public class AheadNews2Application extends Application {
    /**
     * Set once in onCreate, true when the stored session id is non-empty; nothing in this class
     * changes it later.
     */
    public boolean isLogin;
    /**
     * Filled only when the server returns a non-null version; otherwise it and the next two fields
     * keep their empty-string defaults.
     */
    public String appVersion = "";
    public String appUpdateInfo = "";
    public String appUrl = "";
    public TabHost mainTab;
    public int tabHostId;
    public int logcode;
    public String jsonYingtanLife = "";
    /**
     * Activities that are alive, in creation order, kept in step by the lifecycle callbacks
     * registered in onCreate; read only by clearActivityList.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // AppContents has to be initialised before the next line asks it for the user info.
        AppContents.init(this);
        isLogin = AppContents.getUserInfo().getSessionId().length() > 0;
        // Published before any activity starts, so code that reads Settings.CACHE_PATH sees this
        // process's internal cache directory.
        Settings.CACHE_PATH = getCacheDir().getAbsolutePath();
        // Registered on the application, so every activity created after this point is tracked
        // without any help from the activity classes.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
        fetchVersion();
    }

    /** 在工作线程上取版本信息，最多等 3 秒；取不到时各字段仍为 ""，不提示更新 */
    private void fetchVersion() {
        // The request runs inside a FutureTask, so the caller can wait on it with a time limit.
        FutureTask<AppVersionInfo> task = new FutureTask<AppVersionInfo>(new Callable<AppVersionInfo>() {
            @Override
            public AppVersionInfo call() {
                return new JSONAccessor(AheadNews2Application.this, 2)
                        .execute(Settings.GET_PRO_VER_URL, null, AppVersionInfo.class);
            }
        });
        new Thread(task).start();
        try {
            // Blocks the thread running onCreate for at most 3 seconds; a timeout, interruption or
            // an exception thrown by the request all end in the catch.
            AppVersionInfo info = task.get(3, TimeUnit.SECONDS);
            // Without a version all three fields stay as they were, so a partial response cannot
            // set appUrl alone; null notes or a null url become "".
            if (info != null && info.getAppVersion() != null) {
                appVersion = info.getAppVersion();
                appUpdateInfo = info.getAppUpdateInfo() == null ? "" : info.getAppUpdateInfo();
                appUrl = info.getAppUrl() == null ? "" : info.getAppUrl();
            }
        } catch (Exception e) {
            // cancel(true) interrupts the worker after a timeout; any result that arrives later is
            // dropped.
            task.cancel(true);
        }
    }

    public void clearActivityList() {
        // Loops over a copy, so removals from the live list while activities finish cannot break
        // the iteration; clear() then drops the references even before the destroy callbacks run.
        for (Activity a : new ArrayList<Activity>(activities)) {
            a.finish();
        }
        activities.clear();
    }

    /** 在工作线程上下载安装包，再交给系统安装程序 */
    public void updateApk(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getExternalCacheDir returns null when external storage is unavailable; the
                // internal cache directory is used then.
                File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
                // Fixed name, so each download overwrites the previous update.apk.
                final File apk = new File(dir, "update.apk");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    out.close();
                    in.close();
                    conn.disconnect();
                } catch (IOException e) {
                    return;
                }
                // The intent is started from a Runnable posted to the main looper, not from the
                // download thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // FileProvider.getUriForFile accepts only an authority registered for this
                        // app, and the file has to sit under one of that provider's configured
                        // paths.
                        Uri uri = FileProvider.getUriForFile(AheadNews2Application.this,
                                "com.raltetix.news.qingtianrb.fileprovider", apk);
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(uri, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
