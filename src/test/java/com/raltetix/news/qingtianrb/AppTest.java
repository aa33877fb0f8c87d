package com.raltetix.news.qingtianrb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.raltetix.news.qingtianrb.common.AppContents;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import newsroom.ApiServer;

/** Base of the app's tests: the stub API server, JSONAccessor pointed at it, and waiting for the screens' tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("jsonaccessor.server", server.address());
    }

    @Before
    public void resetData() throws Exception {
        server.reset();
        // FileProvider caches the first test's directories statically; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (the screens' AsyncTasks run on real threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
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

    /** Logs in as the data's user "test" (token T-test), as LoginActivity would. */
    protected static void login() {
        AppContents.getUserInfo().setSessionId("T-test");
        AppContents.getUserInfo().setUserName("test");
    }
}
