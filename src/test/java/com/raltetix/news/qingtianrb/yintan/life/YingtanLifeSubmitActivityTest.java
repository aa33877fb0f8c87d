/*
 * Covers publishing a life listing. The form requires a login, then a class and a title; it takes
 * images from the gallery or the camera, previews them and posts them to the test server, after
 * which the listing shows in the user's submissions. chooseClass, tapAdd and addGalleryImage
 * repeat the dialog and activity-result steps a user would take.
 */
package com.raltetix.news.qingtianrb.yintan.life;

import static com.raltetix.news.qingtianrb.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.JsonObject;
import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.app.LoginActivity;
import com.raltetix.news.qingtianrb.comment.PreviewImageActivity;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.concurrent.Callable;

public class YingtanLifeSubmitActivityTest extends AppTest {
    /**
     * The one permission that choosing the camera asks for.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private static void chooseClass(final Activity form, int index) throws Exception {
        // The class dialog holds three entries only once the classes have loaded, so the tap is
        // repeated until it does.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                form.findViewById(R.id.tv_class).performClick();
                return ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 3;
            }
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static GridView tapAdd(Activity form, int way) {
        GridView grid = (GridView) form.findViewById(R.id.gridview);
        // The last grid cell is the add button; way 0 picks from the gallery, way 1 uses the
        // camera.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.imgadd).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
        return grid;
    }

    private static void addGalleryImage(Activity form, String name) {
        tapAdd(form, 0);
        // Takes the pick request the gallery choice started, so its request code can be answered.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 8x8 JPEG at quality 90 is served for the image URI, so the form can decode what
        // it receives.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(jpeg.toByteArray()));
        // A gallery pick comes back as RESULT_OK with the image URI as its data.
        shadowOf(form).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the images are decoded for real, as on a device
    public void publishingWithTwoImagesPostsAndThenShowsInMySubmissions() throws Exception {
        login();
        MySubmitActivity mine = Robolectric.buildActivity(MySubmitActivity.class).setup().get();
        mine.findViewById(R.id.goto_submit).performClick();
        YingtanLifeSubmitActivity form = next(mine, YingtanLifeSubmitActivity.class);
        chooseClass(form, 1);
        assertEquals("二手闲置", text(form, R.id.tv_class));
        ((EditText) form.findViewById(R.id.et_title)).setText("九成新婴儿车");
        addGalleryImage(form, "101");
        addGalleryImage(form, "102");
        GridView grid = (GridView) form.findViewById(R.id.gridview);
        // Two images plus the add cell make 3.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_pic).performClick();
        PreviewImageActivity preview = next(form, PreviewImageActivity.class);
        ViewPager pages = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // The preview opens at the tapped image, index 1 of 2.
        assertEquals(1, pages.getCurrentItem());

        form.findViewById(R.id.tv_submit).performClick();
        waitFor(finishing(form));
        waitFor(toast("发布成功"));
        JsonObject posted = server.data().getAsJsonArray("life").get(0).getAsJsonObject();
        assertEquals("九成新婴儿车", posted.get("Title").getAsString());
        // Class choice 1 is stored as ClassifyId 2.
        assertEquals(2, posted.get("ClassifyId").getAsInt());
        assertEquals("/upload/life/17.jpg", posted.get("Image").getAsString());
        ListView list = (ListView) Robolectric.buildActivity(MySubmitActivity.class).setup().get().findViewById(R.id.listview);
        waitFor(rows(list, 10));
        // The new listing is the first submission row and is waiting for review.
        assertEquals("九成新婴儿车", text(row(list, 2), R.id.item_title));
        assertEquals("待审核", text(row(list, 2), R.id.item_flag));
    }

    @Test
    public void theFormAsksForLoginFirstAndThenForAClassAndATitle() throws Exception {
        YingtanLifeSubmitActivity form = Robolectric.buildActivity(YingtanLifeSubmitActivity.class).setup().get();
        LoginActivity login = next(form, LoginActivity.class);
        // Backing out of login hands back a result that makes the form finish.
        login.findViewById(R.id.back).performClick();
        handBack(form, login);
        assertTrue(form.isFinishing());

        login();
        form = Robolectric.buildActivity(YingtanLifeSubmitActivity.class).setup().get();
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting checks the class first and then the title, each with its own toast.
        waitFor(toast("请选择分类"));
        chooseClass(form, 0);
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(toast("请输入标题"));
    }

    @Test
    public void aCameraPhotoJoinsTheFormOnceAllowedAndItsCloseMarkRemovesIt() throws Exception {
        login();
        YingtanLifeSubmitActivity form = Robolectric.buildActivity(YingtanLifeSubmitActivity.class).setup().get();
        GridView grid = tapAdd(form, 1);
        assertArrayEquals(CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions);
        shadowOf(form).getNextStartedActivity();
        // Request code 2 with -1, denied, only shows a toast.
        form.onRequestPermissionsResult(2, CAMERA, new int[]{-1});
        waitFor(toast("您未赋予权限，不能拍照"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Once the permission is granted, the form starts ACTION_IMAGE_CAPTURE with an output URI
        // under the app's FileProvider authority.
        form.onRequestPermissionsResult(2, CAMERA, new int[]{0});
        ShadowActivity.IntentForResult shot = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.raltetix.news.qingtianrb.fileprovider", output.getAuthority());
        // Even with null data, RESULT_OK adds the photo as one cell before the add button.
        shadowOf(form).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getCount());
        // The close mark on the photo removes it, which leaves only the add cell.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_close).performClick();
        assertEquals(1, grid.getAdapter().getCount());
    }
}
