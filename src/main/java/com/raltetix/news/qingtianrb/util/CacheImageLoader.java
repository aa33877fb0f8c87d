package com.raltetix.news.qingtianrb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 后台线程下载图片，缓存在内存和缓存目录下，在主线程回调 onLoad；reload 为 true 时不用缓存 */
public class CacheImageLoader implements ImageLoader {
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File dir;

    public CacheImageLoader(Context context) {
        dir = new File(context.getCacheDir(), "images");
    }

    @Override
    public void loadImage(final String url, final ImageView view, final boolean reload, final OnLoadListener listener) {
        if (url == null || url.length() == 0) return;
        view.setTag(url);
        Bitmap cached = reload ? null : MEMORY.get(url);
        if (cached != null) {
            listener.onLoad(cached, view);
            return;
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, reload);
                if (bitmap == null) return;
                MEMORY.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 复用的视图已换成别的地址时不再回调
                        if (url.equals(view.getTag())) listener.onLoad(bitmap, view);
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url, boolean reload) {
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (!reload && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            dir.mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.close();
            in.close();
            conn.disconnect();
            return BitmapFactory.decodeFile(file.getPath());
        } catch (IOException e) {
            return null;
        }
    }
}
