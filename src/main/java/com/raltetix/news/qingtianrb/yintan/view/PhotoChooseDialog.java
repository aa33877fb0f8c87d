/*
 * Lets the user pick a gallery image or take a photo, and turns either answer into a local file
 * path. choosePhoto shows a two-item dialog: the gallery item starts ACTION_PICK directly, while
 * the camera item first requests CAMERA permission and opens the camera in the callback.
 * openCamera remembers its target file in cameraFile, and getPath returns it later, so the same
 * instance must serve from choosePhoto through onActivityResult. Gallery picks are copied into the
 * cache directory, so callers get a file path rather than a content URI.
 */
package com.raltetix.news.qingtianrb.yintan.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.raltetix.news.qingtianrb.util.RequestPermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图对话框：从相册选或拍照，由所在界面 startActivityForResult；
 * 界面在 onActivityResult 中用 getPath 取回存好的本地图片路径
 */
public class PhotoChooseDialog {
    /**
     * The host's onActivityResult matches on these codes, and REQUEST_CAMERA doubles as the
     * permission request code.
     */
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;
    private Activity activity;
    private File cameraFile;

    public PhotoChooseDialog(Activity activity) {
        this.activity = activity;
    }

    public void choosePhoto() {
        new AlertDialog.Builder(activity).setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                } else {
                    RequestPermissionUtil.request(activity, REQUEST_CAMERA, new RequestPermissionUtil.RequestListener() {
                        @Override
                        public void callBack() {
                            openCamera();
                        }
                    }, Manifest.permission.CAMERA);
                }
            }
        }).show();
    }

    public void openCamera() {
        try {
            // The photo goes to a new temp file in the app cache; if that file cannot be created,
            // the camera is not started and nothing is reported.
            cameraFile = File.createTempFile("photo", ".jpg", activity.getCacheDir());
        } catch (IOException e) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a FileProvider URI whose authority is the package name
        // plus ".fileprovider", and the write-grant flag below lets it do so.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 返回拍下或从相册选中（复制进缓存目录）的图片路径；不是选图结果或未选时返回 null */
    public String getPath(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera's answer carries no data to read; the path is the file chosen in
            // openCamera.
            return cameraFile.getPath();
        }
        if (requestCode != REQUEST_GALLERY || data == null) {
            return null;
        }
        try {
            File file = File.createTempFile("photo", ".jpg", activity.getCacheDir());
            OutputStream out = new FileOutputStream(file);
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
