/*
 * Tests what tapping an article in the first news column opens, for each kind of article: a topic
 * opens ZhuangTiNew with its header, paged stories and share sheet, a video opens the player, and
 * a plain article opens its web page. Each tap also checks that the article id joins the read
 * list. The video tests drive the player by hand through the surface callback and the main
 * looper's clock, and read private fields by reflection.
 */
package com.raltetix.news.qingtianrb.adapter;

import static com.raltetix.news.qingtianrb.Steps.lastPage;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.column;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.data.Article;
import com.raltetix.news.qingtianrb.page.SecondtabActivity;
import com.raltetix.news.qingtianrb.page.Video;
import com.raltetix.news.qingtianrb.page.ZhuangTiNew;
import com.raltetix.news.qingtianrb.view.MediaPlayerQF;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class SkipNewsDetailTest extends AppTest {
    /**
     * Set by tap and read by next to follow the screen the tap started.
     */
    private SecondtabActivity news;

    /** Taps the article with this id in the first news column; it is marked read. */
    private void tap(int articleId) throws Exception {
        news = Robolectric.buildActivity(SecondtabActivity.class).setup().get();
        ListView list = column(news, 0);
        // Scans every position, skipping headers and footers whose items are not an Article, and
        // clicks each match with position and id equal.
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof Article && ((Article) item).getId() == articleId) {
                list.performItemClick(null, p, p);
            }
        }
        assertTrue(AppContents.getParameters().getNewsIsreadIds().contains(articleId + ""));
    }

    @Test
    public void aTopicOpensZhuangTiNewWithItsHeaderPagesAndShareSheet() throws Exception {
        tap(3001);
        ZhuangTiNew topic = next(news, ZhuangTiNew.class);
        assertEquals("专题：侨乡青田石雕文化节", text(topic, R.id.name_zt));
        ListView list = (ListView) topic.findViewById(R.id.found_listnew);
        // The topic's first page holds 15 stories, the second adds 3, and a further scroll only
        // removes the footer.
        waitFor(rows(list, 15));
        assertEquals("石雕文化节系列报道", text(topic, R.id.headline_text));
        int headers = list.getHeaderViewsCount();
        toEnd(list);
        waitFor(rows(list, 18));
        toEnd(list);
        waitFor(lastPage(list));
        // Loading more pages must not add the header views again.
        assertEquals(headers, list.getHeaderViewsCount());
        everyShareButtonReachesItsSdk(topic.findViewById(R.id.share_zt));
    }

    @Test
    public void aTopicOpenedWithOnlyItsIdListsItsStoriesAndOffersNoShare() throws Exception {
        ZhuangTiNew topic = Robolectric.buildActivity(ZhuangTiNew.class,
                new Intent().putExtra("SubjectId", 3001).putExtra("title", "专题")).setup().get();
        waitFor(rows((ListView) topic.findViewById(R.id.found_listnew), 15));
        assertEquals(View.GONE, topic.findViewById(R.id.share_zt).getVisibility());
    }

    /** Opens the share sheet by its button once per platform; each platform's SDK or stand-in answers. */
    public static void everyShareButtonReachesItsSdk(View share) {
        // buttons and results are parallel arrays: each button's index pairs it with the toast it
        // must produce.
        int[] buttons = {R.id.hweixin_click, R.id.hweixin_penyou, R.id.hqq_haoyou, R.id.hkongjian_qq, R.id.hsina_weibo, R.id.hdingding};
        String[] results = {"未安装微信", "未安装微信", "分享失败：QQ分享不可用", "分享失败：QQ空间分享不可用", "分享失败：分享不可用", "分享失败：分享不可用"};
        for (int i = 0; i < buttons.length; i++) {
            // The sheet is reopened on every pass because each platform button dismisses it.
            share.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            assertEquals(results[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aVideoOpensThePlayerWhichPlaysPausesAndSeeks() throws Exception {
        tap(3002);
        String url = shadowOf(news).peekNextStartedActivity().getStringExtra("video_url");
        // Registers a 60 s media under the exact URL the tap passed, so the shadow player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Video video = next(news, Video.class);
        // The surface callback is invoked directly so the activity attaches its player.
        video.surfaceCreated(((SurfaceView) video.findViewById(R.id.mediaplayer_s)).getHolder());
        // Six seconds of looper time on a 60 s video should put the bar at about a tenth of its
        // max, checked with a tolerance of 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MediaPlayerQF player = ReflectionHelpers.getField(video, "mediaPlayer");
        SeekBar bar = (SeekBar) video.findViewById(R.id.playvedioseekbar);
        assertTrue(player.isPlaying());
        assertEquals(bar.getMax() / 10, bar.getProgress(), 1);
        video.findViewById(R.id.playviewcontrol).performClick();
        assertFalse(player.isPlaying());
        // Seeking to half the bar must move the player to 30000 ms of the 60 s once the looper
        // runs.
        bar.setProgress(bar.getMax() / 2);
        video.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player.getCurrentDuration());
    }

    @Test
    public void aVideoLeftBeforeItPlaysStopsCheckingForPlayback() throws Exception {
        // The activity is torn down right after setup, before any playback can start.
        Video video = Robolectric.buildActivity(Video.class, new Intent().putExtra("video_url", "http://video.newsapp.example/never.mp4"))
                .setup().pause().stop().destroy().get();
        Handler handler = ReflectionHelpers.getField(video, "handler");
        // Two rounds of idling plus a 1.2 s sleep give any repeating check time to post message 1
        // again; none may remain.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1200);
        }
        assertFalse(handler.hasMessages(1));
    }

    @Test
    public void aPlainArticleOpensItsWebPage() throws Exception {
        tap(1001);
        DefaultWeb web = next(news, DefaultWeb.class);
        assertEquals("青田要闻", text(web, R.id.tv_title));
        // The layout's web view wraps a platform WebView, whose shadow records the last URL
        // loaded.
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        assertEquals("http://m.newsapp.example/a/1001.html", shadowOf(page).getLastLoadedUrl());
    }
}
