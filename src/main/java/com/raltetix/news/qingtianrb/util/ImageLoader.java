package com.raltetix.news.qingtianrb.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** 图片加载器 */
public interface ImageLoader {
    void loadImage(String url, ImageView view, boolean reload, OnLoadListener listener);

    interface OnLoadListener {
        void onLoad(Bitmap bitmap, View targetView);
    }
}
