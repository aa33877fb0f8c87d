/*
 * Shares one link, built from the title, description, url and image url given to the constructor,
 * to six targets through three SDKs. WeChat friends and Moments both go through shareWeChat, each
 * with its own scene. QQ and Qzone send the same Bundle built by qqParams. Sina Weibo and DingTalk
 * go through shareUmeng as plain text. The QQ and Umeng results all end in a toast from the shared
 * Listener; on the WeChat path the only feedback here is the not-installed toast.
 */
package com.raltetix.news.qingtianrb.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.raltetix.news.qingtianrb.view.MyToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** 分享一个链接：微信好友、朋友圈（微信 SDK），QQ、QQ 空间（QQ SDK），新浪微博、钉钉（友盟） */
public class SharePage {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private Activity activity;
    private String description;
    private String title;
    private String url;
    private String imageUrl;

    public SharePage(Activity activity, String description, String title, String url, String imageUrl, int typeValue, String id) {
        // The activity is the context for every SDK call and for the toasts.
        this.activity = activity;
        this.description = description;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public void sharewx() {
        shareWeChat(SendMessageToWX.Req.WXSceneSession);
    }

    public void sharewxcircle() {
        shareWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareWeChat(int scene) {
        // A fresh API object is made on each call; the install check comes first, so sendReq is
        // never issued when WeChat is absent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            MyToast.showToast(activity, "未安装微信").show();
            return;
        }
        // The app is registered with the same id before the request is sent.
        api.registerApp(WX_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes the transaction tag differ from one call to the next.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The scene alone decides the target: WXSceneSession sends to a chat, WXSceneTimeline to
        // Moments.
        req.scene = scene;
        api.sendReq(req);
    }

    public void shareqq() {
        // A Tencent instance is created per call; the shared listener gets onComplete, onError or
        // onCancel.
        Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, qqParams(), listener);
    }

    public void shareqzone() {
        Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, qqParams(), listener);
    }

    /**
     * Both QQ targets read the same four keys; imageUrl may be null, which Bundle.putString
     * accepts.
     */
    private Bundle qqParams() {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        return params;
    }

    public void shareSina() {
        shareUmeng(SHARE_MEDIA.SINA);
    }

    public void shareDingDing() {
        shareUmeng(SHARE_MEDIA.DINGTALK);
    }

    private void shareUmeng(SHARE_MEDIA platform) {
        new ShareAction(activity).setPlatform(platform).withText(title + " " + url).setCallback(listener).share();
    }

    /** 各平台的分享结果 */
    private Listener listener = new Listener();

    /**
     * Implements both callback interfaces, so one instance serves QQ and Umeng; the Umeng
     * overloads are the ones with a SHARE_MEDIA parameter.
     */
    private class Listener implements IUiListener, UMShareListener {
        private void show(String text) {
            MyToast.showToast(activity, text).show();
        }

        @Override
        public void onComplete(Object o) {
            show("分享成功");
        }

        @Override
        public void onError(UiError e) {
            show("分享失败：" + e.errorMessage);
        }

        @Override
        public void onCancel() {
            show("取消分享");
        }

        /**
         * The start of a Umeng share shows nothing; only the outcome is toasted.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            show("分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            show("取消分享");
        }
    }
}
