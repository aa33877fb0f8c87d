/*
 * Feeds a grid of picked photo paths plus one trailing "add" cell, with no more than maxSize cells
 * in total. getCount adds the extra cell only while the list holds fewer than maxSize paths, and
 * getView decides from the position whether a cell shows the add icon or a photo with a close
 * icon. Tapping the add cell asks the PhotoChooseDialog for another photo. Tapping a photo opens
 * PreviewImageActivity at that index. Tapping close passes the index to the registered delete
 * listener. The constructor keeps the caller's list itself, not a copy, so the caller changes it
 * and refreshes the grid.
 */
package com.raltetix.news.qingtianrb.yintan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.comment.PreviewImageActivity;
import com.raltetix.news.qingtianrb.yintan.view.PhotoChooseDialog;
import com.bumptech.glide.Glide;
import com.totyu.lib.util.DensityUtils;

import java.util.ArrayList;

public class AddImageAdapter extends BaseAdapter {
    private Activity context ;
    private PhotoChooseDialog dialog;
    /**
     * The same list object the caller passed in; the adapter reads it but never adds or removes
     * paths itself.
     */
    private ArrayList<String> photoList;
    /**
     * Upper bound on cells, checked in getCount, getView and the add click.
     */
    private int maxSize;
    private int position;

    /**
     * 定义删除图片监听接口
     */
    public interface OnDeleteImgListening {
        // 接口声明
        public  void DeleteImgListening(int position);
    }
    // 申明监听
    OnDeleteImgListening mOnDeleteImgListening = null;

    /**
     * 设置Delete监听
     *
     * @param listener
     */
    public  void setOnDeleteImgListening(OnDeleteImgListening listener) {
        // The close click calls this listener directly, so it must be set before any close icon is
        // tapped.
        mOnDeleteImgListening = listener;
    }
    public AddImageAdapter(Activity mActivity, ArrayList<String> paths, PhotoChooseDialog dialog, int maxSize) {
        this.context = mActivity;
        this.photoList = paths;
        this.dialog = dialog;
        this.maxSize = maxSize;
    }


    @Override
    public int getCount() {
        // With maxSize 9 and 3 photos the grid has 4 cells, the last being the add cell; with 9
        // photos it has exactly 9 photo cells and no add cell.
        return (photoList.size() >= maxSize) ? maxSize : photoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below photoList.size() have an item; the trailing add cell has none.
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        ImgHolder mHolder;
        mHolder = new ImgHolder();
        // convertView is not reused: each call inflates, wires and sizes a fresh cell.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_add_img_new, null);
        mHolder.imgadd = convertView.findViewById(R.id.imgadd);
        mHolder.iv_close = convertView.findViewById(R.id.iv_close);
        mHolder.iv_pic = convertView.findViewById(R.id.iv_pic);

        // Cells are squares a quarter of the screen width minus 75dp; if 75dp comes to 225px on a
        // 1080px-wide screen, each side is (1080 - 225) / 4 = 213px.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                (screenWidth - DensityUtils.dp2px(context,75))/4,
                (screenWidth - DensityUtils.dp2px(context,75))/4);
        convertView.setLayoutParams(params);
        // On an empty list getCount still yields one cell, and neither branch runs, so that cell
        // keeps the layout's own visibilities.
        if (photoList != null && photoList.size() != 0) {
            // The add cell is the position just past the last photo and exists only under the cap,
            // e.g. position 3 when 3 of 9 are used.
            if (photoList.size() < maxSize && position == photoList.size()) {
                mHolder.iv_close.setVisibility(View.INVISIBLE);
                mHolder.iv_pic.setVisibility(View.INVISIBLE);
                mHolder.imgadd.setVisibility(View.VISIBLE);
            } else {
                mHolder.imgadd.setVisibility(View.INVISIBLE);
                mHolder.iv_close.setVisibility(View.VISIBLE);
                mHolder.iv_pic.setVisibility(View.VISIBLE);
                // Paths are local files, so a file scheme is prefixed before Glide loads them.
                Glide.with(context).load("file://"+photoList.get(position)).into(mHolder.iv_pic);
            }
        }
        mHolder.imgadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap is checked again at tap time because the list may have grown after this
                // cell was bound.
                if (photoList.size() < maxSize) {
                    dialog.choosePhoto();
                } else {
                    Toast.makeText(context, "最多只能上传" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent details_to_view = new Intent(context,PreviewImageActivity.class);
                // The preview gets both the tapped index and the whole path list.
                details_to_view.putExtra("EXTRA_ALBUM_INDEX",position);
                details_to_view.putStringArrayListExtra("EXTRA_ALBUM_DATA",AddImageAdapter.this.photoList);
                context.startActivity(details_to_view);
            }
        });

        mHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter removes nothing here; the listener receives the index into
                // photoList.
                mOnDeleteImgListening.DeleteImgListening(position);
            }
        });

        return convertView;
    }


    /**
     * Groups the views found in one getView call; it is not stored as a tag.
     */
    private class ImgHolder {
        ImageView iv_close,imgadd,iv_pic;
    }
}
