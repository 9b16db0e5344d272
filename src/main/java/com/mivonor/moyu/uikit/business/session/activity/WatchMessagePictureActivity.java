/*
 * Shows one or more chat image messages full-screen in a swipeable pager with a "current/total"
 * title, and lets the user save a long-pressed picture to the device gallery. Callers use a static
 * start method, which puts either a single message or a list plus a first index into the Intent.
 * onCreate reads the Intent for the title and then asks for storage write permission. Only once
 * permission is granted are the pager, its adapter and the Intent data set up. Each page parses
 * its message payload and prefers an existing local file over the URL. Saving copies the file into
 * the system image folder and registers it with MediaStore.
 */
package com.mivonor.moyu.uikit.business.session.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.activity.UIActivity;
import com.mivonor.moyu.uikit.common.media.imagepicker.ImagePicker;
import com.mivonor.moyu.uikit.common.media.imagepicker.adapter.ImagePageAdapter;
import com.mivonor.moyu.uikit.common.media.imagepicker.loader.GlideImageLoader;
import com.mivonor.moyu.uikit.common.media.imagepicker.view.ViewPagerFixed;
import com.mivonor.moyu.uikit.common.permission.GLDialogManager;
import com.mivonor.moyu.uikit.common.permission.RxPermissionHelper;
import com.mivonor.moyu.uikit.common.ui.dialog.CustomAlertDialog;
import com.mivonor.moyu.uikit.common.util.StatusBarUtils;
import com.mivonor.moyu.uikit.common.util.file.AttachmentStore;
import com.mivonor.moyu.uikit.common.util.media.ImageUtil;
import com.mivonor.moyu.uikit.common.util.storage.StorageUtil;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUImagePayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUQuotePayload;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class WatchMessagePictureActivity extends UIActivity {

    /**
     * Extra keys written by the start methods and read by handleIntent. The single-image key and
     * the list key are checked independently, and when both are present the list wins.
     */
    private final static String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";
    private final static String INTENT_EXTRA_IMAGE_LIST = "INTENT_EXTRA_IMAGE_LIST";
    private final static String INTENT_EXTRA_MENU = "INTENT_EXTRA_MENU";
    private final static String INTENT_EXTRA_FIRST_INDEX = "INTENT_EXTRA_FIRST_INDEX";

    /**
     * Set only when the single-image extra is present; it then becomes the only element of
     * imageMsgList.
     */
    private MOYUMessage message;

    /**
     * Backs both the pager and the title total. The adapter gets this reference, so it relies on
     * the list already filled by the handleIntent call in onCreate.
     */
    private ArrayList<MOYUMessage> imageMsgList = new ArrayList<>();
    /**
     * Zero-based page shown first, then the current page once onPageSelected runs; the title shows
     * it plus one.
     */
    private int firstDisplayImageIndex = 0;
    protected MessagePicturePageAdapter mAdapter;

    private TextView mTvTitle;
    private ImageView mIvBack;
    private ViewPagerFixed imageViewPager;
    protected CustomAlertDialog alertDialog;

    /**
     * Opens the viewer for one message; with no index extra the index stays 0 and the title reads
     * 1/1.
     */
    public static void start(Context context, MOYUMessage msg) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, msg);
        intent.setClass(context, WatchMessagePictureActivity.class);
        context.startActivity(intent);
    }

    /**
     * 浏览图片（多张）
     *
     * @param context
     * @param images
     * @param firstRealIndex 所选图片在所有图片中的 真实位置
     * @param msgMenu
     */
    public static void start(Context context, ArrayList<MOYUMessage> images, int firstRealIndex, boolean msgMenu) {
        // firstRealIndex becomes both the pager's starting page and the title position, so it
        // should be a valid index into images.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(INTENT_EXTRA_IMAGE_LIST, images);
        intent.putExtra(INTENT_EXTRA_MENU, msgMenu);
        intent.putExtra(INTENT_EXTRA_FIRST_INDEX, firstRealIndex);
        intent.setClass(context, WatchMessagePictureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a kit image message from the SDK message's image attachment, copying only its remote
     * URL and local path. The cast assumes an image attachment, and any other attachment type
     * throws ClassCastException.
     */
    public static void start(Context context, IMMessage msg, boolean msgMenu) {
        Intent intent = new Intent();
        // The viewer reads the kit's image messages, so the SDK message's picture is passed as one.
        ImageAttachment picture = (ImageAttachment) msg.getAttachment();
        MOYUImagePayload.OriginalImageBean original = new MOYUImagePayload.OriginalImageBean();
        original.setUrl(picture.getUrl());
        original.setPath(picture.getPath());
        intent.putExtra(INTENT_EXTRA_IMAGE, MOYUMessageBuilder.createImgMsg(original, null));
        intent.putExtra(INTENT_EXTRA_MENU, msgMenu);
        intent.setClass(context, WatchMessagePictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moyu_watch_picture_activity);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.ic_back);
        mIvBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Reads the Intent now so the title shows before permission is settled; the pager has no
        // adapter yet at this point.
        handleIntent();
        StatusBarUtils.setColor(this, Color.BLACK);
        StatusBarUtils.setTextDark(this, false);

        // Cleared before the request so that work and cancel only dismiss a tip dialog shown by
        // firstAuth during this request.
        permissionTipdialog = null;
        new RxPermissionHelper().requestEachForActivity(this,
                RxPermissionHelper.getDes(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                false, 0, new RxPermissionHelper.RxPermissionHelpDoListener() {

                    @Override
                    public void work() {
                        // Hides any privacy tip before the permission check that builds the pager.
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                        requestPermissionForCamera();
                    }

                    @Override
                    public void cancel() {
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                    }

                    @Override
                    public void firstAuth() {
                        // Keeps the returned dialog so work and cancel can dismiss it.
                        permissionTipdialog = GLDialogManager.showPrivacyTipDialog(
                                WatchMessagePictureActivity.this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                RxPermissionHelper.WRITE_PERMISSION_DES
                        );
                    }
                });
    }

    /**
     * Privacy tip for the storage request; stays null when firstAuth is not called.
     */
    protected Dialog permissionTipdialog;

    /**
     * 请求存储权限
     */
    private void requestPermissionForCamera() {
        // 权限判定
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { // 权限已经申请通过
            // The order matters: the adapter needs imageViewPager from findViews, and the final
            // handleIntent reapplies the title.
            findViews();
            setViewPagerAdapter();
            handleIntent();
        } else { // 权限没有申请通过，需要申请权限
            // Request code 1 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) { // 存储权限申请
            // An empty grantResults array, as when the request is interrupted, counts as a denial:
            // only the toast appears and the pager stays empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许权限，加载图片
                // Same setup as the granted branch of requestPermissionForCamera, run when the
                // system dialog returns a grant.
                findViews();
                setViewPagerAdapter();
                handleIntent();
            } else {// 不允许权限
                ToastHelper.showToast(this, "权限被禁止，会导致加载本地图片失败");
            }
        }
    }

    /**
     * Fills imageMsgList and the first index from the Intent, then updates the title. For example,
     * a list of 5 with index 2 gives 3/5.
     */
    private void handleIntent() {
        //单张图片
        if (getIntent().hasExtra(INTENT_EXTRA_IMAGE)) {
            message = getIntent().getParcelableExtra(INTENT_EXTRA_IMAGE);
            imageMsgList.clear();
            imageMsgList.add(message);
        }
        //多张图片
        if (getIntent().hasExtra(INTENT_EXTRA_IMAGE_LIST)) {
            // Replaces the list reference rather than adding to it, so a single image read just
            // above is dropped when both extras exist.
            imageMsgList = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_IMAGE_LIST);
        }
        // 如果是点击的某张图片
        if (getIntent().hasExtra(INTENT_EXTRA_FIRST_INDEX)) {
            firstDisplayImageIndex = getIntent().getIntExtra(INTENT_EXTRA_FIRST_INDEX, 0);
        }
        setHeaderTitle(firstDisplayImageIndex);
    }

    /**
     * Returns early on an empty list so no "1/0" title appears. Position 0 of 4 shows 1/4.
     */
    private void setHeaderTitle(int position) {
        if (imageMsgList.size() == 0) {
            return;
        }
        String headTitle = String.format("%s/%s", position + 1, imageMsgList.size());
        mTvTitle.setText(headTitle);
    }

    /**
     * Must run before setViewPagerAdapter, which uses imageViewPager. It also creates the dialog
     * that showWatchPictureAction needs.
     */
    private void findViews() {
        alertDialog = new CustomAlertDialog(this);
        imageViewPager = findViewById(R.id.viewpager);

        mIvBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setViewPagerAdapter() {
        // The adapter shares imageMsgList, so the page count follows that list.
        mAdapter = new MessagePicturePageAdapter(this, imageMsgList);
        imageViewPager.setAdapter(mAdapter);
        // Jumps without animation before the listener is added, so this jump does not reach
        // onPageSelected; the title was already set by handleIntent.
        imageViewPager.setCurrentItem(firstDisplayImageIndex, false);
        imageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the index in step with the visible page so the title follows swipes.
                firstDisplayImageIndex = position;
                setHeaderTitle(firstDisplayImageIndex);
            }

        });
        // These base-adapter callbacks only show toasts. The save menu comes from the long-click
        // listener set on each PhotoView in instantiateItem.
        mAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
                ToastHelper.showToast(WatchMessagePictureActivity.this, "OnPhotoTapListener");
            }

            @Override
            public void onPhotoLongListener(PhotoView view, String url) {
                ToastHelper.showToast(WatchMessagePictureActivity.this, "onPhotoLongListener");
            }
        });
    }


    /**
     * Toggles the save menu, so a long press while it is showing just closes it. clearData drops
     * items left from an earlier page before the single save item is added with this page's URL
     * and path.
     */
    protected void showWatchPictureAction(String url, String path) {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            return;
        }
        alertDialog.clearData();
        String saveToDeviceText = getString(R.string.save_to_device);
        alertDialog.addItem(saveToDeviceText, () -> {
            downLoadImage(url, path);
        });
        alertDialog.show();
    }

    /**
     * 保存图片
     *
     * @param srcFilePath 原文件路径
     * @param url         显示图片的url，用来获取图片后缀
     */
    public void savePicture(String srcFilePath, String url) {
        // Returns silently, with no toast, when there is no source path.
        if (TextUtils.isEmpty(srcFilePath)) {
            return;
        }
        // Names the copy by the current time in milliseconds inside the system image folder. A URL
        // that ImageUtil reports as GIF gets ".gif"; any other gets ".jpg".
        String savePath = StorageUtil.getSystemImagePath();
        savePath += System.currentTimeMillis();
        savePath += ImageUtil.isGif(url) ? ".gif" : ".jpg";
        // 复制文件到指定目录
        long result = AttachmentStore.copy(srcFilePath, savePath);
        // AttachmentStore.copy signals failure with -1; any other value goes on to register the
        // file.
        if (result != -1) {// 操作成功
            try {
                // Registers the copied file's path and MIME type with MediaStore so gallery apps
                // can list it. If the insert throws, the failure toast shows even though the file
                // was already copied.
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, ImageUtil.isGif(url) ? "image/gif" : "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATA, savePath);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                ToastHelper.showToastLong(this, getString(R.string.picture_save_to));
            } catch (Exception e) {
                ToastHelper.showToastLong(this, getString(R.string.picture_save_fail));
            }
        } else {// 操作失败
            ToastHelper.showToastLong(this, getString(R.string.picture_save_fail));
        }
    }

    /**
     * A non-empty URL takes precedence even when the local file exists. The image is fetched
     * through the image loader, and the resulting file is saved with the URL for the extension
     * check. Only when there is no URL is the local path copied directly.
     */
    private void downLoadImage(String url, String path) {
        if (!TextUtils.isEmpty(url)) {
            // 需要加载网络图片
            ImagePicker.getInstance().getImageLoader().downloadImage(this, url, new GlideImageLoader.downLoadListener() {
                @Override
                public void onLoadSuccess(File resource) {
                    // 保存图片
                    savePicture(resource.getPath(), url);
                }

                @Override
                public void onLoadFailed() {
                    // A download failure reuses the save-failure message.
                    ToastHelper.showToastLong(WatchMessagePictureActivity.this, getString(R.string.picture_save_fail));
                }
            });

        } else {
            // 没有url时保存本地图片
            savePicture(path, url);
        }
    }

    /**
     * Pager adapter over the kit's image messages. It uses the base class's images list and
     * mActivity, and calls back into the activity for the save menu.
     */
    public class MessagePicturePageAdapter extends ImagePageAdapter<MOYUMessage> {

        public MessagePicturePageAdapter(Activity activity, ArrayList<MOYUMessage> images) {
            super(activity, images);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.moyu_adapter_preview_item, container, false);

            PhotoView imageView = view.findViewById(R.id.pv_preview);
            View loadingPb = view.findViewById(R.id.pb_loading);
            MOYUMessage item = images.get(position);

            // An item with no payload returns the inflated view early, before the image load and
            // the long-click menu are set up.
            if (item == null || item.getPayload() == null) {
                return view;
            }
            String messagePayload;
            // A message that refers to another is treated as a quote, and the quoted message's
            // transformed payload is parsed as the image. If the quote cannot be parsed, the raw
            // payload is tried as an image instead.
            if (item.getRefMsg() == null) {
                messagePayload = item.getPayload();
            } else {
                MOYUQuotePayload quotePayload = MOYUCommonDataPayloadFactory.parseQuote(item.getPayload());
                messagePayload = quotePayload == null ? item.getPayload() : quotePayload.getMessage().getTransformPayload();
            }
            MOYUImagePayload imagePayload = MOYUCommonDataPayloadFactory.parseImage(messagePayload);

            // No original image means nothing to load or save, so the page is left without the
            // load and the menu.
            if (imagePayload == null || imagePayload.getOriginalImage() == null) {
                return view;
            }

            String url = imagePayload.getOriginalImage().getUrl();
            String path = imagePayload.getOriginalImage().getPath();
            // 本地图片存在时优先展示本地图片，否则从网络加载
            if (path == null || path.isEmpty() || !(new File(path)).exists()) {
                showImageWithUrl(imageView, loadingPb, url);
            } else {
                shotImageWithPath(imageView, loadingPb, path);
            }

            // Passes both URL and path so downLoadImage can later choose between them.
            imageView.setOnLongClickListener(view12 -> {
                showWatchPictureAction(url, path);
                return true;
            });
            container.addView(view);
            return view;
        }


        /**
         * Loads a local file at screen size. Either outcome hides the spinner, and a failure shows
         * the download-failed drawable.
         */
        private void shotImageWithPath(PhotoView imageView, View pbLoading, String localPath) {
            ImagePicker.getInstance().getImageLoader().displayImage(mActivity, localPath, imageView, getScreenWidth(), getScreenHeight(), new GlideImageLoader.LoadListener() {
                @Override
                public void onLoadSuccess() {
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed() {
                    pbLoading.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.moyu_image_download_failed);
                }
            });
        }

        private void showImageWithUrl(PhotoView imageView, View pbLoading, String url) {
            // Remote counterpart of shotImageWithPath, with the same spinner and failure handling.
            ImagePicker.getInstance().getImageLoader().displayImage(mActivity, imageView, url, getScreenWidth(), getScreenHeight(), new GlideImageLoader.LoadListener() {
                @Override
                public void onLoadSuccess() {
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed() {
                    pbLoading.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.moyu_image_download_failed);
                }
            });
        }

    }

}
