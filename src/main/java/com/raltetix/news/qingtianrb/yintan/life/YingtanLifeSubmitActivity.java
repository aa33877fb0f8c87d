/*
 * Lets a logged-in user post a life-info entry: pick a classify, enter a title, detail and phone,
 * attach photos, then send everything with the user's token. Classifies are loaded by ClassifyTask
 * when IsLoginUtil.isLogin passes at creation, or later from onActivityResult with request code 0
 * and result code 6. The photos list is shared with AddImageAdapter: photo results append to it,
 * the delete callback removes from it, and SubmitTask reads it in the background. submit checks
 * the fields, disables the button and starts SubmitTask, which shrinks each photo, encodes it as
 * base64 JPEG and posts the request.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.BaseActivity;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.common.Settings;
import com.raltetix.news.qingtianrb.util.ScreenUtils;
import com.raltetix.news.qingtianrb.view.MyToast;
import com.raltetix.news.qingtianrb.yintan.adapter.AddImageAdapter;
import com.raltetix.news.qingtianrb.yintan.result.LifeClassify;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;
import com.raltetix.news.qingtianrb.yintan.util.IsLoginUtil;
import com.raltetix.news.qingtianrb.yintan.view.PhotoChooseDialog;
import com.totyu.lib.communication.http.JSONAccessor;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布生活信息：须先登录；选分类，填标题、内容、电话，添加图片，
 * 图片以 base64 JPEG 与 Token 一起提交
 */
public class YingtanLifeSubmitActivity extends BaseActivity {
    /**
     * Cap handed to AddImageAdapter together with the shared photos list.
     */
    private static final int MAX_IMAGES = 9;
    /**
     * File paths of the chosen photos, in the order they were added. This is also the backing list
     * of the image adapter.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private List<LifeClassify> classifies = new ArrayList<>();
    /**
     * The chosen classify. It stays null until a dialog item is picked, and submit refuses to
     * start the task while it is null.
     */
    private LifeClassify classify;
    private AddImageAdapter imageAdapter;
    private PhotoChooseDialog photoDialog;
    private TextView tvClass, tvSubmit;
    private EditText etTitle, etDetail, etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_submit_activity);
        String themeColor = ScreenUtils.setTitleBar(this);
        // setTitleBar returns the theme colour as a string that Color.parseColor reads, and the
        // submit button is painted with that colour.
        findViewById(R.id.tv_submit).setBackgroundColor(Color.parseColor(themeColor));
        ((TextView) findViewById(R.id.tv_title)).setText("发布信息");
        tvClass = (TextView) findViewById(R.id.tv_class);
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseClass();
            }
        });
        etTitle = (EditText) findViewById(R.id.et_title);
        etDetail = (EditText) findViewById(R.id.et_detail);
        etPhone = (EditText) findViewById(R.id.et_phone);
        photoDialog = new PhotoChooseDialog(this);
        imageAdapter = new AddImageAdapter(this, photos, photoDialog, MAX_IMAGES);
        // Deleting edits the shared list directly, so the adapter must be notified right after.
        imageAdapter.setOnDeleteImgListening(new AddImageAdapter.OnDeleteImgListening() {
            @Override
            public void DeleteImgListening(int position) {
                photos.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        ((GridView) findViewById(R.id.gridview)).setAdapter(imageAdapter);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // When this check fails, classifies are not requested here. The classify dialog then has
        // no items until onActivityResult loads them.
        if (IsLoginUtil.isLogin(this)) {
            new ClassifyTask().execute();
        }
    }

    private void chooseClass() {
        // names keeps the order of classifies, so the index the dialog reports maps straight back
        // to the same classify.
        String[] names = new String[classifies.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = classifies.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择分类").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                classify = classifies.get(which);
                tvClass.setText(classify.getName());
            }
        }).show();
    }

    private void submit() {
        if (classify == null) {
            MyToast.showToast(this, "请选择分类").show();
        } else if (etTitle.getText().toString().trim().length() == 0) {
            MyToast.showToast(this, "请输入标题").show();
        } else {
            // The button stays disabled until SubmitTask finishes, which stops a second tap from
            // sending the form twice.
            tvSubmit.setEnabled(false);
            new SubmitTask().execute();
        }
    }

    /** 分类与发布请求共用的参数，未赋值的字段不发送 */
    private static class Param {
        /**
         * Token is read from the current user when a Param is built, so each task picks up the
         * session as it is at that moment.
         */
        private String Token = AppContents.getUserInfo().getSessionId();
        private Integer ClassifyId;
        private String Title, Detail, Phone;
        private List<String> Images;
    }

    private class ClassifyTask extends AsyncTask<Void, Void, YingtanLifeResult> {
        @Override
        protected YingtanLifeResult doInBackground(Void... voids) {
            // ClassifyTask sends a fresh Param in which only Token is set.
            return new JSONAccessor(YingtanLifeSubmitActivity.this, 2).execute(Settings.YINGTAN_LIFE_CLASSIFY, new Param(), YingtanLifeResult.class);
        }

        @Override
        protected void onPostExecute(YingtanLifeResult result) {
            if (result != null && "0".equals(result.getCode())) {
                // Classifies are appended to the list, so a second load would add them again.
                classifies.addAll(result.getData().getAllCList());
            } else {
                MyToast.showToast(YingtanLifeSubmitActivity.this, "网络不给力").show();
            }
        }
    }

    private class SubmitTask extends AsyncTask<Void, Void, YingtanLifeResult> {
        private Param param = new Param();

        @Override
        protected void onPreExecute() {
            // Form values are read here, on the main thread, before doInBackground runs. classify
            // is non-null because submit checked it. Title and phone are trimmed, but detail is
            // kept as typed.
            param.ClassifyId = classify.getIdx();
            param.Title = etTitle.getText().toString().trim();
            param.Detail = etDetail.getText().toString();
            param.Phone = etPhone.getText().toString().trim();
            param.Images = new ArrayList<>();
        }

        @Override
        protected YingtanLifeResult doInBackground(Void... voids) {
            for (String path : photos) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the size. For example, a 4000 by 3000 photo gives
                // 4000 / 1280 = 3 as the sample size, and any image up to 2559 pixels gives 1.
                // max(1, ...) keeps small or unreadable images at full size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // A file that cannot be decoded is skipped, so Images may hold fewer entries than
                // photos.
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    // NO_WRAP keeps each base64 string on one line, with no line breaks.
                    param.Images.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                }
            }
            return new JSONAccessor(YingtanLifeSubmitActivity.this, 2).execute(Settings.YINGTAN_LIFE_SUBMIT, param, YingtanLifeResult.class);
        }

        @Override
        protected void onPostExecute(YingtanLifeResult result) {
            // The button is re-enabled on every outcome. On a server error the server's own
            // message is shown.
            tvSubmit.setEnabled(true);
            if (result == null) {
                MyToast.showToast(YingtanLifeSubmitActivity.this, "网络不给力").show();
            } else if ("0".equals(result.getCode())) {
                MyToast.showToast(YingtanLifeSubmitActivity.this, "发布成功").show();
                finish();
            } else {
                MyToast.showToast(YingtanLifeSubmitActivity.this, result.getMessage()).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is handled apart from photo results. Result code 6 loads the classifies,
        // and any other result closes the screen.
        if (requestCode == 0) {
            if (resultCode == 6) {
                new ClassifyTask().execute();
            } else {
                finish();
            }
            return;
        }
        // All other codes go to PhotoChooseDialog, which returns a path or null. A null path adds
        // nothing.
        String path = photoDialog.getPath(requestCode, resultCode, data);
        if (path != null) {
            photos.add(path);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PhotoChooseDialog.REQUEST_CAMERA) {
            // An empty grantResults array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoDialog.openCamera();
            } else {
                MyToast.showToast(this, "您未赋予权限，不能拍照").show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
