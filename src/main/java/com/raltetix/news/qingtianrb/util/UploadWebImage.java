package com.raltetix.news.qingtianrb.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

/** 网页上传文件：从相册选图或拍照，把所选文件的 Uri（取消时为 null）交回网页 */
public class UploadWebImage {
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    private Activity activity;
    private boolean showCamera;
    private ValueCallback<Uri> callback;
    private Uri cameraUri;

    public UploadWebImage(Activity activity, boolean showCamera) {
        this.activity = activity;
        this.showCamera = showCamera;
    }

    public void selectImage(ValueCallback<Uri> callback) {
        this.callback = callback;
        if (!showCamera) {
            openGallery();
            return;
        }
        new AlertDialog.Builder(activity).setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    openGallery();
                } else {
                    openCarcme();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answer(null);
            }
        }).show();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_CHOOSE);
    }

    public void openCarcme() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        File dir = new File(activity.getCacheDir(), "upload");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public void getResultCode(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_CHOOSE && requestCode != REQ_CAMERA) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            uri = requestCode == REQ_CAMERA ? cameraUri : data == null ? null : data.getData();
        }
        answer(uri);
    }

    private void answer(Uri uri) {
        if (callback != null) {
            callback.onReceiveValue(uri);
            callback = null;
        }
    }
}
