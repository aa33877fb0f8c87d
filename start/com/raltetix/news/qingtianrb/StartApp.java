/*
 * Starts one activity under Robolectric, waits three seconds of wall time for it to load, then
 * prints every nonempty text in the views that are shown and draws the whole window into a PNG.
 * The qualifiers fix a 360x640 dp screen at xhdpi, so the bitmap is the decor view's laid-out size
 * in pixels, about 720x1280 for the full window. Native graphics mode is what makes the canvas
 * draw real pixels.
 */
package com.raltetix.news.qingtianrb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: launches the launcher activity (or the activity named by -Dactivity=...) under Robolectric
 * against the stub API server, prints the texts that the screen shows and writes it as a PNG (-Dpng=..., default start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "page.TransactionMainTabAct");
        // A short name is taken as relative to the app package: "page.TransactionMainTabAct"
        // becomes "com.raltetix.news.qingtianrb.page.TransactionMainTabAct". A name that starts
        // with "com." is used as it is.
        if (!name.startsWith("com.")) {
            name = "com.raltetix.news.qingtianrb." + name;
        }
        Intent intent = new Intent().setClassName("com.raltetix.news.qingtianrb", name);
        final Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // The condition becomes true only after 3000 ms, so waitFor keeps running pending work
        // until then instead of checking for a screen state.
        final long until = System.currentTimeMillis() + 3000;
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        print(root);
        // The bitmap needs a laid-out decor view, because a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "start.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen written to " + png);
    }

    /**
     * Walks the views depth-first in child order. A view that is not shown is skipped together
     * with its whole subtree, and a TextView with empty text prints nothing.
     */
    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
