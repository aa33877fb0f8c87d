package com.raltetix.news.qingtianrb.net;

import android.content.Context;

import com.totyu.lib.communication.http.JSONAccessor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** 同步取数：在自己的工作线程上执行 JSONAccessor，调用方（主线程）等待结果 */
public class StaticAccessor {
    private final Context context;

    public StaticAccessor(Context context) {
        this.context = context;
    }

    public <T> T execute(final String url, final Object param, final Class<T> cls) {
        FutureTask<T> task = new FutureTask<T>(new Callable<T>() {
            @Override
            public T call() {
                return new JSONAccessor(context, 2).execute(url, param, cls);
            }
        });
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }
}
