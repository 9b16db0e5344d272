/*
 * Shows a share card for one goods item and lets the user share or save it as an image. The
 * shareId from the intent is sent to the image-text share endpoint. The result fills the card's
 * text and images. The QR code is thumbnailed and recoloured on a background AsyncTask, and the
 * progress dialog closes when that task finishes or a load fails. Either footer button renders the
 * card layout to a JPEG at mSavePath and asks the media scanner to index it. onResume deletes that
 * file again unless the download button has set mIsSavedImg.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.ImageTextSharePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情-图文分享界面
 */
public class GoodsDetailImgTxtShareActivity extends GLParentActivity {

    private String mPageName = "商品详情图文分享";
    /**
     * 商品图片
     */
    private ImageView mGoodsImageView;
    /**
     * 头像
     */
    private CircleImageView mAvatarImageView;
    /**
     * 商品名称
     */
    private TextView mGoodsNameTextView;
    /**
     * 折后价格
     */
    private TextView mNewPriceTextView;
    /**
     * 原价
     */
    private TextView mOldPriceTextView;
    /**
     * 二维码
     */
    private ImageView mCodeImageView;
    /**
     * 国家
     */
    private TextView mCountryTextView;
    /**
     * 国旗
     */
    private ImageView mCountryImageView;
    /**
     * 分享跳转标题
     */
    private TextView mScanDetailTitleTextView;
    /**
     * 分享跳转详情
     */
    private TextView mScanDetailTextView;
    /**
     * 分享的布局
     */
    private RelativeLayout mShareLayout;
    /**
     * 微信好友
     */
    private TextView mWxShareTextView;
    /**
     * 下载图片
     */
    private TextView mDownloadTextView;
    /**
     * 分享的Id
     */
    private long mShareId;
    /**
     * Created on the first share tap and reused for later taps.
     */
    private GLShareUtil mShareUtil;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_detail_img_txt_share);
        mGoodsImageView = findView(R.id.goods_image);
        mAvatarImageView = findView(R.id.avatar);
        mGoodsNameTextView = findView(R.id.goods_name);
        mNewPriceTextView = findView(R.id.new_price);
        mOldPriceTextView = findView(R.id.old_price);
        mCodeImageView = findView(R.id.code_image);
        mCountryTextView = findView(R.id.share_country);
        mCountryImageView = findView(R.id.share_country_img);
        mScanDetailTitleTextView = findView(R.id.scan_detail_title);
        mScanDetailTextView = findView(R.id.scan_detail);
        mShareLayout = findView(R.id.share_layout);
        mWxShareTextView = findView(R.id.footer_left_button);
        mDownloadTextView = findView(R.id.footer_right_button);
        initHeader();
        // A missing extra reads as 0, which the request cannot use, so the screen is closed.
        mShareId = getIntent().getLongExtra("shareId", 0);
        if (mShareId == 0) {
            finish();
        }
        // One path per screen instance, named by the current time in milliseconds. Every save from
        // this screen overwrites the same file, and onResume can find it again to delete it.
        mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        // Posted so it runs after layout, when getWidth is measured. The height is width divided
        // by 0.875; for example, a 700px wide image becomes 800px tall.
        mGoodsImageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mGoodsImageView.getLayoutParams();
                layoutParams.height = (int) (mGoodsImageView.getWidth() / 0.875);
                mGoodsImageView.setLayoutParams(layoutParams);
            }
        });
        mOldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The progress dialog shown here stays up through a successful response. It is closed
        // later, by ColorFilterTask or a failed QR load.
        fetchData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(mWxShareTextView, this);
        GLViewClickUtil.setNoFastClickListener(mDownloadTextView, this);
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.image_and_text);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // left toolbar button
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(GoodsDetailImgTxtShareActivity.this);
                }
            }
        });
    }

    @Override
    public void onNoFastClick(View view) {
        // Both buttons render the card first and then judge success only by whether the file
        // exists afterwards.
        switch (view.getId()) {
            case R.id.footer_left_button:
                saveImage();
                if (mShareUtil == null) {
                    mShareUtil = new GLShareUtil(this);
                }
                File file = new File(mSavePath);
                if (file.exists()) {
                    // Sharing does not set mIsSavedImg, so the shared file is removed on the next
                    // onResume.
                    mShareUtil.shareImage(file);
                } else {
                    GLCommonManager.makeText(mContext, "分享失败");
                }
                break;
            case R.id.footer_right_button:
                saveImage();
                File file2 = new File(mSavePath);
                if (file2.exists()) {
                    GLCommonManager.makeText(mContext, "已保存在相册");
                    // Keeps the file from being deleted in onResume, so the saved picture stays in
                    // the gallery.
                    mIsSavedImg = true;
                } else {
                    GLCommonManager.makeText(mContext, "下载图片失败");
                }
                break;
            default:
                break;
        }
    }

    private void fetchData() {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> params = new HashMap<String, Object>();
        // The type is always 1 here; only shareId varies between requests.
        params.put("type", 1);
        params.put("shareId", mShareId);
        addSubscription(RetrofitHelper.getHttpsApi().goodsDetailImageTextShare("link/create_image_text.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ImageTextSharePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ImageTextSharePOJO> result) {
                        super.success(result);
                        // setData returns early on a null model, leaving the card empty and the
                        // dialog open.
                        setData(result.getModel());
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        // Each failure path closes the dialog itself, because on success it is
                        // closed only after the QR code is processed.
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<ImageTextSharePOJO> result) {
                        super.failure(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    /**
     * Set once in initView and shared by saving, sharing, media scanning and the cleanup in
     * onResume.
     */
    private String mSavePath;

    /**
     * Stays false until a download succeeds; once true it is never reset in this screen.
     */
    private boolean mIsSavedImg = false;

    private void saveImage() {
        // The drawing cache snapshots mShareLayout as currently drawn, including whatever images
        // have loaded so far.
        mShareLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = mShareLayout.getDrawingCache();
        // With no cache bitmap nothing is written, and the caller then reports failure because the
        // file is missing.
        if (bitmap != null) {
            FileUtils.saveBitmap(mSavePath, bitmap);
            notifyAlbum();
        }
        // Disabling the cache drops the snapshot, so the next tap captures a fresh rendering.
        mShareLayout.setDrawingCacheEnabled(false);
    }

    /**
     * 通知相册刷新
     *
     */
    private void notifyAlbum() {
        // Also called after deleting the file in onResume, so the gallery updates its entry for
        // that path.
        File file = new File(mSavePath);
        Uri uri = FileUtils.getUri(ZFLApplication.getIns().getApplicationContext(), file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);
    }

    private void setData(final ImageTextSharePOJO pojo) {
        if (pojo == null) {
            return;
        }
        Glide.with(mContext).load(pojo.getTrademarkImg()).into(mAvatarImageView);
        Glide.with(mContext).load(pojo.getItemImg()).into(mGoodsImageView);
        Glide.with(mContext).load(pojo.getShopLogo()).into(mCountryImageView);
        String url = pojo.getQrCodeUrl();
        // The token is appended only when the URL lacks "&token=". The "&" form expects the URL to
        // already carry a query string.
        if (!url.contains("&token=")) {
            url = url + "&token=" + LoginHelper.getToken(mContext);
        }
        // Loaded as a Bitmap so it can be cropped and recoloured before being shown, instead of
        // going straight into mCodeImageView.
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int dp = SystemUtil.dp2px(73.0F);
                // ThumbnailUtils.extractThumbnail centre-crops and scales to a square of the
                // SystemUtil.dp2px(73) size, so changeBitmap always receives equal width and
                // height.
                Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, dp, dp);
                mColorFilterTask = new ColorFilterTask(mCodeImageView);
                mColorFilterTask.execute(thumbBitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Closes the dialog here because the success path closes it only in
                // ColorFilterTask.onPostExecute.
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }
        });
        mGoodsNameTextView.setText(pojo.getItemTitle());
        mCountryTextView.setText(pojo.getShopName());
        mScanDetailTitleTextView.setText(pojo.getSummaryTitle());
        mScanDetailTextView.setText(pojo.getSummaryContent());
        mNewPriceTextView.setText(pojo.getCurPrice());
        mOldPriceTextView.setText(pojo.getOriPrice());
    }

    /**
     * Written in doInBackground and read in onPostExecute to log how long the recolouring took.
     */
    private long time;

    /**
     * 替换图片背景色
     *
     * @param bmp 原图片
     */
    private Bitmap changeBitmap(Bitmap bmp) {
        // Any pixel whose red, green and blue are all above 240 becomes fully transparent; all
        // others become fully opaque. For example, (250,248,245) gets alpha 0, while (240,255,255)
        // stays opaque because 240 is not above 240.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        int pixel;
        int red, green, blue;
        int pos = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                pixel = bmp.getPixel(j, i);
                red = Color.red(pixel);
                green = Color.green(pixel);
                blue = Color.blue(pixel);
                if (red > 240 && green > 240 && blue > 240) {
                    // pos advances once per pixel, so the array is filled in loop order, up to
                    // width*height entries.
                    pixels[pos++] = Color.argb(0, red, green, blue);
                } else {
                    pixels[pos++] = Color.argb(255, red, green, blue);
                }
            }
        }
        // Builds a new ARGB_8888 bitmap from the array, without writing back into the source
        // bitmap.
        bmp = Bitmap.createBitmap(pixels, height, width, Bitmap.Config.ARGB_8888);
        return bmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    private ColorFilterTask mColorFilterTask;

    /**
     * Runs changeBitmap off the main thread, then shows the result and closes the progress dialog
     * on the main thread.
     */
    private class ColorFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private ImageView mImageView;

        public ColorFilterTask(ImageView imageView) {
            mImageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Log.e("tag", "开始转换");
            time = System.currentTimeMillis();
            // Only the first bitmap passed to execute is processed.
            return changeBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Log.e("tag", "转换完成：" + (System.currentTimeMillis() - time));
            // This is the normal place where the dialog opened in fetchData closes on success.
            GLProgressDialogUtil.dismissProgress(mContext);
            if (mImageView != null) {
                mImageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public boolean needUserLogin() {
        // The QR code URL carries the login token, so this screen requires a signed-in user.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume, before any file exists, and then does nothing. After a
        // share, returning here deletes the temporary image and tells the scanner.
        if (!mIsSavedImg) {
            File file = new File(mSavePath);
            if (file.exists() && file.isFile()) {
                file.delete();
                notifyAlbum();
            }
        }
    }
}
