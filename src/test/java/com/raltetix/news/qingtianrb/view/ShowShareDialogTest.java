/*
 * Builds a life-listing detail screen from one JSON model and hands its share control to the
 * share-button check imported from SkipNewsDetailTest.
 */
package com.raltetix.news.qingtianrb.view;

import static com.raltetix.news.qingtianrb.adapter.SkipNewsDetailTest.everyShareButtonReachesItsSdk;

import android.content.Intent;

import com.google.gson.Gson;
import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.yintan.life.YingtanLifeDetailWebview;
import com.raltetix.news.qingtianrb.yintan.result.YingtanLifeResult;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShowShareDialogTest extends AppTest {
    @Test
    public void aLifeItemsShareSheetHandsEachButtonToItsPlatform() {
        // Gson fills only Idx, Title and Url, and the model goes to the detail screen as the MODEL
        // extra, the key it is started with here.
        YingtanLifeResult.Model item = new Gson().fromJson("{\"Idx\":2,\"Title\":\"二手电动车\",\"Url\":\"http://life.newsapp.example/detail/2\"}",
                YingtanLifeResult.Model.class);
        YingtanLifeDetailWebview detail = Robolectric.buildActivity(YingtanLifeDetailWebview.class,
                new Intent().putExtra("MODEL", item)).setup().get();
        everyShareButtonReachesItsSdk(detail.findViewById(R.id.share));
    }
}
