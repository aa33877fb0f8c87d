package com.raltetix.news.qingtianrb;

import static com.raltetix.news.qingtianrb.Steps.rows;
import static com.raltetix.news.qingtianrb.Steps.toast;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.drag;
import static com.raltetix.news.qingtianrb.view.MyRefreshListViewTest.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ListView;

import com.raltetix.news.qingtianrb.common.AppContents;
import com.raltetix.news.qingtianrb.view.MyRefreshListView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import newsroom.ApiServer;

/** Base of the app's tests: the stub API server, JSONAccessor pointed at it, and waiting for the screens' tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    private static HttpServer broken;
    private static final AtomicInteger FAILED = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        // The server is static and started once for the whole run. Each test class only points
        // jsonaccessor.server at it.
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("jsonaccessor.server", server.address());
    }

    @Before
    public void resetData() throws Exception {
        // Every test starts from the server's initial data, with requests working.
        server.reset();
        requestsFail(false);
        // FileProvider caches the first test's directories statically; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (the screens' AsyncTasks run on real threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s. The main looper is idled before each check so results posted from
        // worker threads reach the views.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** While on, every request fails: a local server answers each with 500 and counts them. */
    protected static void requestsFail(boolean fail) throws IOException {
        // Created once on a free port and kept. Turning failure on or off only swaps the address
        // property.
        if (broken == null) {
            broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            broken.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) throws IOException {
                    FAILED.incrementAndGet();
                    // -1 sends the 500 with no body.
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                }
            });
            broken.start();
        }
        System.setProperty("jsonaccessor.server", fail ? "http://127.0.0.1:" + broken.getAddress().getPort() : server.address());
    }

    /** The device has no network: it reports none and every request fails. */
    protected static void offline() throws IOException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline. Requests are also made to fail in
        // case one still goes out.
        shadowOf(cm).setActiveNetworkInfo(null);
        requestsFail(true);
    }

    /** Scrolls to the end while requests fail, then once they work again: the page that failed comes, n rows in all. */
    protected static void failedPageComesOnRetry(ListView list, int n) throws Exception {
        // Only failures after this point count, so an earlier failed request doesn't end the loop.
        final int failed = FAILED.get();
        requestsFail(true);
        // Drags up to 9 times, until a load attempt has reached the failing server.
        for (int i = 0; i < 9 && FAILED.get() == failed; i++) {
            drag(list, 50, list.getHeight() - 10, 50, 10);
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FAILED.get() > failed;
            }
        });
        requestsFail(false);
        // Up to 20 drags with requests working again, so the list retries the failed page, then
        // waits for n rows.
        for (int i = 0; i < 20 && !rows(list, n).call(); i++) {
            drag(list, 50, list.getHeight() - 10, 50, 10);
            Thread.sleep(50);
        }
        waitFor(rows(list, n));
    }

    /** Pulls the list to refresh with no network: the list then holds no rows. */
    protected static void offlineRefreshEmpties(ListView list) throws Exception {
        offline();
        ((MyRefreshListView) list).instantLoad(list.getContext());
        waitFor(toast("网络不给力"));
        settle();
        assertTrue(rows(list, 0).call());
    }

    /** Logs in as the data's user "test" (token T-test), as LoginActivity would. */
    protected static void login() {
        // Sets the session id that IsLoginUtil checks, so screens treat the user as logged in.
        AppContents.getUserInfo().setSessionId("T-test");
        AppContents.getUserInfo().setUserName("test");
    }
}
