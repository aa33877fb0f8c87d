/*
 * Tests of the main shell that hosts five tab pages. They cover the starting tab, the bottom
 * buttons and their tinting, the MAIN broadcast that jumps to a news column, and a login made from
 * the last tab showing there once the shell resumes. They also cover the tab chosen when a login
 * is stored, the back key, the no-network dialog and the update offer. shell.getCurrentActivity()
 * is the page of the tab shown, and the tests inspect it directly.
 */
package com.raltetix.news.qingtianrb.page;

import static com.raltetix.news.qingtianrb.Steps.finishing;
import static com.raltetix.news.qingtianrb.Steps.next;
import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.Steps.shows;
import static com.raltetix.news.qingtianrb.Steps.text;
import static com.raltetix.news.qingtianrb.app.LoginActivityTest.logIn;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.column;
import static com.raltetix.news.qingtianrb.page.SecondtabActivityTest.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.R;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.data.Article;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class TransactionMainTabActTest extends AppTest {
    /**
     * BUTTONS, ICONS and PAGES line up by tab index: button i shows tab i, tints icon i and makes
     * PAGES[i] current.
     */
    private static final int[] BUTTONS = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab3, R.id.main_tabf, R.id.main_tabv};
    private static final int[] ICONS = {R.id.transaction_main_tab0_iv, R.id.transaction_main_tab1_iv,
            R.id.transaction_main_tab3_iv, R.id.transaction_main_tab4, R.id.transaction_main_iv5};
    private static final Class<?>[] PAGES = {SecondtabActivity.class, FirsttabActivity.class, NewspaperXYX.class,
            FourthActivity.class, FiveActivity.class};

    /**
     * A fresh shell taken through the whole setup lifecycle.
     */
    private static TransactionMainTabAct shell() {
        return Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
    }

    @Test
    public void itOpensOnTheNewsTabWithTheServersColumnsAndTheFirstColumnsArticles() throws Exception {
        TransactionMainTabAct shell = shell();
        // The shell starts on tab 0, the news page.
        SecondtabActivity news = (SecondtabActivity) shell.getCurrentActivity();
        ListView list = column(news, 0);
        waitFor(rows(list, 10));
        assertEquals("专题：侨乡青田石雕文化节", ((Article) list.getItemAtPosition(1)).getTitle());
        FragmentPagersAdapter columns = (FragmentPagersAdapter) pager(news).getAdapter();
        // The server data provides two columns, and the title of the second is checked.
        assertEquals(2, columns.getCount());
        assertEquals("乡镇动态", columns.getPageTitle(1));
    }

    @Test
    public void eachBottomButtonShowsItsTabAndTintsOnlyItself() {
        TransactionMainTabAct shell = shell();
        String[] titles = {"新闻", "服务", "淘城", "发现"};
        // Runs from the last button down so that every click changes tab, tab 0 being the one
        // shown at start.
        for (int i = BUTTONS.length - 1; i >= 0; i--) {
            shell.findViewById(BUTTONS[i]).performClick();
            assertEquals(i, shell.getTabHost().getCurrentTab());
            assertEquals(PAGES[i], shell.getCurrentActivity().getClass());
            // Only the titles of the first four pages are checked, not the last page's.
            if (i < titles.length) {
                assertEquals(titles[i], text(shell.getCurrentActivity(), R.id.tv_title));
            }
            for (int j = 0; j < ICONS.length; j++) {
                // Exactly the clicked button's icon carries a colour filter.
                assertEquals(i == j, ((ImageView) shell.findViewById(ICONS[j])).getColorFilter() != null);
            }
        }
    }

    @Test
    public void theMainBroadcastShowsTheNewsTabAtTheColumnGiven() throws Exception {
        TransactionMainTabAct shell = shell();
        SecondtabActivity news = (SecondtabActivity) shell.getCurrentActivity();
        // Waits for the columns so the broadcast has a pager to move.
        pager(news);
        // Moves to another tab first, so the broadcast has to bring the news tab back.
        shell.findViewById(R.id.main_tabf).performClick();
        shell.sendBroadcast(new Intent("android.intent.action.MAIN").putExtra("msg", 0)
                .putExtra("tabIndex", 0).putExtra("classifyid", 102));
        // Runs the main looper so the queued broadcast is delivered before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(news, shell.getCurrentActivity());
        // classifyid 102 maps to column item 1.
        assertEquals(1, pager(news).getCurrentItem());
    }

    @Test
    public void aLoginFromTheMyTabShowsTheProfileThereWhenTheShellReturns() throws Exception {
        // Keeps the controller so the shell can be paused and resumed, like a screen covered by
        // the login page.
        ActivityController<TransactionMainTabAct> controller = Robolectric.buildActivity(TransactionMainTabAct.class).setup();
        controller.get().findViewById(R.id.main_tabv).performClick();
        Activity mine = controller.get().getCurrentActivity();
        // Logged out, the nickname field shows its logged-out text, and opening collections then
        // leads to LoginActivity.
        assertEquals("立即登录", text(mine, R.id.text_nickname));
        mine.findViewById(R.id.linear_collection).performClick();
        controller.pause();
        LoginActivity login = next(mine, LoginActivity.class);
        logIn(login, "test", "123456");
        waitFor(finishing(login));
        // Resuming the shell must reach the My tab page, which then shows the logged-in user's
        // name.
        controller.resume();
        waitFor(shows(mine, R.id.text_nickname, "张晓青"));
    }

    @Test
    public void aStoredLoginOpensTheShellOnTabTwo() {
        login();
        // Runs the application's onCreate again so it reads the stored login before the shell
        // starts.
        RuntimeEnvironment.getApplication().onCreate();
        TransactionMainTabAct shell = shell();
        assertEquals(2, shell.getTabHost().getCurrentTab());
        assertEquals(NewspaperXYX.class, shell.getCurrentActivity().getClass());
    }

    @Test
    public void oneBackPressOnlyWarnsOfExit() {
        TransactionMainTabAct shell = shell();
        // true means the back key was consumed; the shell only shows a toast and stays open.
        assertTrue(shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(shell.getString(R.string.warn_exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(shell.isFinishing());
    }

    @Test
    public void withNoNetworkTheNetcheckDialogOpensSettingsOrCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the check dialog appears as the shell starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        TransactionMainTabAct shell = shell();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.nonetset).performClick();
        // nonetset starts the wireless settings screen, while netcell dismisses the dialog.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf((Activity) shell).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.netcell).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Robolectric's lazy application loading is turned on for this test alone.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        // Sets the version that the server reports, so the shell offers an update with the
        // server's notes.
        server.data().getAsJsonObject("version").addProperty("AppVersion", "1.0.1");
        shell();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.优化新闻列表\n2.修复已知问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        // Ready once the application has queued an activity start.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The downloaded package is opened with ACTION_VIEW and the Android package archive MIME
        // type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
