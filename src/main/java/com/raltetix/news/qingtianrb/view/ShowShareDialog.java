package com.raltetix.news.qingtianrb.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.adapter.SharePage;

/** 底部分享面板（fenxiang 布局）：六个按钮交给 SharePage */
public class ShowShareDialog implements View.OnClickListener {
    private static final int[] BUTTONS = {R.id.shut_quit, R.id.hweixin_click, R.id.hweixin_penyou, R.id.hqq_haoyou,
            R.id.hkongjian_qq, R.id.hsina_weibo, R.id.hdingding};
    private Activity activity;
    private SharePage sharePage;
    private Dialog dialog;

    public ShowShareDialog(Activity activity, String description, String title, String url, String imageUrl, int typeValue, String id) {
        this.activity = activity;
        sharePage = new SharePage(activity, description, title, url, imageUrl, typeValue, id);
    }

    public void showDialog() {
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(View.inflate(activity, R.layout.fenxiang, null), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        for (int id : BUTTONS) {
            dialog.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.hweixin_click:
                sharePage.sharewx();
                break;
            case R.id.hweixin_penyou:
                sharePage.sharewxcircle();
                break;
            case R.id.hqq_haoyou:
                sharePage.shareqq();
                break;
            case R.id.hkongjian_qq:
                sharePage.shareqzone();
                break;
            case R.id.hsina_weibo:
                sharePage.shareSina();
                break;
            case R.id.hdingding:
                sharePage.shareDingDing();
                break;
        }
    }
}
