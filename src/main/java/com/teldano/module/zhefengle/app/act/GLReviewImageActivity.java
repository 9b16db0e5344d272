/*
 * Shows a full-screen, swipeable viewer for a list of image URLs with optional thumbnails; a tap
 * closes it and a long press offers to save the current image. initData reads the URLs, position,
 * type and page-label choice from intent extras, and initView builds the pager adapter and picks
 * either a dot indicator or a "n/total" label, which onPageSelected keeps current. Saving first
 * goes through a storage permission request. On Android 10 and above the image is loaded with
 * Glide, written to the app's external pictures folder, then written into the content uri FileUtil
 * resolves for it, on the main thread after an io-scheduled emission. On older versions the image
 * loader's disk-cache file is copied into a shared image folder, and an SVProgressHUD reports
 * success or failure.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLReviewImageAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.logic.GLActionSheetLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.photoview.HackyViewPager;
import com.teldano.module.zhefengle.app.util.FileUtil;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.view.ActionSheet;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
*
* Description : 看大图页面
 */public class GLReviewImageActivity extends GLParentActivity implements ViewPager.OnPageChangeListener {
    /**
     * 预览图片集合
     */
    public static final String KEY_REVIEW_PIC_URLS = "key-pic-urls";
    /**
     * 预览缩略图集合
     */
    public static final String KEY_REVIEW_PIC_THUM_URLS = "key-pic-thumUrls";
    /**
     * 当前预览图片位置
     */
    public static final String KEY_REVIEW_PIC_POSITION = "key-pic-position";
    /**
     * 预览图片内容展示类型
     */
    public static final String KEY_REVIEW_PIC_TYPE = "key-pic-type";
    public static final int TYPE_PIC_HEADER = 10001;//预览的是编辑个人资料中的头像
    public static final int TYPE_PIC_OTHER = 10002;//预览的是其他图片
    public static final String KEY_CURRETN_PAGER_IS_NUM = "key-current-is-num";//当前是否显示页码数

    /**
     * Static, and set to the most recently built instance in initView.
     */
    public static  Activity mActivity;
    private ArrayList<String> mThumUrls = null;
    private ArrayList<String> mUrls = null;
    private int mSelectedPosition = 0;
    private int mPicType = TYPE_PIC_OTHER;
    private boolean isPagerNum = false;//当前跳转到该pager时候是否显示页码数

    private CirclePageIndicator indicatorPoster = null;//选中小圆圈
    private TextView tvPage = null;//选中页码数
    private HackyViewPager hvpPager = null;
    private GLReviewImageAdapter mAdapter = null;
    private int mTotalSize = 0;
    private GLActionSheetLogic mActionSheetLogic = null;
    private SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate;
        // requestWindowFeature has to run before any content view is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mThumUrls = bundle.getStringArrayList(GLReviewImageActivity.KEY_REVIEW_PIC_THUM_URLS);
            mUrls = bundle.getStringArrayList(GLReviewImageActivity.KEY_REVIEW_PIC_URLS);
            // getInt returns 0 when the extra is missing, so the viewer starts on the first page.
            mSelectedPosition = bundle.getInt(GLReviewImageActivity.KEY_REVIEW_PIC_POSITION);
            // Whenever a bundle exists, this overwrites the TYPE_PIC_OTHER initial value, giving 0
            // if the type extra was not passed.
            mPicType = bundle.getInt(GLReviewImageActivity.KEY_REVIEW_PIC_TYPE);
            isPagerNum = bundle.getBoolean(GLReviewImageActivity.KEY_CURRETN_PAGER_IS_NUM,false);
        }
        // With no URL list the total is 0, so a page label would read "1/0".
        mTotalSize = (mUrls != null)? mUrls.size():0;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_review_image_layout);
        svProgressHUD = new SVProgressHUD(mContext);
        mActivity = this;
        hvpPager = (HackyViewPager) findView(R.id.hvpPager);
        LinearLayout llCurrentPager = (LinearLayout) findView(R.id.llPage);
        tvPage = (TextView) findView(R.id.tvPage);
        tvPage.setTypeface(FontUtil.getCZRegularTTF(mContext));
        indicatorPoster = (CirclePageIndicator) findView(R.id.indicatorPoster);
        mAdapter = new GLReviewImageAdapter(mContext, mUrls, mThumUrls, mPicType,null);
        mAdapter.setOnClickTapListener(mClickTapListener);
        mAdapter.setPhotoLongClickLisener(mLongClickListener);
        hvpPager.setAdapter(mAdapter);
        indicatorPoster.setViewPager(hvpPager);
        // The indicator also moves the pager it is bound to, so this selects the starting image.
        indicatorPoster.setCurrentItem(mSelectedPosition);
        // Only one position display is visible: the text label when page numbers are requested,
        // otherwise the dot indicator.
        if (isPagerNum){
            indicatorPoster.setVisibility(View.GONE);
            llCurrentPager.setVisibility(View.VISIBLE);
            setCurrentPager(mSelectedPosition);
        }else {
            indicatorPoster.setVisibility(View.VISIBLE);
            llCurrentPager.setVisibility(View.GONE);
        }

    }

    /**
     * 设置当前页码数
     */
    private void setCurrentPager(int position){
        // Positions are zero-based, so position 2 of 5 images shows "3/5".
        String text = (position+1)+"/"+mTotalSize;
        tvPage.setText(text);
    }

    @Override
    protected void setListener() {
        // Bound to the pager, the indicator takes the pager's page-change events and passes them
        // on to this listener, so onPageSelected fires on each swipe.
        indicatorPoster.setOnPageChangeListener(this);
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void onPageSelected(int position){
        if (isPagerNum){
            setCurrentPager(position);    
        }
        
    }

    @Override
    public void finish(){
        super.finish();
        // No enter animation for the screen shown next, and a fade-out for this one as it closes.
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    private GLReviewImageAdapter.OnClickTapListener mClickTapListener = new GLReviewImageAdapter.OnClickTapListener() {
        @Override
        public void onTap() {
            // A single tap hands this activity to GLViewManager's pop instead of calling finish
            // directly.
            GLViewManager.getIns().pop(GLReviewImageActivity.this);
        }
    };

    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            showMoreButton();
            // Returning true consumes the long press, so no click handling follows it.
            return true;
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 显示保存图片按钮
     */
    private void showMoreButton() {
        String[] buttons = new String[] { GLResourcesUtil
                .getString(R.string.save_picture) };
        // Created lazily on the first long press and reused afterwards; each long press sets a
        // fresh listener.
        if (mActionSheetLogic == null) {
            mActionSheetLogic = new GLActionSheetLogic(this,
                    getSupportFragmentManager());
        }
        mActionSheetLogic.setSavePictureActionSheet(buttons,
                new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                                                   int index) {
                        // The sheet holds one button, save picture, at index 0.
                        if (index == 0){
                            requestPermissionForAlbum();
                        }

                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet,
                                          boolean isCancel) {

                    }
                });
    }

    File mFile;
    /**
     * 请求存储写入权限
     */
    private void requestPermissionForAlbum() {
        // Cleared before each request so that work and cancel only dismiss a tip dialog that this
        // request's firstAuth showed.
        permissionTipdialog = null;
        new RxPermissionHelper().requestEachForActivity(this, RxPermissionHelper.getDes(Manifest.permission.WRITE_EXTERNAL_STORAGE), Manifest.permission.WRITE_EXTERNAL_STORAGE, false, 0, new RxPermissionHelper.RxPermissionHelpDoListener() {
            @Override
            public void work() {
                if (permissionTipdialog != null) {
                    permissionTipdialog.dismiss();
                }
                GLLog.trace("rrrrrr", mAdapter.getItem(hvpPager.getCurrentItem()));
                // Android 10 and above save through a Glide download and a content uri; older
                // versions copy the image loader's cached file.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    downloadImage((String) mAdapter.getItem(hvpPager.getCurrentItem()));

                }else {
                    savePictureToFolder();
                }
            }

            @Override
            public void cancel() {
                if (permissionTipdialog != null) {
                    permissionTipdialog.dismiss();
                }
                GLLog.trace("rrrrrr", "cancel");
            }

            @Override
            public void firstAuth() {
                permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。");

            }
        });
    }

    private void savePictureToFolder() {
        String path = null;
        // The URL of the page showing now, which is the image that gets saved.
        String picPath = mAdapter.getItem(hvpPager.getCurrentItem());
        try {
            // Looks up the image loader's disk-cache file for the URL; the copy below reads from
            // this file.
            File file = GLImageLoaderUtil.getDiskCacheUrl(picPath);
            byte[] data = ImageUtil.readData(file.toString());

            // When the cache entry holds no bytes, the lookup is repeated for the URL with
            // "/w/120/h/120" appended, and the copy reads that file instead.
            if (data == null || data.length == 0) {
                file = GLImageLoaderUtil.getDiskCacheUrl(picPath + "/w/120/h/120");
            }
            makeDirectory();
            // The extension follows only whether the URL ends in "gif"; every other image gets
            // ".jpg". The name is the current time in milliseconds, so two saves a millisecond
            // apart would share a name.
            if (picPath.endsWith("gif")) {
                path = MultiImgShareActivity.IMAGE_DIRECTORY + File.separator
                        + System.currentTimeMillis() + ".gif";
            } else {
                path = MultiImgShareActivity.IMAGE_DIRECTORY + File.separator
                        + System.currentTimeMillis() + ".jpg";
            }
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//通知媒体库扫描该文件
            intent.setData(FileUtils.getUri(ZFLApplication.getIns().getApplicationContext(),new File(path)));
            mContext.sendBroadcast(intent);

            // Copies the cached bytes unchanged, so the saved file keeps the cached format
            // whatever the extension says.
            FileUtils.copyFile(file.getAbsolutePath(), path);

            String str = GLResourcesUtil
                    .getString(R.string.photo_save_to_PhotoAlbum);
            svProgressHUD.showSuccessWithStatus(str);
        } catch (Exception e) {
            // Any exception from the cache lookup, the read, the scan broadcast or the copy ends
            // here and shows the failure text instead of the success text.
            String str = GLResourcesUtil
                    .getString(R.string.photo_save_to_PhotoAlbum_fail);
            svProgressHUD.showErrorWithStatus(str);
            e.printStackTrace();
        }
    }

    /**
     * mkdir creates only the last directory level and a failure is only logged, so the copy that
     * follows meets any missing folder as an exception.
     */
    private void makeDirectory() {
        File mediaStorageDir = new File(MultiImgShareActivity.IMAGE_DIRECTORY);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdir()) {
                Log.e("tag", "创建文件夹失败");
            }
        }

        File mediaStorageDir2 = new File(
                MultiImgShareActivity.IMAGE_DIRECTORY_TEMP);
        if (!mediaStorageDir2.exists()) {
            if (!mediaStorageDir2.mkdir()) {
                Log.e("tag", "创建临时文件夹失败");
            }
        }
    }

    private void downloadImage(String imageUrl) {

        // An empty URL returns without showing any HUD message.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // asBitmap makes Glide deliver a decoded bitmap, and onResourceReady runs on the main
        // thread.
        Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The file goes to the app's own external pictures folder, named by the current
                // time in milliseconds; mFile carries it to the stream below.
                String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".jpg";
                mFile = new File(path);
                FileUtils.saveBitmap(path, resource);

                if (!TextUtils.isEmpty(imageUrl)) {
                    // The stream emits the saved file once; subscribeOn puts the emission on an io
                    // thread, and observeOn moves onNext back to the main thread, where the HUD
                    // can be updated.
                    Observable.create(new Observable.OnSubscribe<File>() {
                        @Override
                        public void call(Subscriber<? super File> subscriber) {
                            subscriber.onNext(mFile);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<File>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    svProgressHUD.showErrorWithStatus("图片下载失败");
                                }

                                @Override
                                public void onNext(File file) {
                                    GLLog.trace("onNext", "onNext: " + file.getAbsolutePath());

                                    try {
                                        // When FileUtil resolves no uri, nothing is written to it,
                                        // but the success message below is still shown.
                                        Uri uri = FileUtil.getImageContentUri(mContext, file);
                                        if (uri != null) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                if (uri != null) {
                                                    // The bitmap is decoded from the app-private file
                                                    // before the entry is opened for writing (with no
                                                    // MediaStore row the uri is that same file), then
                                                    // re-encoded as JPEG at quality 90 into the entry.
                                                    Bitmap saved = FileUtil.decodeFile(file);
                                                    // openOutputStream can return null; the image is
                                                    // then skipped without an error message.
                                                    OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri);
                                                    if (outputStream != null) {
                                                        saved.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                                                        outputStream.flush();
                                                        outputStream.close();
                                                    }
                                                }
                                            } else {
                                                String url = null;
                                                try {
                                                    url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                Uri localUri = Uri.parse(url);
                                                FileUtil.updatePhotoMedia(new File(FileUtil.getRealPathFromURI(localUri,mContext)), mContext);
                                            }
                                        }
                                        svProgressHUD.showSuccessWithStatus("图片下载成功");
                                    } catch (Exception e) {
                                        // Any exception from resolving the uri, decoding the file,
                                        // or writing and closing the stream shows the failure text
                                        // instead.
                                        GLLog.trace("rrrrrr", e.toString());
                                        svProgressHUD.showErrorWithStatus("图片下载失败");
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });




    }
}
