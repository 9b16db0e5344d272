/*
 * End-to-end tests of publishing a post from the community tab. A red 400x300 JPEG is written to
 * app storage and listed by a ContentProvider registered under the media store's authority. The
 * first test adds goods to the cart through the app's HTTP client, then walks through album pick,
 * crop, photo edit with a goods tag taken from the cart, and compose. It runs the upload service
 * by hand until the server's newest post is the user's and checks that the uploaded image is
 * square, then refreshes the community list and opens the post to find the tag over its photo. The
 * second test enters its own goods title with a price written with a comma and expects an error
 * that keeps the tag screen open. The helpers sample drawn pixels for the photo's red, step the
 * main looper frame by frame, and start the upload service as the system would.
 */
package com.teldano.module.zhefengle.app.content;

import static com.teldano.module.zhefengle.app.ScreenSteps.tap;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.left;
import static com.teldano.module.zhefengle.app.browse.GoodsListJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AlbumAct;
import com.teldano.module.zhefengle.app.act.ChooseDisplayGoodsAct;
import com.teldano.module.zhefengle.app.act.GLCleverPhotoActivity;
import com.teldano.module.zhefengle.app.act.GLCutPhotoActivity;
import com.teldano.module.zhefengle.app.act.GLJunTuanDetailActivity;
import com.teldano.module.zhefengle.app.act.GLJunTuanShowGoodsActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.PostDisplayGoodsAct;
import com.teldano.module.zhefengle.app.fragment.GLJunTuanListFragment;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.service.GLLoveshowImageUploadService;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Job 37: from the community tab a user picks a photo, crops it, writes a text and publishes the post to the server;
 * the photo is uploaded and the new post in the community list shows it; opened, it shows the photo's goods tag on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishPostJobTest {

    /**
     * The community tab flag lives on the shared server state, so it is reset after every test,
     * including ones that fail.
     */
    @After
    public void restoreMenus() {
        AppHost.servers().state().communityTab = false;
    }

    @Test
    public void photoFromAlbumIsPublishedAsPost() throws Exception {
        AppHost.servers().state().communityTab = true;
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        UserInfoPOJO me = AppHost.loginAs("13900037001");
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("shareId", 1003);
        line.put("skuValue1", "灰色");
        line.put("skuValue2", "43");
        // a cart line through the app's client (the cart's own job covers those screens)
        RetrofitHelper.getHttpsApi().addToShoppingCart("cart/cart_add.html",
                RetrofitHelper.getRequestParams(RuntimeEnvironment.getApplication(), line)).toBlocking().first();
        // The album photo is put in place before the album screen is opened below.
        albumPhoto("post37.jpg");

        // the middle tab holds the community; tapped again while it shows, it starts a new post
        tap(main.findViewById(R.id.rlFooterLayoutCenter));
        AppHost.idle(500);
        // Index 2 confirms the first tap selected the middle tab, so the second tap is the one
        // that starts a new post.
        assertEquals(2, main.getSelectedTab());
        tap(main.findViewById(R.id.rlFooterLayoutCenter));
        AlbumAct album = host.waitFor(AlbumAct.class, 30000);
        RecyclerView grid = album.findViewById(R.id.album_grid);
        tap(grid.getChildAt(1).findViewById(R.id.check_layout)); // child 0 is the camera tile
        // The done button's text shows the number of selected photos out of nine.
        tap(ScreenSteps.shownText(album.mToolbarLogic.getRightLayout(), "(1/9) 完成"));

        GLCutPhotoActivity cut = host.waitFor(GLCutPhotoActivity.class, 30000);
        // the photo fills the crop area from side to side; the crop frame's mask darkens the area above the square frame
        View crop = cut.findViewById(R.id.flImageContainer);
        // One pixel is sampled near the left edge at mid-height for the photo, and one near the
        // top at mid-width for the mask above the square frame.
        int side = pixel(crop, 0.02f, 0.5f), mask = pixel(crop, 0.5f, 0.02f);
        // Red above 180 with green below 90 is how the album photo's red is recognised once JPEG
        // and scaling have shifted it.
        assertTrue("no photo across the crop area", Color.red(side) > 180 && Color.green(side) < 90);
        // Low red and low green mean a dark pixel, which is the mask drawn over the photo's red.
        assertTrue("no crop frame", Color.red(mask) < 100 && Color.green(mask) < 100);
        tap(cut.findViewById(R.id.tvNextText));
        GLCleverPhotoActivity edit = host.waitFor(GLCleverPhotoActivity.class, 30000);
        // the strip shows the photo's thumbnail and, as large, the 添加 cell; 标签's text is under its icon, as 滤镜's
        ViewGroup strip = edit.findViewById(R.id.llImageThum);
        assertTrue(ScreenSteps.onScreen(strip.getChildAt(1)));
        // An equal width shows the 添加 cell is as large as the thumbnail.
        assertEquals(strip.getChildAt(0).getWidth(), strip.getChildAt(1).getWidth());
        View filter = ScreenSteps.shownText(edit.getWindow().getDecorView(), "滤镜");
        // The bar is the 滤镜 text's grandparent, and the tag icon and tag text are looked up inside
        // it.
        View bar = (View) filter.getParent().getParent();
        View tagIcon = bar.findViewById(R.id.ivTag);
        View tagText = ScreenSteps.shownText(bar, "标签");
        assertNotNull("no 标签 text on screen", tagText);
        // The text must start below the icon and span the icon's horizontal centre, which places
        // it under the icon.
        assertTrue(top(tagText) >= top(tagIcon) + tagIcon.getHeight() && left(tagText) < left(tagIcon) + tagIcon.getWidth() / 2
                && left(tagText) + tagText.getWidth() > left(tagIcon) + tagIcon.getWidth() / 2);
        // The tolerance is the separator line's height, so the two labels' tops may differ by at
        // most that much.
        assertEquals(top(filter), top(tagText), bar.findViewById(R.id.viewTagLine).getHeight()); // the shown line's 2dp apart
        // a tap on the photo, then its goods tag: 选择宝贝 picks the goods in the cart for the tag
        ScreenSteps.press(edit.findViewById(R.id.flTagView), 50);
        tap(edit.findViewById(R.id.ivChooseGoods));
        GLJunTuanShowGoodsActivity tag = host.waitFor(GLJunTuanShowGoodsActivity.class, 30000);
        tap(tag.findViewById(R.id.goods_select));
        ChooseDisplayGoodsAct picker = host.waitFor(ChooseDisplayGoodsAct.class, 30000);
        ScreenSteps.tapText(picker.findViewById(R.id.stlSlidingTabs), "购物车");
        // Advancing the clock and calling computeScroll lets the pager finish scrolling to the
        // cart page before a row on it is tapped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        picker.findViewById(R.id.viewPager).computeScroll();
        ScreenSteps.tapText(picker.findViewById(R.id.viewPager), "Nordwind 轻量跑步鞋");
        // deliverResult hands the picker's result to the tag screen, as the system would when the
        // picker finishes.
        ScreenSteps.deliverResult(tag, picker);
        assertNotNull(ScreenSteps.shownText(tag.findViewById(R.id.goods_title), "Nordwind 轻量跑步鞋"));
        tap(tag.findViewById(R.id.confirm));
        ScreenSteps.deliverResult(edit, tag);
        // the goods tag shows once, inside the photo's tag area, and the photo lies under that area
        View area = edit.findViewById(R.id.flTagView);
        List<String> texts = ScreenSteps.texts(area);
        // Counting exact matches catches a tag that is drawn twice.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Nordwind 轻量跑步鞋"));
        View title = ScreenSteps.shownText(area, "Nordwind 轻量跑步鞋");
        assertTrue(left(title) >= left(area) && left(title) + title.getWidth() <= left(area) + area.getWidth()
                && top(title) >= top(area) && top(title) + title.getHeight() <= top(area) + area.getHeight());
        // Points one eighth in from the top-left and bottom-right corners of the tag area must
        // both show the photo's red.
        for (float at : new float[]{1 / 8f, 7 / 8f}) {
            int pixel = pixel(area, at, at);
            assertTrue("no photo under the tag area", Color.red(pixel) > 180 && Color.green(pixel) < 90);
        }
        // the 点击图片添加标签 tip lies inside the tag area and under it: a tag placed over the tip is drawn over it
        View tip = ScreenSteps.shownText(edit.getWindow().getDecorView(), "点击图片添加标签");
        ViewGroup tagParent = (ViewGroup) area.getParent();
        assertTrue("tip over the tags", top(tip) > top(area) && top(tip) + tip.getHeight() < top(area) + area.getHeight()
                && tagParent.indexOfChild(area) > tagParent.indexOfChild((View) tip.getParent()));
        tap(edit.findViewById(R.id.tvNextText));
        PostDisplayGoodsAct compose = host.waitFor(PostDisplayGoodsAct.class, 30000);
        ScreenSteps.typeInto(compose.findViewById(R.id.post_text), "新买的跑鞋到了");
        tap(ScreenSteps.shownText(compose.mToolbarLogic.getRightLayout(), compose.getString(R.string.send)));

        // posts.get(0) is read as the newest post, and the loop waits until it belongs to this
        // user.
        JsonObject post = AppHost.servers().state().posts.get(0);
        // The loop runs up to 50 rounds, each running the upload service's queued commands and
        // idling 200 ms, for about 10 s in all.
        for (int i = 0; i < 50 && post.get("userId").getAsLong() != me.getUserId(); i++) {
            runUploadService();
            AppHost.idle(200);
            post = AppHost.servers().state().posts.get(0);
        }
        assertEquals(me.getUserId(), post.get("userId").getAsLong());
        assertEquals("新买的跑鞋到了", post.get("content").getAsString());
        // the post's picture is the edited copy of the album photo, cropped square, uploaded: an address on the upload host
        String image = post.getAsJsonArray("images").get(0).getAsString();
        // The address must be on the upload host, which shows the picture came through the upload.
        assertTrue(image, image.startsWith("http://" + AppHost.servers().uploadHost() + "/"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, which gives the width and height without loading the pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new URL(image).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Equal sides show that the square crop reached the uploaded file.
        assertEquals(bounds.outWidth, bounds.outHeight);
        // The service runs once more and the app idles before the test checks that the compose
        // screen has finished.
        runUploadService();
        AppHost.idle(300);
        assertTrue(compose.isFinishing());

        // back on the community tab, a pull on the list shows the new post
        assertSame(main, host.top());
        GLJunTuanListFragment list = ScreenSteps.fragment(main.getSupportFragmentManager(), GLJunTuanListFragment.class);
        // The post is absent before the pull, so finding it afterwards proves the refresh loaded
        // it.
        assertNull(ScreenSteps.shownText(list.getView(), "新买的跑鞋到了"));
        ((PtrFrameLayout) list.getView().findViewById(R.id.pflRefresh)).autoRefresh();
        // The refresh animates on the clock, so frames advances it 16 ms at a time for up to 3 s
        // of real time.
        frames(() -> ScreenSteps.shownText(list.getView(), "新买的跑鞋到了") != null, 3000);
        View row = ScreenSteps.shownText(list.getView(), "新买的跑鞋到了");
        assertNotNull(row);
        // the post's tile draws the photo (the album photo's red), loaded from its address
        while (row.findViewById(R.id.ivImage) == null) {
            row = (View) row.getParent();
        }
        View picture = row.findViewById(R.id.ivImage);
        assertTrue(ScreenSteps.onScreen(picture));
        // The image loads asynchronously, so up to 15 s of frames are allowed for its red to
        // appear.
        assertTrue("the post's photo is not drawn", frames(() -> isPhoto(picture), 15000));

        // once the pull's header has closed (frame by frame), the post opened from the list shows its goods tag once,
        // lying over its picture
        assertTrue(frames(() -> shadowOf(Looper.getMainLooper()).isIdle(), 3000));
        tap(picture);
        GLJunTuanDetailActivity detail = host.waitFor(GLJunTuanDetailActivity.class, 30000);
        AppHost.idle(500);
        View photo = detail.findViewById(R.id.juntuan_image);
        View shown = ScreenSteps.waitForText((View) photo.getParent(), "Nordwind 轻量跑步鞋", 3000);
        List<String> onPhoto = ScreenSteps.texts((View) photo.getParent());
        // The tag is counted among the texts under the photo's parent, which holds both the photo
        // and its tags.
        assertEquals(onPhoto.toString(), 1, Collections.frequency(onPhoto, "Nordwind 轻量跑步鞋"));
        assertTrue("tag not over the picture", left(shown) >= left(photo) && left(shown) + shown.getWidth() <= left(photo) + photo.getWidth()
                && top(shown) >= top(photo) && top(shown) + shown.getHeight() <= top(photo) + photo.getHeight());
    }

    @Test
    public void ownGoodsTagWithPriceAsAShopWritesItShowsAnError() throws Exception {
        AppHost.servers().state().communityTab = true;
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900037002");
        albumPhoto("post37b.jpg");
        tap(main.findViewById(R.id.rlFooterLayoutCenter));
        AppHost.idle(500);
        tap(main.findViewById(R.id.rlFooterLayoutCenter));
        AlbumAct album = host.waitFor(AlbumAct.class, 30000);
        tap(((RecyclerView) album.findViewById(R.id.album_grid)).getChildAt(1).findViewById(R.id.check_layout));
        tap(ScreenSteps.shownText(album.mToolbarLogic.getRightLayout(), "(1/9) 完成"));
        tap(host.waitFor(GLCutPhotoActivity.class, 30000).findViewById(R.id.tvNextText));
        GLCleverPhotoActivity edit = host.waitFor(GLCleverPhotoActivity.class, 30000);
        ScreenSteps.press(edit.findViewById(R.id.flTagView), 50);
        tap(edit.findViewById(R.id.ivChooseGoods));
        // goods of one's own, not picked from the cart: a title and the price as the shop wrote it
        GLJunTuanShowGoodsActivity tag = host.waitFor(GLJunTuanShowGoodsActivity.class, 30000);
        ScreenSteps.typeInto(tag.findViewById(R.id.goods_title), "旧款跑鞋");
        // The price is written with a comma, and the test expects the tag screen to reject it with
        // the format error.
        ScreenSteps.typeInto(tag.findViewById(R.id.goods_price), "1,299");
        tap(tag.findViewById(R.id.confirm));
        assertNotNull(ScreenSteps.shownText(tag.getWindow().getDecorView(), "商品价格格式不正确"));
        // The tag screen must stay open so the price can be corrected.
        assertFalse(tag.isFinishing());
    }

    /** The pull animates frame by frame on the clock: one main-thread task a 16 ms frame, until the condition holds. */
    private static boolean frames(BooleanSupplier condition, long ms) {
        // The limit is measured in real wall-clock time, while each pass advances the emulated
        // clock by 16 ms and runs one main-thread task.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A final check lets a condition that turned true on the last step still count.
        return condition.getAsBoolean();
    }

    /** The colour the screen shows at the given fractions of the view's width and height. */
    private static int pixel(View view, float x, float y) {
        // Drawing the root view captures the whole window as shown, so views lying over the
        // sampled one are included in the sample.
        View window = view.getRootView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The fractions become integer offsets from the view's window position; for example, 0.5
        // of a 300 px width is 150.
        return screen.getPixel(left(view) + (int) (view.getWidth() * x), top(view) + (int) (view.getHeight() * y));
    }

    /** The view draws the album photo's red at its middle. */
    public static boolean isPhoto(View view) {
        // Only this view is drawn, so views lying over it do not affect the result.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The centre pixel is sampled, and the thresholds allow for JPEG and scaling shifts away
        // from pure red.
        int pixel = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        return Color.red(pixel) > 180 && Color.green(pixel) < 90 && Color.blue(pixel) < 90;
    }

    /** As the system: runs the upload service with the commands the program sent it. */
    private void runUploadService() {
        Intent command;
        // Robolectric records started services instead of running them; each recorded intent is
        // taken off that queue here and delivered.
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // A single service instance is created on the first command and reused for the rest.
            if (upload == null) {
                upload = Robolectric.buildService(GLLoveshowImageUploadService.class, command).create();
            }
            // startId rises by one for each command, as the system numbers start requests.
            upload.withIntent(command).startCommand(0, ++startId);
        }
    }

    /**
     * The controller is kept across calls so that every command reaches the same service instance.
     */
    private ServiceController<GLLoveshowImageUploadService> upload;
    /**
     * This holds the last start id handed out; it begins at zero, so the first command gets 1.
     */
    private int startId;

    /** A photo in the device's album: a file in the pictures folder, listed by the media store. */
    public static String albumPhoto(String name) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Read, write and camera permissions are granted so the app's permission checks pass in
        // the album flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        File dir = new File(app.getExternalFilesDir(null), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        // The photo is 400 by 300 and not square, so a square upload later shows the crop took
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE});
        // DATE_ADDED is counted in seconds, hence the division by 1000.
        rows.addRow(new Object[]{file.getAbsolutePath(), System.currentTimeMillis() / 1000, "image/jpeg"});
        // The provider is registered under the media store's authority, so the app's queries for
        // that authority reach it.
        Media media = Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY).get();
        // The rows and file are set after creation and must be in place before the app queries the
        // provider or opens the file.
        media.rows = rows;
        media.file = file;
        return file.getAbsolutePath();
    }

    /** The device's media store, holding the given rows and opening its photo's file. */
    public static class Media extends ContentProvider {
        /**
         * This is the single cursor every query returns, whatever the uri, projection, selection
         * or sort.
         */
        MatrixCursor rows;
        /**
         * This is the one file every openFile call opens read-only, whatever the uri or mode asked
         * for.
         */
        File file;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the JPEG type.
            return "image/jpeg";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
