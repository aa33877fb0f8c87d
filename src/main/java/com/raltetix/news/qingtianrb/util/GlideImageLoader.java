package com.raltetix.news.qingtianrb.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltetix.news.qingtianrb.R;

/** 轮播图（Banner）的图片加载器，经 Glide 加载 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).crossFade().into(imageView);
    }
}
