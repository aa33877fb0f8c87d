/*
 * Checks that CommonUtils counts the cache size through nested folders and that cleanCache empties
 * the app's cache directory without removing it.
 */
package com.raltetix.news.qingtianrb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltetix.news.qingtianrb.AppTest;
import com.raltetix.news.qingtianrb.common.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class CommonUtilsTest extends AppTest {
    @Test
    public void cacheSizeCountsNestedFilesAndCleanEmptiesTheCacheDir() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        assertEquals(cache.getAbsolutePath(), Settings.CACHE_PATH);
        // The cache may already hold files, so growth is measured against this baseline.
        long before = CommonUtils.getCacheSize();
        File sub = new File(cache, "images/a");
        sub.mkdirs();
        write(new File(cache, "x.bin"), 100);
        write(new File(sub, "y.bin"), 50);
        // 100 bytes at the top level plus 50 two folders down gives 150.
        assertEquals(before + 150, CommonUtils.getCacheSize());

        CommonUtils.cleanCache();
        assertEquals(0, CommonUtils.getCacheSize());
        // The directory itself is kept, now with no entries.
        assertTrue(cache.isDirectory());
        assertEquals(0, cache.list().length);
    }

    private static void write(File f, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
    }
}
