/*
 * Runs the listing screen of life class 2 against a server padded to 13 listings. It checks that
 * the list pages from 10 rows to 13, that its call button needs both the phone permission and a
 * login before it dials, and the shared retry and offline-refresh behaviour.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import static com.raltetix.news.qingtianrb.Steps.*;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.drag;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.app.LoginActivity;

import org.junit.Test;
import org.robolectric.*;

public class LifeServiceListActivityTest extends AppTest {
    /**
     * The one permission the call button asks for; the detail screen test uses it as well.
     */
    static final String[] CALL = {Manifest.permission.CALL_PHONE};

    /** Class 2's list, with 13 listings: a page of 10 and one of 3. */
    private static ListView classTwo() throws Exception {
        for (int i = 0; i < 8; i++) {
            // Each copy is listing 1 with a new Idx from 100 to 107, so its class and other fields
            // carry over.
            JsonObject m = server.data().getAsJsonArray("life").get(1).getAsJsonObject().deepCopy();
            m.addProperty("Idx", 100 + i);
            server.data().getAsJsonArray("life").add(m);
        }
        LifeServiceListActivity page = Robolectric.buildActivity(LifeServiceListActivity.class,
                new Intent().putExtra("CLASSFYID", 2)).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listview);
        waitFor(rows(list, 10));
        return list;
    }

    @Test
    public void theClassListPagesOnAndItsPhoneButtonDialsOnlyAfterPermissionAndLogin() throws Exception {
        ListView list = classTwo();
        LifeServiceListActivity page = (LifeServiceListActivity) list.getContext();
        // Dragging from near the bottom to the top loads the second page of 3.
        drag(list, 50, list.getHeight() - 10, 50, 10);
        waitFor(rows(list, 13));

        row(list, 1).findViewById(R.id.item_call).performClick();
        assertArrayEquals(CALL, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        // Throws away whatever the tap started, so the later peek sees only what follows the
        // denial.
        shadowOf(page).getNextStartedActivity();
        // A result of -1, PERMISSION_DENIED, only shows a toast and starts nothing.
        page.onRequestPermissionsResult(0, CALL, new int[]{-1});
        waitFor(toast("您未赋予权限，不能拨打电话"));
        assertNull(shadowOf(page).peekNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL);
        // With the permission granted (0), a logged-out user is sent to login first; after login
        // the same button starts ACTION_CALL to the row's number.
        page.onRequestPermissionsResult(0, CALL, new int[]{0});
        next(page, LoginActivity.class);
        login();
        row(list, 1).findViewById(R.id.item_call).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13857800002", call.getDataString());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefreshWithNoNetworkEmptiesTheList() throws Exception {
        ListView list = classTwo();
        failedPageComesOnRetry(list, 13);
        offlineRefreshEmpties(list);
    }
}
