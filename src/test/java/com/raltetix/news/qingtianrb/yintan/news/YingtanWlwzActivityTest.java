/*
 * Tests the forum web screen: its URL with the token, the SetConfig script it injects, how it
 * routes links, the windows it opens and its file chooser. open() starts the screen on FORUM,
 * web() finds a WebView, loaded() reads the last URL from Robolectric's shadow of the platform
 * view inside it, and follow() feeds a link to the screen's WebViewClient. A link is handled by
 * the screen when follow() returns true, and each test then checks where that link went.
 */
package com.raltetix.news.qingtianrb.yintan.news;

import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.yintan.YingtanMainActivityTest.logInFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.page.WlwzWebActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class YingtanWlwzActivityTest extends AppTest {
    /**
     * FORUM already has a query string, so the screen adds the token with '&': FORUM +
     * "&Token=T-test" is the URL expected after login().
     */
    static final String FORUM = "http://forum.newsapp.example/mobile?isshowbar=false";

    static YingtanWlwzActivity open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), YingtanWlwzActivity.class).putExtra("INTENT_LINK_URL", FORUM);
        return Robolectric.buildActivity(YingtanWlwzActivity.class, in).setup().get();
    }

    static WebView web(Activity a, int id) {
        return (WebView) a.findViewById(id);
    }

    static String loaded(WebView w) {
        // getView() gives the platform android.webkit.WebView inside the SDK's WebView, and only
        // that view has a Robolectric shadow that records loads.
        return shadowOf((android.webkit.WebView) w.getView()).getLastLoadedUrl();
    }

    /** Follows a link the way the page would, through the WebViewClient the screen set. */
    static boolean follow(WebView w, String url) {
        // The result follows the shouldOverrideUrlLoading contract: true means the client dealt
        // with the URL itself.
        return w.getWebViewClient().shouldOverrideUrlLoading(w, url);
    }

    @Test
    public void thePageLoadsWithTheTokenSendsSetConfigAndOpensFullScreenAndNewWindowLinks() {
        // The user must be logged in before the screen opens, because the token is read when the
        // first URL is built.
        login();
        YingtanWlwzActivity a = open();
        WebView w = web(a, R.id.webview);
        assertEquals(FORUM + "&Token=T-test", loaded(w));
        // A page finishing at another URL must not load anything, so the last load stays the forum
        // URL. Only the forum page gets SetConfig.
        w.getWebViewClient().onPageFinished(w, "http://www.example.org/elsewhere");
        assertEquals(FORUM + "&Token=T-test", loaded(w));
        w.getWebViewClient().onPageFinished(w, FORUM);
        // Only the first two SetConfig arguments, the user and the token, are checked. The third
        // argument is matched only up to its opening quote.
        assertTrue(loaded(w).startsWith("javascript:SetConfig(\"test\",\"T-test\",\""));

        // An isfullscreen=true link is handled by opening WlwzWebActivity, which loads the same
        // URL and follows the same SetConfig rule as this screen.
        assertTrue(follow(w, "http://forum.newsapp.example/q/1?isfullscreen=true"));
        WlwzWebActivity full = next(a, WlwzWebActivity.class);
        WebView page = web(full, R.id.wlwz_webview);
        assertEquals("http://forum.newsapp.example/q/1?isfullscreen=true", loaded(page));
        page.getWebViewClient().onPageFinished(page, "http://www.example.org/elsewhere");
        assertEquals("http://forum.newsapp.example/q/1?isfullscreen=true", loaded(page));
        page.getWebViewClient().onPageFinished(page, "http://forum.newsapp.example/q/1?isfullscreen=true");
        assertTrue(loaded(page).startsWith("javascript:SetConfig(\"test\",\"T-test\",\""));

        // The transport is created for w and sent as the message's obj. onCreateWindow is called
        // with isDialog false and isUserGesture true, and it is expected to put the new window's
        // WebView into the transport.
        WebView.WebViewTransport transport = w.new WebViewTransport();
        a.new MyChromeClient().onCreateWindow(w, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView window = transport.getWebView();
        // Any link followed in that new window goes to DefaultWeb rather than loading in place.
        assertTrue(follow(window, "http://www.example.org/new"));
        assertEquals("http://www.example.org/new", next(a, DefaultWeb.class).getIntent().getStringExtra("INTENT_LINK_URL"));
    }

    @Test
    public void aVoteLinkAsksForLoginAndSetConfigFollowsTheLogin() throws Exception {
        YingtanWlwzActivity a = open();
        WebView w = web(a, R.id.webview);
        // With no login, a vote link is still handled (true). logInFrom then completes the login,
        // and the screen injects SetConfig with the new token.
        assertTrue(follow(w, "http://vote/item/3"));
        logInFrom(a);
        assertTrue(loaded(w).startsWith("javascript:SetConfig(\"test\",\"T-test\",\""));
    }

    @Test
    public void otherLinksDialOpenAppLinksInDefaultWebOrLoadInTheView() {
        YingtanWlwzActivity a = open();
        WebView w = web(a, R.id.webview);
        // A tel: link starts ACTION_DIAL with the number unchanged and does not load in the view.
        assertTrue(follow(w, "tel:057826123456"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057826123456", dial.getDataString());
        // A link with the app's own scheme is handed to DefaultWeb with the whole URL.
        assertTrue(follow(w, "aheading://lifepepsi/index"));
        assertEquals("aheading://lifepepsi/index", next(a, DefaultWeb.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        // A plain https link loads in the same view. The null below shows that no activity was
        // started for it.
        assertTrue(follow(w, "https://forum.newsapp.example/q/2"));
        assertEquals("https://forum.newsapp.example/q/2", loaded(w));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theFileChooserHandsBackAChosenFileANullOnCancelAndAPhotoAfterTheCameraPermission() {
        YingtanWlwzActivity a = open();
        // A one-element array lets the anonymous callback write a result that the test can read.
        final Uri[] got = new Uri[1];
        ValueCallback<Uri> page = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                got[0] = uri;
            }
        };
        Uri picked = Uri.parse("content://media/external/images/7");
        a.new MyChromeClient().openFileChooser(page, "");
        // Item 0 of the chooser dialog is the gallery, which starts ACTION_GET_CONTENT for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0]);

        a.new MyChromeClient().openFileChooser(page, "");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A cancelled pick must still answer the page, here with null, so that the page's callback
        // is not left waiting.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);

        // got is set back to a URI so that the null checked below can only come from cancelling
        // the dialog.
        got[0] = picked;
        a.new MyChromeClient().openFileChooser(page, "");
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Idling the main looper runs the dialog's cancel handling, which delivers the null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(got[0]);

        a.new MyChromeClient().openFileChooser(page, "");
        // Item 1 is the camera, which first asks for the CAMERA permission with request code 0.
        // Robolectric records that request as an ACTION_REQUEST_PERMISSIONS activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is both recorded on the shadow application and passed to the permission
        // callback by hand, because nothing else calls it in this test.
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // The camera result carries no data, so the callback is expected to get the content: URI
        // that was passed in EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(photo, got[0]);
    }
}
