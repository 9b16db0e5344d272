/*
 * Fills an inflated share layout with a shop logo, a QR code, a poster, mixed image and text
 * blocks and a two-column goods grid, then renders that layout into a PNG and shares it. Every
 * image load, whether it succeeds or fails, sets one of four static completion flags (poster, QR
 * code, description images, goods) and calls onAllImgLoadFinish, which acts only once all four are
 * set. It then dismisses the progress dialog, draws the R.id.share_layout view into a bitmap,
 * writes it to savePath, notifies the media scanner and passes the file to GLShareUtil.shareImage.
 * The state is static and reset by each inflateLayout call, so it tracks only the latest call;
 * deleteImg removes the saved file.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.ActiveSharePOJO;
import com.teldano.module.zhefengle.app.pojo.DescPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.view.GoodsView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LongImgShareUtil {
    /**
     * One entry is added per finished goods image; only the size matters, and it is compared
     * against the number of goods.
     */
    private static List<Boolean> mGoodsImgLoadFinishCountList = new ArrayList<>();
    /**
     * One entry is added per finished description image; its size is compared against mImgNum.
     */
    private static List<Boolean> mImaTextLoadFinishCountList = new ArrayList<>();

    /**
     * Completion flags for the four groups; onAllImgLoadFinish proceeds only when all of them are
     * true.
     */
    private static boolean mIsPosterLoadFinish = false;
    private static boolean mIsAllGoodsLoadFinish = false;
    private static boolean mIsAllImgLoadFinish = false;
    private static boolean mIsQrCodeLoadFinish = false;

    /**
     * Number of description blocks that carry an image, counted before any of their loads start.
     */
    private static int mImgNum = 0;

    /**
     * Target PNG path under external storage, named by the current time in milliseconds;
     * notifyAlbum and deleteImg read it as well.
     */
    private static String savePath = null;

    /**
     * 动态填充长图布局
     *
     * @param activity
     * @param viewStubId
     * @param pojo
     * @param shareUtil
     */
    public static void inflateLayout(final Activity activity, int viewStubId, ActiveSharePOJO pojo,
                                     final GLShareUtil shareUtil) {
        // Once inflated, a ViewStub is replaced by its layout and can no longer be found by id. So
        // only the first call in an activity inflates and picks a new savePath; later calls refill
        // the same views and reuse the earlier path.
        ViewStub vs = (ViewStub) activity.findViewById(viewStubId);
        if (vs != null) {
            vs.inflate();
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
        }
        final ImageView shareAvatar = (ImageView) activity.findViewById(R.id.share_avatar);
        final ImageView shareHeaderImg = (ImageView) activity.findViewById(R.id.share_header_img);
        TextView shareGoodsNum = (TextView) activity.findViewById(R.id.share_goods_num);
        final LinearLayout shareLayoutImgText = (LinearLayout) activity.findViewById(R.id.share_layout_img_text);
        final GridLayout shareLayoutGoods = (GridLayout) activity.findViewById(R.id.share_layout_goods);
        final ImageView shareQrCode = (ImageView) activity.findViewById(R.id.share_qr_code);
        final TextView warningText = (TextView) activity.findViewById(R.id.shareWarningText);

        // Reset the shared progress so that results from an earlier call do not count toward this
        // one.
        mGoodsImgLoadFinishCountList.clear();
        mImaTextLoadFinishCountList.clear();

        mIsPosterLoadFinish = false;
        mIsAllGoodsLoadFinish = false;
        mIsAllImgLoadFinish = false;
        mIsQrCodeLoadFinish = false;
        mImgNum = 0;

        ViewGroup.LayoutParams vl = shareAvatar.getLayoutParams();
        // The height keeps the logo's ratio across the full display width; e.g. a width of 1080 px
        // and a proportion of 2.0 give 540 px.
        vl.height = (int) ((SystemUtil.getDisplayAreaWidth()) / pojo.getLogoProportion());
        shareAvatar.setLayoutParams(vl);
        Glide.with(activity).load(pojo.getShopLogo()).into(shareAvatar);

        shareGoodsNum.setText(pojo.getActShareNum());

        // The token check is a plain substring test. The token is appended with "&", so the URL
        // needs an existing query part.
        String url = pojo.getQrCodeUrl();
        //为二维码url追加用户token
        if (!url.contains("&token=")) {
            //有二维码但没有用户token，就加上
            url += "&token=" + LoginHelper.getToken(activity);
        }

        // Success and failure both mark the QR code as done, so a broken image never blocks the
        // share.
        Glide.with(activity).load(url).into(new DrawableImageViewTarget(shareQrCode) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                mIsQrCodeLoadFinish = true;
                onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                mIsQrCodeLoadFinish = true;
                onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
            }
        });

        warningText.setText(pojo.getShareWarningText());
        // Kept as a double so the division by the poster proportion stays fractional until the
        // cast truncates it.
        final double shareWidth = SystemUtil.getDisplayAreaWidth();
        final ViewGroup.LayoutParams lp = shareHeaderImg.getLayoutParams();
        lp.height = (int) (shareWidth / pojo.getProportion());
        shareHeaderImg.setLayoutParams(lp);

        // The poster is neither read from nor written to Glide's disk cache, so each share fetches
        // it again.
        Glide.with(activity).load(pojo.getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(new DrawableImageViewTarget(shareHeaderImg) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                mIsPosterLoadFinish = true;
                onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                mIsPosterLoadFinish = true;
                onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
            }
        });

        // Earlier children are removed so that refilling the same inflated views does not stack
        // blocks from a previous call.
        shareLayoutImgText.removeAllViews();
        final List<DescPOJO> descImgTxt = pojo.getDescApp();
        if (!GLListUtil.isEmpty(descImgTxt)) {
            //先遍历获得图片数量，以便判断是否加载完毕
            for (int i = 0; i < descImgTxt.size(); i++) {
                if (descImgTxt.get(i).getImage() != null) {
                    ++mImgNum;
                }
            }
            // With only text blocks, no image callback will ever fire, so the flag must be set
            // here or the share would never start.
            if (0 == mImgNum) {
                mIsAllImgLoadFinish = true;
            }

            for (int i = 0; i < descImgTxt.size(); i++) {
                final DescPOJO imageTextPOJO = descImgTxt.get(i);
                String imageUrl = imageTextPOJO.getImage();
                if (imageUrl != null) {
                    ImageView iv = new ImageView(activity);
                    // The height follows the block's proportion over the display width less 20 dp
                    // of side space; e.g. a 1080 px width, dp2px(20) returning 60 and a proportion
                    // of 1.5 give (1080 - 60) / 1.5 = 680 px.
                    ViewGroup.MarginLayoutParams ly = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT
                            , (int) ((SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20)) / imageTextPOJO.getProportion()));
                    ly.bottomMargin = SystemUtil.dp2px(10);
                    iv.setLayoutParams(ly);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);

                    Glide.with(activity).load(imageUrl).into(new DrawableImageViewTarget(iv) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            // The list grows by one per finished image, and the flag is set only
                            // when its size reaches mImgNum, so the last image to finish triggers
                            // the check.
                            mImaTextLoadFinishCountList.add(new Boolean(true));
                            if (mImaTextLoadFinishCountList.size() == mImgNum) {
                                mIsAllImgLoadFinish = true;
                                onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mImaTextLoadFinishCountList.add(new Boolean(true));
                            // A failed image counts as finished, like a loaded one.
                            if (mImaTextLoadFinishCountList.size() == mImgNum) {
                                mIsAllImgLoadFinish = true;
                                onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
                            }
                        }
                    });
                    shareLayoutImgText.addView(iv);
                } else {
                    // Blocks without an image become 14 sp text views with a 10 dp bottom gap and
                    // have no load to wait for.
                    TextView tv = new TextView(activity);
                    ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(lp2);
                    tv.setTextColor(activity.getResources().getColor(R.color.standard_text_black));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv.setPadding(0, 0, 0, SystemUtil.dp2px(10));
                    tv.setLineSpacing(SystemUtil.dp2px(4), 1);
                    tv.setText(imageTextPOJO.getText());
                    shareLayoutImgText.addView(tv);
                }
            }
        } else {
            // With no description at all, this group counts as finished. No check is made here,
            // because the goods branch below, or a goods callback, makes it later.
            mIsAllImgLoadFinish = true;
        }


        shareLayoutGoods.removeAllViews();
        final List<USAListPOJO> goods = pojo.getShares();
        if (!GLListUtil.isEmpty(goods)) {
            for (int i = 0; i < goods.size(); i++) {
                //获得每个商品子项的布局对象
                GoodsView goodsView = new GoodsView(activity);
                goodsView.setOnImgLoadFinishCallBack(new GoodsView.OnImgLoadFinishCallBack() {
                    @Override
                    public void onLoadFinish() {
                        mGoodsImgLoadFinishCountList.add(new Boolean(true));
                        // Compared against the whole goods list, so the flag is set once every
                        // GoodsView has reported its image.
                        if (mGoodsImgLoadFinishCountList.size() == goods.size()) {
                            mIsAllGoodsLoadFinish = true;
                            onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
                        }
                    }
                });
                goodsView.setValue(goods.get(i));
                // Each cell takes half the display width, which gives two columns.
                final int screenWidth = SystemUtil.getDisplayAreaWidth() / 2;
                goodsView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                int displayItemPadding = SystemUtil.dp2px(9);
                // Even indexes form the left column, with full padding on the outer left edge and
                // half on the inner side; odd ones mirror that. If dp2px(9) is 27, the sides get
                // 27 and 13 px by integer division.
                if (i % 2 == 0) {
                    goodsView.setPadding(displayItemPadding, 0, displayItemPadding / 2, 0);
                } else {
                    goodsView.setPadding(displayItemPadding / 2, 0, displayItemPadding, 0);
                }

                shareLayoutGoods.addView(goodsView);
            }
        } else {
            // With no goods, nothing else will report, so the flag is set and the check is made at
            // once.
            mIsAllGoodsLoadFinish = true;
            onAllImgLoadFinish(activity, savePath, shareUtil, R.id.share_layout);
        }
    }

    /**
     * Synchronized on the class so concurrent calls run the check one at a time. The savePath
     * parameter shadows the static field and receives the same value.
     */
    private synchronized static void onAllImgLoadFinish(final Activity activity, final String savePath, final GLShareUtil shareUtil, final int viewId) {
        if (mIsPosterLoadFinish && mIsAllGoodsLoadFinish && mIsAllImgLoadFinish && mIsQrCodeLoadFinish) {
            GLProgressDialogUtil.dismissProgress(activity);
            // Posting runs the capture after the current layout pass, so the view's width and
            // height include the content just added.
            activity.findViewById(viewId).post(new Runnable() {
                @Override
                public void run() {
                    saveImage(activity, viewId);

                    final File imageFile = new File(savePath);
                    // The file is shared only if saving actually produced it.
                    if (imageFile.exists()) {
                        shareUtil.shareImage(imageFile);
                    }
                }
            });
        }
    }

    private static void saveImage(Activity activity, int id) {
        // Nothing is written or announced when the view is missing.
        Bitmap bitmap = loadBitmapFromView(activity.findViewById(id));
        if (bitmap != null) {
            FileUtils.saveBitmap(savePath, bitmap);
            notifyAlbum(activity);
        }
    }

    private static Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        // RGB_565 uses 2 bytes per pixel and has no alpha channel. The view must already have a
        // nonzero size, since createBitmap rejects zero dimensions.
        Bitmap screenshot =
                Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        // Offsetting by the negative scroll, as a parent would, places the currently scrolled-to
        // content at the bitmap's origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    /**
     * 通知系统媒体扫描 & 刷新
     *
     * @param activity
     */
    public static void notifyAlbum(Activity activity) {
        // A media scan broadcast for savePath lets the gallery pick up a new file or drop a
        // deleted one; FileUtils builds the URI from the application context.
        Uri uri = FileUtils.getUri(ZFLApplication.getIns().getApplicationContext(), new File(savePath));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }

    public static void deleteImg(Activity activity) {
        // There is nothing to remove before any path has been chosen.
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        File file = new File(savePath);
        if (file.exists() && file.isFile()) {
            boolean isSuccess = file.delete();
            // The scanner is notified only when the file was actually removed.
            if (isSuccess) {
                notifyAlbum(activity);
            }
        }
    }

}
