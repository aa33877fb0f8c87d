/*
 * Exercises the county home screen against the test server: its weather strip, its header with
 * banner, module pages and dots, the paged account list, the taps that start other screens, and
 * how the weather follows a located or chosen city. home() builds the screen and waits for its
 * first five rows, and the other tests build on it, using logInFrom to reach the logged-in paths.
 * started() pops the next started intent, so each check sees only the screen its own tap opened.
 * locate() fakes the device's place and is called before a fresh home() so the new screen sees it.
 */
package com.raltetix.news.qingtianrb.yintan;

import static com.raltetix.news.qingtianrb.Steps.finishing;
import static com.raltetix.news.qingtianrb.Steps.handBack;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.Steps.shows;
import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.Steps.toast;
import static com.raltetix.news.qingtianrb.app.LoginActivityTest.logIn;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonNull;
import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.CaptureActivity;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.app.SearchNewsActivity;
import com.raltetix.news.qingtianrb.app.SwitchWeatherCityActivity;
import com.raltetix.news.qingtianrb.comment.DefaultWeb;
import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.host.ShadowDeviceGeocoder;
import com.raltetix.news.qingtianrb.yintan.life.YingtanLifeActivity;
import com.raltetix.news.qingtianrb.yintan.news.YingtanWlwzActivity;
import com.raltetix.news.qingtianrb.yintan.service.YingtanServiceActivity;
import com.raltetix.news.qingtianrb.yintan.zst.YingtanMyFollowActivity;
import com.raltetix.news.qingtianrb.yintan.zst.YingtanZSTActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Locale;

public class YingtanMainActivityTest extends AppTest {
    /** The county home with its first page of account rows. */
    public static YingtanMainActivity home() throws Exception {
        // Five rows is the first page here; toEnd later grows the list to 10.
        YingtanMainActivity a = Robolectric.buildActivity(YingtanMainActivity.class).setup().get();
        waitFor(rows((ListView) a.findViewById(R.id.listview), 5));
        return a;
    }

    /** Logs in as user test on the login screen {@code a} started, and hands its result back. */
    public static void logInFrom(Activity a) throws Exception {
        // Takes the login screen that a's last tap started, fills it in, waits until it finishes,
        // then delivers its result back to a so a gated action can go on.
        LoginActivity login = next(a, LoginActivity.class);
        logIn(login, "test", "123456");
        waitFor(finishing(login));
        handBack(a, login);
    }

    static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so two calls report two different
        // starts; if nothing was started it returns null and getComponent throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static boolean selected(View dot) {
        // The shadow records which drawable resource a background was made from, and a dot counts
        // as selected when that resource is point_selected.
        return shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.point_selected;
    }

    @Test
    public void theHomeShowsWeatherBannerModulePagesNewsAndAccountsAndPagesOnAtTheEnd() throws Exception {
        YingtanMainActivity a = home();
        // The weather loads apart from the list, so it is awaited on its own; with no location
        // set, the city shown is 青田.
        waitFor(shows(a, R.id.text_temp, "18℃~27℃"));
        assertEquals("青田", text(a, R.id.tv_weather_city));
        ListView list = (ListView) a.findViewById(R.id.listview);
        // Adapter position 1 is the header with banner, module pages and dots; position 2 is the
        // first account row.
        View header = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, header.findViewById(R.id.bannerview).getVisibility());
        assertEquals(2, ((ListView) header.findViewById(R.id.listview_sort)).getCount());
        ViewPager pages = (ViewPager) header.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) header.findViewById(R.id.dot_linear);
        assertEquals(2, dots.getChildCount());
        assertTrue(selected(dots.getChildAt(0)));
        // Paging the module pager moves the selected dot from the first to the second.
        pages.setCurrentItem(1);
        assertTrue(selected(dots.getChildAt(1)));
        assertFalse(selected(dots.getChildAt(0)));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("青田发布", text(row, R.id.tv_sort));
        assertEquals("政务动态 第1条", text(row, R.id.item_title));
        // Scrolling to the end asks for the next page, which gives 10 rows in all.
        toEnd(list);
        waitFor(rows(list, 10));
    }

    @Test
    public void theHomesTapsReachSearchScanWeatherMoreAccountsAndEachModule() throws Exception {
        YingtanMainActivity a = home();
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("-1", next(a, SearchNewsActivity.class).getIntent().getStringExtra("NEWS_TYPE"));
        a.findViewById(R.id.tv_sao).performClick();
        assertEquals(CaptureActivity.class.getName(), started(a));
        a.findViewById(R.id.ll_weather).performClick();
        assertEquals(SwitchWeatherCityActivity.class.getName(), started(a));
        ListView list = (ListView) a.findViewById(R.id.listview);
        View header = list.getAdapter().getView(1, null, list);
        // While logged out, the more-accounts link starts login; the same tap at the end of this
        // test, after login, opens the follow list.
        header.findViewById(R.id.yingtan_main_moreZWH).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));

        ViewPager pages = (ViewPager) header.findViewById(R.id.viewpager);
        GridView first = (GridView) pages.getChildAt(0);
        GridView second = (GridView) pages.getChildAt(1);
        // The first four cells of the first module page each start one fixed screen, in this
        // order.
        String[] opens = {YingtanLifeActivity.class.getName(), YingtanZSTActivity.class.getName(),
                YingtanServiceActivity.class.getName(), YingtanWlwzActivity.class.getName()};
        for (int i = 0; i < opens.length; i++) {
            first.getAdapter().getView(i, null, first).performClick();
            assertEquals(opens[i], started(a));
        }
        second.getAdapter().getView(0, null, second).performClick();
        // The first cell of the second page answers with a toast.
        waitFor(toast("市委正在开发移动数据接口，敬请期待！"));
        second.getAdapter().getView(1, null, second).performClick();
        assertEquals("http://www.newsapp.example/intro", next(a, YingtanWlwzActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        // Cell 4 of the first page needs a login; once login returns, the waiting link opens in
        // DefaultWeb with IsLogin=1 and the user's token T-test added.
        first.getAdapter().getView(4, null, first).performClick();
        logInFrom(a);
        assertEquals("http://service.newsapp.example/booking?IsLogin=1&Token=T-test",
                next(a, DefaultWeb.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        header.findViewById(R.id.yingtan_main_moreZWH).performClick();
        assertEquals(YingtanMyFollowActivity.class.getName(), started(a));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefreshWithNoNetworkEmptiesTheList() throws Exception {
        ListView list = (ListView) home().findViewById(R.id.listview);
        failedPageComesOnRetry(list, 10);
        offlineRefreshEmpties(list);
    }

    @Test
    public void aModuleWithNoAddressOpensTheQaPageAndALoginWithNoLinkWaitingOpensNothing() throws Exception {
        // Setting ProtocolUrl of the first module entry to null makes its tap open the web screen
        // with an empty link.
        server.data().getAsJsonArray("heads").get(0).getAsJsonObject().add("ProtocolUrl", JsonNull.INSTANCE);
        YingtanMainActivity a = home();
        ListView list = (ListView) a.findViewById(R.id.listview);
        ViewPager pages = (ViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.viewpager);
        GridView first = (GridView) pages.getChildAt(0);
        first.getAdapter().getView(0, null, first).performClick();
        assertEquals("", next(a, YingtanWlwzActivity.class).getIntent().getStringExtra("INTENT_LINK_URL"));
        // A result with code 6 on request 1 arrives with no gated tap before it, so no screen is
        // started.
        shadowOf(a).callOnActivityResult(1, 6, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The host's device was last seen at a place that its geocoder names {@code locality}, and may be located. */
    private static void locate(String locality) {
        // Grants coarse location, enables the network provider with a last-known fix, and makes
        // the shadow geocoder answer with an address in the given locality.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(28.45);
        here.setLongitude(119.92);
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        manager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality(locality);
        ShadowDeviceGeocoder.answer(address);
    }

    @Test
    public void theWeatherFollowsTheLocatedCityAndTheWeatherCityScreensTwoResults() throws Exception {
        YingtanMainActivity a = home();
        waitFor(shows(a, R.id.text_temp, "18℃~27℃"));
        a.findViewById(R.id.ll_weather).performClick();
        SwitchWeatherCityActivity s = next(a, SwitchWeatherCityActivity.class);
        // With no located city, tapping the located-city entry leaves the picker open.
        s.findViewById(R.id.located_city).performClick();
        assertFalse(s.isFinishing());

        locate("丽水市");
        // A fresh home is built so it sees the faked place; the locality 丽水市 is shown as 丽水.
        a = home();
        waitFor(shows(a, R.id.text_temp, "17℃~24℃"));
        assertEquals("丽水", text(a, R.id.tv_weather_city));
        a.findViewById(R.id.ll_weather).performClick();
        s = next(a, SwitchWeatherCityActivity.class);
        ListView cities = (ListView) s.findViewById(R.id.listview);
        cities.performItemClick(null, ((ArrayAdapter) cities.getAdapter()).getPosition("杭州"), 0);
        // Picking a listed city ends the picker with result 5 and stores that city in the shared
        // parameters, which the home then reads.
        assertEquals(5, shadowOf(s).getResultCode());
        assertEquals("杭州", AppContents.getParameters().getWeatherCity());
        handBack(a, s);
        waitFor(shows(a, R.id.text_temp, "16℃~22℃"));
        assertEquals("杭州", text(a, R.id.tv_weather_city));

        a.findViewById(R.id.ll_weather).performClick();
        s = next(a, SwitchWeatherCityActivity.class);
        s.findViewById(R.id.located_city).performClick();
        // Tapping the located city now gives result 4, and the home switches back to the located
        // city's weather.
        assertEquals(4, shadowOf(s).getResultCode());
        handBack(a, s);
        waitFor(shows(a, R.id.text_temp, "17℃~24℃"));
        assertEquals("丽水", text(a, R.id.tv_weather_city));
    }
}
