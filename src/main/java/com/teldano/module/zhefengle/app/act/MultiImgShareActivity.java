/*
 * Builds a share screen where the user arranges up to nine images in a three-column grid, edits a
 * caption, and then either saves the images to storage or shares them. The grid starts from the
 * image URLs passed in the launch intent. A trailing add tile opens a picker screen whose result
 * code leads to the camera or the gallery, and each result is appended through addData. Dragging
 * reorders the images, and releasing one over the footer deletes it through removeData. Download
 * and share both turn every grid image into a local file, record it in mFileMap by grid index, and
 * call a completion check after each one until all are saved or accounted for as failures.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.MultiImageShareAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.ImageTextSharePOJO;
import com.teldano.module.zhefengle.app.pojo.ShareImagePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiImgShareActivity extends GLParentActivity {
    /**
     * Intent extra keys read in initData: a string list of default image URLs, the goods name for
     * the caption, and a long share id.
     */
    public static final String DEFAULT_IMAGE = "defaultImage";
    public static final String GOODS_NAME = "goodsName";
    public static final String SHARE_ID = "shareId";
    /**
     * Item types kept in ShareImagePOJO: IMAGE_ADD is the add tile, IMAGE_REAL is a chosen or
     * default image.
     */
    public static final int IMAGE_ADD = 0;
    public static final int IMAGE_REAL = 1;

    /**
     * Cap on real images; once it is reached the add tile is taken out of the list.
     */
    protected static final int MAX_IMG_COUNT = 9;
    /**
     * Request codes matched in onActivityResult for gallery pick, camera capture and image
     * preview.
     */
    public static final int REQUEST_PICK_IMAGE = 2;
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_IMG_PREVIEW = 3;

    /**
     * Request code for the picker screen, whose custom result code decides between camera and
     * gallery.
     */
    public static final int REQUEST_QUEDE = 800;
    /**
     * Base folder for saved images below the external storage root, used when running below
     * Android Q; it is computed once when the class loads.
     */
    public static final String IMAGE_DIRECTORY =
            Environment.getExternalStorageDirectory() + File.separator + "海淘免税店";
    /**
     * Subfolder for the composite image that shareImage writes; onResume empties it.
     */
    public static final String IMAGE_DIRECTORY_TEMP =
            IMAGE_DIRECTORY + File.separator + "temp";

    private RecyclerView mRecyclerView;
    private TextView mDownloadTextView;
    private TextView mWxShareTextView;
    private EditText mEditText;
    private LinearLayout mDragFooterLayout;
    private RelativeLayout mShareAppendLayout;

    private TextView mDragNoticeTextView;
    private ImageView mDragNoticeImageView;
    // 自己的分享内容
    private ImageView mShareImageView;
    private ImageView mShareAvatarImageView;
    private TextView mShareTitleTextView;
    private TextView mShareContentTextView;


    // 底部删除区域在窗口中的位置
    private int mFooterLocationInWindow;

    private List<String> mDefaultImageUrls;
    private String mGoodsName;
    private MultiImageShareAdapter mAdapter;
    /**
     * Backing list shared with the adapter: real images first, then at most one add tile at the
     * end. getDataSize relies on the add tile only ever being last.
     */
    private List<ShareImagePOJO> mImagePOJOS = new ArrayList<>();

    // 添加按钮的数据
    private ShareImagePOJO mAddImagePOJO;
    /**
     * Camera output file, set just before the capture intent is launched and read back on the
     * REQUEST_TAKE_PHOTO result.
     */
    private File mTempFile;

    /**
     * When true, saveImg and checkLoadFinish count only the first image, and loadFinish goes on to
     * shareImage; loadFinish sets it back to false afterwards.
     */
    private boolean mShouldShare;
    /**
     * Share id sent with the share-content request; it is 0 when the intent has no extra.
     */
    private long mShareId;
    /**
     * Grid index to local file path for the current batch. Being a TreeMap, shareImage iterates it
     * in grid order even when downloads finish out of order, and its size counts the finished
     * images.
     */
    private TreeMap<Integer, String> mFileMap = new TreeMap<>();
    /**
     * Failed downloads in the current batch; the completion checks add it to the map size.
     */
    private int mDownloadFailedCount;
    /**
     * Content Uris gathered by shareImg in the order each image finishes, handed to the system
     * share once all are done.
     */
    ArrayList<Uri> uriList = new ArrayList<>();


    @Override
    protected void initData() {
        Intent intent = getIntent();
        mDefaultImageUrls = intent.getStringArrayListExtra(DEFAULT_IMAGE);
        mGoodsName = intent.getStringExtra(GOODS_NAME);
        mShareId = intent.getLongExtra(SHARE_ID, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a share target. Emptying the temp folder
        // and rescanning it lets the gallery drop the composite images from earlier shares.
        File file = new File(IMAGE_DIRECTORY_TEMP);
        if (file.exists()) {
            FileUtils.deleteFilesByDirectory(file);
            updateGallery(file);
        }
    }

    private void updateGallery(File file) {
        // Asks the media scanner to rescan the given file or folder so the system gallery reflects
        // files written or deleted here.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(FileUtils.getUri(mContext, file));
        sendBroadcast(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_muliti_img_share);
        mRecyclerView = (RecyclerView) findView(R.id.multi_share_grid);
        mEditText = (EditText) findView(R.id.multi_share_content);
        mDownloadTextView = (TextView) findView(R.id.multi_share_download_img);
        mWxShareTextView = (TextView) findView(R.id.multi_share_wx_share);
        mDragFooterLayout = (LinearLayout) findView(R.id.multi_share_footer_delete);
        mDragNoticeTextView = (TextView) findView(R.id.multi_share_footer_delete_txt);
        mDragNoticeImageView = (ImageView) findView(R.id.multi_share_footer_delete_img);
        mShareAppendLayout = (RelativeLayout) findView(R.id.multi_share_self);
        mShareImageView = (ImageView) findView(R.id.multi_share_self_img);
        mShareTitleTextView = (TextView) findView(R.id.multi_share_self_title);
        mShareContentTextView = (TextView) findView(R.id.multi_share_self_content);
        mShareAvatarImageView = (ImageView) findView(R.id.multi_share_self_app_img);

        // Threshold that onChildDraw compares against a dragged item's bottom edge. For example, a
        // 1920 px display area, 60 dp at 3x (180 px) and a 72 px status bar give 1668 px.
        mFooterLocationInWindow = SystemUtil.getDisplayAreaHeight() - SystemUtil.dp2px(60) - SystemUtil.getStatusBarHeight();
        // Views must be found first because initDefaultData writes the caption. The list is filled
        // before initList wraps it in the adapter, and getShareData may then overwrite the
        // caption.
        initHeaderBar();
        initDefaultData();
        initList();
        getShareData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        GLViewClickUtil.setNoFastClickListener(mDownloadTextView, this);
        GLViewClickUtil.setNoFastClickListener(mWxShareTextView, this);

        // Drag-only helper: items move in a grid and can be deleted by dropping them on the
        // footer. Swiping is disabled.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Set when the release animation begins. The next onChildDraw frame over the footer
            // reads it to delete the item, and clearView resets it.
            private boolean mIsUp;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 如果是带+号的就不能拖动
                if (mImagePOJOS.get(viewHolder.getAdapterPosition()).getImageType() == IMAGE_ADD) {
                    return makeMovementFlags(0, 0);
                }
                // All four drag directions are allowed because items move across a grid. Swipe
                // flags are 0, so onSwiped is never reached.
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // 不能移动到+号的位置
                if (mImagePOJOS.get(toPosition).getImageType() == IMAGE_ADD) {
                    return false;
                }

                ShareImagePOJO data = mImagePOJOS.get(fromPosition);
                // Moving up: remove, then insert at the target. Moving down: insert after the
                // target first, so removing the lower index shifts the item back to toPosition.
                // For example, [A,B,C] with A moved from 0 to 1 gives [A,B,A,C] and then [B,A,C].
                if (fromPosition > toPosition) {
                    mImagePOJOS.remove(fromPosition);
                    mImagePOJOS.add(toPosition, data);
                } else {
                    mImagePOJOS.add(toPosition + 1, data);
                    mImagePOJOS.remove(fromPosition);
                }
                // The list already matches the new order, so the adapter only needs the move
                // notification.
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The idle state is skipped; in that state the helper may pass a null holder. When
                // a drag starts, the footer appears and the item is enlarged slightly.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    showFooter(true);
                    viewHolder.itemView.setScaleX(1.05f);
                    viewHolder.itemView.setScaleY(1.05f);
                }
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // The drag has fully ended, so the release flag, the footer and the item scale all
                // go back to their resting state.
                mIsUp = false;
                showFooter(false);
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Bottom edge of the item in its parent plus the current vertical drag offset.
                float locationInWindow = viewHolder.itemView.getBottom() + dY;

                if ((locationInWindow) >= mFooterLocationInWindow) {
                    // 显示删除文字和图片
                    mDragNoticeTextView.setText(R.string.release_to_delete);
                    mDragNoticeImageView.setImageResource(R.drawable.ic_multi_share_delete2);

                    // While the finger is still down, crossing the threshold only changes the
                    // notice. A delete happens only after release, once getAnimationDuration has
                    // set mIsUp.
                    if (mIsUp) {
                        // The view is hidden so the removed item is not seen animating back to its
                        // slot.
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        int adapterPosition = viewHolder.getAdapterPosition();
                        removeData(adapterPosition);
                        // Cleared so later frames of the same release animation don't remove
                        // another item.
                        mIsUp = false;
                    }
                } else {
                    mDragNoticeTextView.setText(R.string.drag_ot_here_to_delete);
                    mDragNoticeImageView.setImageResource(R.drawable.ic_multi_share_delete);
                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // 拖动手指 释放手指 从animateDy到0的时间
                mIsUp = true;
                // Serves as the release signal: it flags the drop for onChildDraw and hides the
                // footer.
                showFooter(false);
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 刷的一下滑出屏幕时候
            }
        });

        helper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);

        switch (v.getId()) {
            case R.id.multi_share_download_img:
                // With no real images there is nothing to save; the click does nothing.
                if (getDataSize() == 0) {
                    return;
                }
                mShouldShare = false;
                 saveImg();
                break;
            case R.id.multi_share_wx_share:
                // The caption goes to the clipboard even when no images are chosen.
                saveToClipboard(mEditText.getText().toString());
                mShouldShare = true;
                if (getDataSize() == 0) {
                    GLCommonManager.makeText(mContext, "请选择图片");
                } else {
                    // Sharing goes through shareImg, which includes every grid image rather than
                    // the first one only.
                    shareImg();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the share card and caption for mShareId. Every callback dismisses the progress
     * dialog started here.
     */
    private void getShareData() {
        GLProgressDialogUtil.showProgress(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("shareId", mShareId);
        params.put("shareType", 2);
        addSubscription(RetrofitHelper.getHttpsApi().goodsDetailImageTextShare("link/create_image_text.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ImageTextSharePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ImageTextSharePOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        ImageTextSharePOJO model = result.getModel();
                        // With no model, the default caption and the empty card stay as they are.
                        if (model == null) {
                            GLCommonManager.makeText(mContext, "系统错误");
                            return;
                        }

                        String qrCodeUrl = model.getQrCodeUrl();
                        String summaryTitle = model.getSummaryTitle();
                        String summaryContent = model.getSummaryContent();
                        String trademarkImg = model.getTrademarkImg();
                        String description = model.getDescription();

                        // Fills the card that shareImage later captures as a bitmap and joins to
                        // the last image.
                        Glide.with(mContext).load(qrCodeUrl).into(mShareImageView);
                        mShareTitleTextView.setText(summaryTitle == null ? "" : summaryTitle);
                        mShareContentTextView.setText(summaryContent == null ? "" : summaryContent);
                        Glide.with(mContext).load(trademarkImg).into(mShareAvatarImageView);
                        // A non-null description replaces the default caption from
                        // initDefaultData; a null one clears the field.
                        mEditText.setText(description == null ? "" : description);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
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
                })
        );
    }

    private void saveToClipboard(String text) {
        // Empty text leaves the clipboard untouched.
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("WXShare", text);
                clipboard.setPrimaryClip(clip);
            }
        }
    }

    /**
     * Builds the share list from mFileMap in grid order and replaces its last entry with a
     * composite of that image and the captured share card. It then sends all of them to one fixed
     * target activity.
     */
    public void shareImage(){
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            GLCommonManager.makeText(mContext, "微信未安装");
            return;
        }
        ArrayList<Uri> list = new ArrayList<>();
        Uri lastUri = null;
        for (Map.Entry<Integer, String> entry : mFileMap.entrySet()) {
            list.add(ImageUtil.getImageContentUri(mContext, new File(entry.getValue())));
        }
        // Requires at least one saved file; with an empty map, list.get(-1) throws.
        lastUri = list.get(list.size()-1);
        try {
            Bitmap bitmap = loadBitmapFromView(mShareAppendLayout);
            Bitmap mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), lastUri);
            int w = bitmap.getWidth();
            // Scales the last image to the card's width while keeping its aspect ratio. For
            // example, an 800x600 image and a 1080-wide card give a height of 600*1080/800 = 810.
            int h2 = mBitmap.getHeight() * w / mBitmap.getWidth();
            Bitmap bitmap1 = ImageUtil.addBitmap(ImageUtil.resizeImage(mBitmap,w,h2), bitmap);
            // The composite goes to the temp folder, which the next onResume empties.
            String path = IMAGE_DIRECTORY_TEMP+File.separator+System.currentTimeMillis()+".jpg";

          FileUtils.saveBitmap(path,bitmap1);

          // 最后一张换成拼接了分享内容的图片
          list.remove(list.size() - 1);
          Uri uri = ImageUtil.getImageContentUri(mContext, new File(path));
          list.add(uri);

            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            // The caption travels in the "Kdescription" extra alongside the image stream, and read
            // permission on the Uris is granted.
            intent.putExtra("Kdescription", mEditText.getText().toString());
            startActivity(Intent.createChooser(intent, "多图分享"));
        } catch (IOException e) {
            e.printStackTrace();
            GLCommonManager.makeText(mContext, "系统异常");
        }finally {
            // Runs whether or not the share started, so the gallery sees the folder's current
            // files.
            updateGallery(new File(IMAGE_DIRECTORY));
        }
    }

    /**
     * Renders a laid-out view at its current size into an ARGB bitmap. The view must have a
     * non-zero size, and its background must be a ColorDrawable or the cast throws.
     */
    public Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }

        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Offsets the canvas by the scroll position so the visible content lands at the bitmap's
        // origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        ColorDrawable dr = (ColorDrawable) v.getBackground();
        // The background is drawn first so the captured card is not transparent where the view
        // draws no content.
        dr.draw(c);
        v.draw(c);

        return screenshot;
    }

    /**
     * For each counted image, either downloads it through Glide or copies a local file. It records
     * the result by index and calls checkLoadFinish after each success or failure.
     */
    private void saveImg() {
        mFileMap.clear();
        GLProgressDialogUtil.showProgress(mContext);
        mDownloadFailedCount = 0;

        int size = getDataSize();
        if (mShouldShare) {
            size = Math.min(size, 1);
        }
        for (int i = 0; i < size; i++) {
            final ShareImagePOJO data = mImagePOJOS.get(i);


            String path = null;
            // On Q and above, files go to the app-specific Pictures folder, which needs no
            // directory creation. Below Q they go to the base folder created by makeDirectory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Names join the current millis and the index, e.g. 123456 and i=2 give
                // 1234562.jpg, so two files written in the same millisecond stay distinct.
                path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + i + ".jpg";
            } else {
                makeDirectory();
                path = IMAGE_DIRECTORY + File.separator + System.currentTimeMillis() + i + ".jpg";
            }
            String imagePath = data.getImagePath();
            final String finalPath = path;
            if (TextUtils.isEmpty(imagePath)) {
                // 下载图片到本地
                final int finalI = i;
                Glide.with(mContext).asBitmap().load(data.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        FileUtils.saveBitmap(finalPath, resource);
                        // 把图片扫描到系统相册里面，之后就可以获取本地图片了
                        FileUtils.saveBitmap(MultiImgShareActivity.this, finalPath);
                        // Keyed by grid index so shareImage can rebuild the order regardless of
                        // when each download finishes.
                        mFileMap.put(finalI, finalPath);
                        Log.i("tag", "图片" + finalI + "下载完成:" + finalPath);
                        checkLoadFinish();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failure is counted rather than recorded, so checkLoadFinish can still
                        // tell when the whole batch is accounted for.
                        mDownloadFailedCount++;
                        checkLoadFinish();
                    }
                });
            } else {
                // Local files are copied synchronously, so checkLoadFinish can run before pending
                // downloads finish; it waits because the map is still short.
                FileUtils.copyFile(imagePath, path);
                mFileMap.put(i, finalPath);
                Log.i("tag", "图片" + i + "下载完成;" + finalPath);

                checkLoadFinish();
            }
        }
    }
    /**
     * Like saveImg but for sharing: it covers every grid image, collects content Uris in uriList,
     * and hands them to GLShareUtil once all are done.
     */
    private void shareImg(){
        mFileMap.clear();
        uriList.clear();
        GLProgressDialogUtil.showProgress(mContext);
        mDownloadFailedCount = 0;

        int size = getDataSize();
        for (int i = 0;i < size; i++){
            final ShareImagePOJO data = mImagePOJOS.get(i);
            makeDirectory();
            String imagePath = data.getImagePath();
            String path = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Uses the root of the application's first external files folder rather than its
                // Pictures subfolder.
                path = ContextCompat.getExternalFilesDirs(ZFLApplication.getIns(), null)[0].getAbsolutePath() + File.separator + System.currentTimeMillis() + i + ".jpeg";
            }else{
                path = IMAGE_DIRECTORY + File.separator + System.currentTimeMillis() + i + ".jpeg";
            }
            final String finalPath = path;
            if (TextUtils.isEmpty(imagePath)){
                final int finalI = i;
                Glide.with(mContext).asBitmap().load(data.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        FileUtils.saveBitmap(finalPath,resource);
                        FileUtils.saveBitmap(MultiImgShareActivity.this,finalPath);

                        File newFile = new File(finalPath);
                        // Downloaded files are written and scanned first, then turned into a
                        // content Uri for the share.
                        Uri uri = FileUtils.getImageContentUri(MultiImgShareActivity.this, newFile);
                        uriList.add(uri);
                        mFileMap.put(finalI,finalPath);

                        checkShareLoadFinish();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mDownloadFailedCount++;
                        checkShareLoadFinish();
                    }
                });
            } else {
                 // Local images are not copied. Their Uri is looked up in MediaStore by file name,
                 // and the map entry marks the image as done for checkShareLoadFinish.
                 Uri uri = getMediaUriFromPath(this,data.getImagePath());
                 uriList.add(uri);
                mFileMap.put(i, finalPath);
              Log.i("tag", "图片" + i + "下载完成;" + finalPath);

                checkShareLoadFinish();
            }
        }
    }
    /**
     * Matches images in external storage whose DISPLAY_NAME equals the path's last segment, e.g.
     * "a.jpg" from "/x/y/a.jpg". It returns the first row's Uri, or null when there is no cursor
     * or no match.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(
                mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[] {path.substring(path.lastIndexOf("/") + 1)},
                null);
        if (cursor == null) {
            return null;
        }

        Uri uri = null;
        if(cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }

    /**
     * Called after each image finishes or fails. When every counted image is saved, it calls
     * loadFinish. When saved plus failed reaches the total, it reports the failures; e.g. 4 images
     * with 3 saved and 1 failed give 3+1=4 and a one-image failure message. While images are
     * pending it does nothing.
     */
    private void checkLoadFinish() {
        int size = getDataSize();
        if (mShouldShare) {
            size = Math.min(size, 1);
        }
        if (size == mFileMap.size()) {
            loadFinish();
        } else if (size == mFileMap.size() + mDownloadFailedCount) {
            GLProgressDialogUtil.dismissProgress(mContext);
            GLCommonManager.makeText(mContext, mDownloadFailedCount + "张图片下载失败，请重新下载");
        }
    }

    /**
     * Same count rule for sharing: the system share opens only when every image has a Uri. If any
     * image failed, it only dismisses the progress dialog.
     */
    private void checkShareLoadFinish(){
        int size = getDataSize();
        if (size == mFileMap.size()){
            GLProgressDialogUtil.dismissProgress(mContext);
            GLShareUtil.systemShareOpearte(mContext, uriList, "test");
        }else if (size == mFileMap.size() + mDownloadFailedCount){
            GLProgressDialogUtil.dismissProgress(mContext);
        }
    }

    private void loadFinish() {
        Log.i("tag", "全部下载完成");
        GLCommonManager.makeText(mContext, "下载完成");
        GLProgressDialogUtil.dismissProgress(mContext);
        if (mShouldShare) {
            // Sharing from this path sends only the first image plus the card, so the user is told
            // to add the rest.
            if (getDataSize() > 1) {
                GLCommonManager.makeText(mContext, "剩余图片请点击加号添加");
            }
            shareImage();
            mShouldShare = false;
        }
    }


    /**
     * Uses mkdir rather than mkdirs, so the base folder is created before the temp folder inside
     * it. A failure is only logged.
     */
    private void makeDirectory() {
        File imageDirectory = new File(IMAGE_DIRECTORY);
        if (!imageDirectory.exists()) {
            boolean mkdir = imageDirectory.mkdir();
            if (!mkdir) {
                Log.e("tag", "创建文件夹失败");
            }
        }

        File imageDirectoryTemp = new File(IMAGE_DIRECTORY_TEMP);
        if (!imageDirectoryTemp.exists()) {
            boolean mkdir = imageDirectoryTemp.mkdir();
            if (!mkdir) {
                Log.e("tag", "创建临时文件夹失败");
            }
        }
    }

    /**
     * Counts real images by leaving out a trailing add tile. The list must not be empty;
     * initDefaultData and removeData keep at least the add tile or nine images in it.
     */
    public int getDataSize() {
        int size = mImagePOJOS.size();
        if (mImagePOJOS.get(size - 1).getImageType() == IMAGE_ADD) {
            size = size - 1;
        }
        return size;
    }

    private void showFooter(boolean show) {
        if (show) {
            mDragFooterLayout.setVisibility(View.VISIBLE);
        } else {
            mDragFooterLayout.setVisibility(View.GONE);
        }
    }

    private void initList() {
        // Raises the grid above its sibling views in the parent.
        mRecyclerView.bringToFront();
        mAdapter = new MultiImageShareAdapter(mContext, mImagePOJOS);
        // Three-column grid, matching the nine-image cap.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiImageShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                ShareImagePOJO data = mImagePOJOS.get(position);
                int imageType = data.getImageType();
                if (imageType == IMAGE_ADD) {
                    // The picker answers REQUEST_QUEDE with a custom result code, which
                    // onActivityResult turns into a camera or gallery request.
                    Intent intent = new Intent(mContext, PicActivity.class);
                    intent.putExtra("fromAct", "MultiImgShareActivity");
                    GLViewManager.getIns().showActivity(mContext, intent, REQUEST_QUEDE, R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
                } else if (imageType == IMAGE_REAL) {
                    // Preview paths prefer a local path and fall back to the URL. Position maps
                    // directly onto this list because the add tile is always after the real
                    // images.
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < getDataSize(); i++) {
                        ShareImagePOJO shareImagePOJO = mImagePOJOS.get(i);
                        String imagePath = shareImagePOJO.getImagePath();
                        if (!TextUtils.isEmpty(imagePath)) {
                            images.add(imagePath);

                        } else {
                            String imageUrl = shareImagePOJO.getImageUrl();
                            images.add(imageUrl);
                        }
                    }
                    // The preview may return a page index to delete, which onActivityResult passes
                    // to removeData.
                    GLToActivityUtils.toImagePreview(MultiImgShareActivity.this, images, position, REQUEST_IMG_PREVIEW);
                }
            }
        });
    }

    private void initDefaultData() {
        if (!GLListUtil.isEmpty(mDefaultImageUrls)) {
            // Takes at most the first nine URLs; e.g. 12 URLs give 9 images and no add tile, while
            // 4 give 4 images plus the tile.
            int min = Math.min(MAX_IMG_COUNT, mDefaultImageUrls.size());
            for (int i = 0; i < min; i++) {
                String imgUrl = mDefaultImageUrls.get(i);
                ShareImagePOJO data = new ShareImagePOJO(IMAGE_REAL);
                data.setImageUrl(imgUrl);
                mImagePOJOS.add(data);
            }
        }


        // 显示+号
        mAddImagePOJO = new ShareImagePOJO(IMAGE_ADD);
        // One add-tile object is kept in a field so removeData can re-append it after it has been
        // dropped.
        mAddImagePOJO.setDrawableRes(R.drawable.ic_multi_share);
        if (mImagePOJOS.size() < MAX_IMG_COUNT) {
            mImagePOJOS.add(mAddImagePOJO);
        }

        // Formats the goods name into the default caption, which a server description may replace
        // later.
        mEditText.setText(String.format(getString(R.string.multi_share_default), mGoodsName));
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int clickViewId) {
                // 左侧返回按钮
                if (clickViewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(MultiImgShareActivity.this);
                }
            }
        });
    }

    /**
     * Inserts before the add tile at index size and refreshes the new item and the tile. For
     * example, with 8 images plus the tile, the insert at 8 makes 9 images with the tile at index
     * 9, which is then removed.
     */
    public void addData(ShareImagePOJO data) {
        int size = getDataSize();
        if (size >= MAX_IMG_COUNT) {
            return;
        }
        mImagePOJOS.add(size, data);
        mAdapter.notifyItemInserted(size);
        mAdapter.notifyItemRangeChanged(size, 2);
        if (getDataSize() >= MAX_IMG_COUNT) {
            int index = mImagePOJOS.size() - 1;
            // 删除底部+号
            mImagePOJOS.remove(index);
            mAdapter.notifyItemRemoved(index);
        }
    }

    public void removeData(int position) {
        mImagePOJOS.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Rebinds every item after the removed one so their positions stay current.
        mAdapter.notifyItemRangeChanged(position, mImagePOJOS.size() - position);
        // Puts the add tile back if it was dropped at the cap; e.g. removing one of 9 leaves 8
        // images ending in a real one, so the tile goes to index 8.
        if (getDataSize() < MAX_IMG_COUNT && mImagePOJOS.get(mImagePOJOS.size() - 1).getImageType() != IMAGE_ADD) {
            mImagePOJOS.add(mAddImagePOJO);
            mAdapter.notifyItemInserted(mImagePOJOS.size() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                ShareImagePOJO data1 = new ShareImagePOJO(IMAGE_REAL);
                // Converts the gallery Uri into a file path through ImageUtil and stores it as a
                // local image.
                data1.setImagePath(ImageUtil.getSDPathFromURI(uri, mContext));
                addData(data1);
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                ShareImagePOJO data1 = new ShareImagePOJO(IMAGE_REAL);
                // The camera wrote into mTempFile through the FileProvider Uri passed as
                // EXTRA_OUTPUT.
                data1.setImagePath(mTempFile.getAbsolutePath());
                addData(data1);
            } else if (requestCode == REQUEST_IMG_PREVIEW) {
                // The preview returns the page to delete; -1, the default, means nothing was
                // deleted.
                int page = data.getIntExtra("page", -1);
                if (page >= 0) {
                    removeData(page);
                }
            }
        }
        // Checked outside the RESULT_OK branch because the picker answers with its own result
        // codes.
        if (requestCode == REQUEST_QUEDE) {
            // 10000: 拍照, 20000: 相册
            if (resultCode == 10000) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo file lives in the app's Pictures folder and is exposed to the camera
                // through the package's FileProvider authority.
                mTempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", mTempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } else if (resultCode == 20000) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        }
    }
}
