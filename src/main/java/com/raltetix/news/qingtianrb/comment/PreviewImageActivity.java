/*
 * Shows a full-screen black ViewPager of local images, with one ImageView per path. All the views
 * are built up front in onCreate and handed to PageAdapter, and tapping any image closes the
 * screen.
 */
package com.raltetix.news.qingtianrb.comment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltetix.news.qingtianrb.yintan.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.List;

/** 图片预览：EXTRA_ALBUM_DATA 的本地图片逐页显示，从 EXTRA_ALBUM_INDEX 打开；点图关闭 */
public class PreviewImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must pass EXTRA_ALBUM_DATA, because the loop below needs a non-null list.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("EXTRA_ALBUM_DATA");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xff000000);
        setContentView(pager);
        List<ImageView> images = new ArrayList<ImageView>();
        for (String path : paths) {
            ImageView image = new ImageView(this);
            Glide.with(this).load("file://" + path).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            images.add(image);
        }
        pager.setAdapter(new PageAdapter(images));
        // Opens on the first image when no index is passed.
        pager.setCurrentItem(getIntent().getIntExtra("EXTRA_ALBUM_INDEX", 0));
    }
}
