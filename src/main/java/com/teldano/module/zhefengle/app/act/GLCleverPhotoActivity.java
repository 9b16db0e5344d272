/*
 * Runs the photo editing step after pictures are chosen: a thumbnail strip picks one image at a
 * time, an embedded image-SDK fragment shows it, and the user can apply filters and attach up to
 * three goods or text tags to it. Per-image state (filter code, filter strip selection and scroll,
 * tag views) is kept in maps keyed by the working path from mUrls, so it is restored when the user
 * switches thumbnails. Filtering runs on the app thread pool, and each result is drawn only if its
 * image is still selected. The next button re-renders every image with its stored filter into a
 * temp folder and hands the results onward according to the open type. The album screen can send
 * sticky broadcasts that add or remove images while this screen is open.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLCleverPhotoFragment;
import com.teldano.module.zhefengle.app.logic.GLTusdkLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanImageTagPOJO;
import com.teldano.module.zhefengle.app.threadpool.FutureListener;
import com.teldano.module.zhefengle.app.threadpool.GLFuture;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLCleverThumPhotoView;
import com.teldano.module.zhefengle.app.view.GLJunTuanImageTagView;
import com.teldano.module.zhefengle.app.view.GLPopUpList;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.core.view.TuSdkTouchImageView;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

/**
 * 描述: <拍照后处理> <p>
 *
 */
public class GLCleverPhotoActivity extends GLParentActivity implements TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate, GLCleverPhotoFragment.ICleverPhotoListener, GLCleverThumPhotoView.OnCheckedChangeListener {
    private static final String TAG = "GLCleverPhotoActivity";
    private ImageView ivLeft = null;
    /**
     * Thumbnail strip; it reports selection changes back through onChanged.
     */
    private GLCleverThumPhotoView llImageThum = null;
    private TextView tvNextText = null;
    private GLCleverPhotoFragment mFilterFragment = null;//编辑图片的Fragment
    private GLTusdkLogic mTusdkLogic = null;
    //普通显示的图片路径
    private ArrayList<String> mUrls = null;
    /**
     * Indexed together with mUrls: removeUrls(ArrayList) finds a position in this list and then
     * removes the same index from mUrls.
     */
    private ArrayList<String> mOrgUrls = null;
    /**
     * Album selection, sent back to the album and onward screens; addOrgSelectedUrls replaces its
     * contents as a whole.
     */
    private ArrayList<String> mOrgSelectedUrls = null;
    //打开方式
    private int mOpenType = 1000;
    private String mPageName = "编辑照片页";
    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * Filled by the worker job in nextPost; removeAllFilterUrl deletes these files and empties the
     * list before each run.
     */
    private ArrayList<ImagePOJO> mFilterUrlsList = null;//滤镜后的地址,里面是ImagePOJO,里面的地址都是新的地址
    /**
     * Written by onChanged each time a thumbnail is checked, so it holds the last position seen
     * for each path.
     */
    private LinkedHashMap<String, Integer> mTempUrlsPositionMap = null;//存储缩图图片路径与选中的位置映射关系,路径都是原始路径，不会改变
    /**
     * Keys are the paths from mUrls that onChanged receives; an entry is created on the first
     * filter change or tag change for an image.
     */
    private LinkedHashMap<String, UrlFilterEntity> mTempUrlsFilterMap = null;//存储原始图片路径与滤镜代码映射关系，路径都是原始路径，不会改变
    private String mCurrentUrl = null;//当前选中的大图的原始路径
    private int mCurrentPosition = 0;//当前选中的图片的位置
    /**
     * Set only in initView, so the first checked thumbnail opens the editing fragment instead of
     * swapping its image.
     */
    private boolean isFristLoading = false;//是否是第一次加载
    /**
     * getSaveFilePath appends a trailing slash to this path the first time it is used.
     */
    private String mSaveTempFilterPath = null;
    /**
     * Replaced in onChanged on every selection change and may then be the same list object as the
     * selected image's UrlFilterEntity.mTagViewList.
     */
    private List<GLJunTuanImageTagView> mTagViewList;//当前的图片的Tag
    /**
     * Holds the tag being created or edited while the goods or text screen is open;
     * onActivityResult and setTagView read it and then set it back to null.
     */
    private GLJunTuanImageTagView mCurrentTagView;//当前操作的的TagView
    private SVProgressHUD svProgressHUD;

    @Override
    protected void initData() {
        // Every list read here may stay null when the extra is missing; the add helpers below
        // create lists lazily for that case.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            mUrls = extras.getStringArrayList("param-value");
            mOpenType = extras.getInt("param-value1", 1000);
            mOrgUrls = extras.getStringArrayList("param-value2");
            mOrgSelectedUrls = extras.getStringArrayList("param-value3");
            mViewPageDataModel = (GLViewPageDataModel) extras.get("param-value-viewpage");
        }
        mTusdkLogic = new GLTusdkLogic(mContext);
        // The callback only logs; filter rendering later goes through the static
        // GLTusdkLogic.setSwitchFilter.
        mTusdkLogic.checkFilterManager(new FilterManager.FilterManagerDelegate() {
            @Override
            public void onFilterManagerInited(FilterManager manager) {
                GLLog.trace(TAG, "初始化完成");
            }
        });
        mSaveTempFilterPath = FileUtils.getAppTempFilterFolder(mContext);
        mTagViewList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_clever_photo_layout);
        svProgressHUD = new SVProgressHUD(mContext);
        ivLeft = (ImageView) findView(R.id.ivLeft);
        llImageThum = (GLCleverThumPhotoView) findView(R.id.llImageThum);
        tvNextText = (TextView) findView(R.id.tvNextText);
        //添加照片墙
        isFristLoading = true;
        // isFristLoading is set on the line above, so a selection that the strip reports through
        // this listener opens the fragment.
        llImageThum.addImageUrls(mUrls, mOrgUrls, this);
        setSenDataProperties();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void openTueditTurnAndCut() {
        // Builds the filter fragment with its two layouts, gives it the full-size bitmap of
        // mCurrentUrl, registers this activity for both its SDK and tag callbacks, and places it
        // in flImageContainer; called once, from the first onChanged.
        mFilterFragment = (GLCleverPhotoFragment) mTusdkLogic.getTuFilterFragment(GLCleverPhotoFragment.class, GLCleverPhotoFragment.getLayoutId(), GLCleverPhotoFragment.getFilterLayoutId());
        File file = new File(mCurrentUrl);
        Bitmap bitmap = BitmapHelper.getBitmap(file);
        mFilterFragment.setImage(bitmap);
        mFilterFragment.setDelegate(this);
        mFilterFragment.setCleverPhotoListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.flImageContainer, mFilterFragment);
        ft.commit();
    }

    /**
     * 设置缩图
     *
     * @param bitmap
     */
    private void drawThumImage(Bitmap bitmap) {
        // A failed decode leaves the current thumbnail unchanged.
        if (null == bitmap) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        llImageThum.setThumDisplayImage(drawable);
    }

    /**
     * Used when the selected image has no filter: updates the fragment's source image and the
     * thumbnail, then resets zoom so the new bitmap is shown centred and unscaled.
     */
    private void drawImage(TuEditTurnAndCutFragment fragment, Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        fragment.setImage(bitmap);
        drawThumImage(bitmap);
        TuSdkTouchImageView touchImageView = (TuSdkTouchImageView) fragment.getImageView();
        if (null != touchImageView) {
            touchImageView.resetZoom();
            touchImageView.resetZoomToCenter();
            Bitmap orgBitmap = bitmap;
            touchImageView.setImageBitmap(orgBitmap, ImageOrientation.Up);
            touchImageView.invalidateTargetView();
        }
    }

    /**
     * 切换滤镜
     *
     * @param fragment
     * @param bitmap
     */
    private void drawFilterImage(TuEditTurnAndCutFragment fragment, Bitmap bitmap) {
        // Unlike drawImage this changes only the displayed bitmap, not the fragment's source image
        // or the thumbnail, so the unfiltered image set earlier stays the fragment's base.
        if (null == bitmap) {
            return;
        }
        TuSdkTouchImageView touchImageView = (TuSdkTouchImageView) fragment.getImageView();
        if (null != touchImageView) {
            touchImageView.resetZoom();
            touchImageView.resetZoomToCenter();
            touchImageView.setImageBitmap(bitmap, ImageOrientation.Up);
            touchImageView.invalidateTargetView();
        }
    }

    /**
     * Builds a unique output name from the current time and the file name: with folder "/tmp" and
     * orgUrl "/a/b/img.jpg" at time 123 the result is "/tmp/123_img.jpg". If orgUrl has no slash,
     * name stays empty and the folder path alone is returned.
     */
    private String getSaveFilePath(String orgUrl) {
        String name = "";
        int pos = orgUrl.lastIndexOf("/");
        if (pos != -1) {
            name = System.currentTimeMillis() + "_" + orgUrl.substring(pos + 1, orgUrl.length());
        }
        // Normalises the folder once; the field keeps the slash for later calls.
        if (!mSaveTempFilterPath.endsWith("/")) {
            mSaveTempFilterPath = mSaveTempFilterPath + "/";
        }
        return mSaveTempFilterPath + name;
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
    protected void setListener() {
        // Both buttons route to onNoFastClick below.
        GLViewClickUtil.setNoFastClickListener(ivLeft, this);
        GLViewClickUtil.setNoFastClickListener(tvNextText, this);
    }

    @Override
    public void onNoFastClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivLeft:
                onBackPressed();
                break;
            case R.id.tvNextText:
                nextPost();
                break;
        }
    }

    /**
     * Appends new working paths; callers check the list for emptiness before calling, since addAll
     * needs a non-null list.
     */
    private void addUrls(ArrayList<String> imageUrls) {
        if (null == mUrls) {
            mUrls = new ArrayList<>();
        }
        mUrls.addAll(imageUrls);
    }

    private void addOrgUrls(ArrayList<String> imageUrls) {
        if (null == mOrgUrls) {
            mOrgUrls = new ArrayList<>();
        }
        mOrgUrls.addAll(imageUrls);
    }

    /**
     * A null or empty list leaves the previous selection as it was, so a broadcast without this
     * extra does not clear it.
     */
    private void addOrgSelectedUrls(ArrayList<String> imageUrls) {
        if (null == mOrgSelectedUrls) {
            mOrgSelectedUrls = new ArrayList<>();
        }
        if (!GLListUtil.isEmpty(imageUrls)) {
            mOrgSelectedUrls.clear();
            mOrgSelectedUrls.addAll(imageUrls);
        }
    }

    /**
     * For each path removed in the album, finds its index in mOrgUrls, drops the per-image map
     * entries for the working path at that index, deletes that working file, and removes the entry
     * from both lists so they stay index-aligned.
     */
    private void removeUrls(ArrayList<String> imageUrls) {
        for (String url : imageUrls) {
            int pos = 0;
            for (Iterator<String> iterator = mOrgUrls.iterator(); iterator.hasNext(); ) {
                String itemUrl = iterator.next();
                if (url.equals(itemUrl)) {
                    // The maps are keyed by working paths, so the key is looked up in mUrls at the
                    // matching index.
                    itemUrl = getCurrentUrl(pos);
                    removeUrlAndPos(itemUrl);
                    removeFilterCodeForUrl(itemUrl);
                    removeUrl(pos);
                    // Removal through the iterator avoids a ConcurrentModificationException while
                    // walking mOrgUrls.
                    iterator.remove();
                }
                pos++;
            }
            // The strip is told to drop the thumbnail even if no match was found above.
            llImageThum.removeThumDisplayImage(url);
        }
    }

    private int getPhotoCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    /**
     * Reads mUrls just like getCurrentUrl, so both return the same path for a position.
     */
    private String getOrgUrl(int position) {
        return mUrls.get(position);
    }

    private String getCurrentUrl(int position) {
        return mUrls.get(position);
    }

    /**
     * Deletes the file on disk before dropping the path from the list.
     */
    private void removeUrl(int position) {
        String url = getCurrentUrl(position);
        FileUtils.deleteFile(url);
        mUrls.remove(position);
    }

    /**
     * The list is created before the null check, so it exists afterwards even when nothing is
     * added.
     */
    public void putFilterUrl(ImagePOJO cleverPhotoEntity) {
        if (null == mFilterUrlsList) {
            mFilterUrlsList = new ArrayList<>();
        }
        if (null == cleverPhotoEntity) {
            return;
        }
        mFilterUrlsList.add(cleverPhotoEntity);
    }

    public int getFilterUrlLength() {
        return mFilterUrlsList == null ? 0 : mFilterUrlsList.size();
    }

    /**
     * Returns the live list, or null if nextPost has not filled it yet.
     */
    public ArrayList<ImagePOJO> getTempUrls() {
        return mFilterUrlsList;
    }

    private void putUrlAndPos(String orgUrl, int position) {
        if (null == mTempUrlsPositionMap) {
            mTempUrlsPositionMap = new LinkedHashMap<>();
        }
        mTempUrlsPositionMap.put(orgUrl, position);
    }

    private void removeUrlAndPos(String orgUrl) {
        if (null == mTempUrlsPositionMap) {
            mTempUrlsPositionMap = new LinkedHashMap<>();
        }
        mTempUrlsPositionMap.remove(orgUrl);
    }

    /**
     * Returns the position stored by onChanged for this path.
     */
    public int getUrlAndPos(String orgUrl) {
        if (null == mTempUrlsPositionMap) {
            mTempUrlsPositionMap = new LinkedHashMap<>();
        }
        return mTempUrlsPositionMap.get(orgUrl);
    }

    /**
     * 添加或更新滤镜map
     *
     * @param imageUrl       _原始路径
     * @param filterCode     _滤镜代码
     * @param selectPosition _滤镜的小图选中的位置
     * @param scrollX        _滤镜的小图滚动的位置X
     * @param scrollY        _滤镜的小图滚动的位置Y
     */
    private void putUrlAndFilterCode(String imageUrl, String filterCode, int selectPosition, int scrollX, int scrollY) {
        // An existing entry is updated in place, so tags already stored for the image are kept;
        // only the filter fields are overwritten.
        if (null == mTempUrlsFilterMap) {
            mTempUrlsFilterMap = new LinkedHashMap<>();
        }
        UrlFilterEntity filterEntity = getFilterCodeForUrl(imageUrl);
        if (filterEntity == null) {
            filterEntity = new UrlFilterEntity();
        }
        filterEntity.mFilterCode = filterCode;
        filterEntity.mUrl = imageUrl;
        filterEntity.mSelectedPosition = selectPosition;
        filterEntity.mScrollX = scrollX;
        filterEntity.mScrollY = scrollY;
        mTempUrlsFilterMap.put(imageUrl, filterEntity);
    }

    private void putUrlAndImageTag(String imageUrl, List<GLJunTuanImageTagView> tagViewList) {
        if (null == mTempUrlsFilterMap) {
            mTempUrlsFilterMap = new LinkedHashMap<>();
        }
        UrlFilterEntity filterEntity = getFilterCodeForUrl(imageUrl);
        if (filterEntity == null) {
            filterEntity = new UrlFilterEntity();
        }
        // The copy is needed because tagViewList is often the same object as
        // filterEntity.mTagViewList (onChanged assigns it that way); clearing first without the
        // copy would empty both and store an empty list.
        List<GLJunTuanImageTagView> viewList = new ArrayList<>();
        viewList.addAll(tagViewList);
        filterEntity.mTagViewList.clear();
        filterEntity.mTagViewList.addAll(viewList);
        mTempUrlsFilterMap.put(imageUrl, filterEntity);
    }

    /**
     * Returns null when the image has no filter or tag entry yet; callers treat that as unfiltered
     * and untagged.
     */
    private UrlFilterEntity getFilterCodeForUrl(String oldUrl) {
        if (null == mTempUrlsFilterMap) {
            mTempUrlsFilterMap = new LinkedHashMap<>();
        }
        return mTempUrlsFilterMap.get(oldUrl);
    }

    private void removeFilterCodeForUrl(String oldUrl) {
        if (null == mTempUrlsFilterMap) {
            mTempUrlsFilterMap = new LinkedHashMap<>();
        }
        mTempUrlsFilterMap.remove(oldUrl);
    }

    /**
     * Deletes every rendered output file and empties the list; the working files in mUrls are left
     * alone.
     */
    private void removeAllFilterUrl() {
        if (mFilterUrlsList != null) {
            for (ImagePOJO mFilterUrl : mFilterUrlsList) {
                String url = mFilterUrl.getUrl();
                FileUtils.deleteFile(url);
            }
            mFilterUrlsList.clear();
        }
    }

    /**
     * Deletes every working file in mUrls; called from finish.
     */
    private void removeUrls() {
        if (null != mUrls) {
            for (String url : mUrls) {
                FileUtils.deleteFile(url);
            }
            mUrls.clear();
        }
    }

    /**
     * Used when leaving without posting, so rendered outputs do not stay in the temp folder.
     */
    private void delFileAndPop() {
        removeAllFilterUrl();
        GLViewManager.getIns().pop(this);
    }

    /**
     * Back (hardware or the left arrow) asks for confirmation; only the confirm button deletes
     * outputs and pops the screen.
     */
    @Override
    public void onBackPressed() {
        String cancelString = GLResourcesUtil.getString(R.string.want_to_cancel_display);
        String ok = GLResourcesUtil.getString(R.string.cancel_with_pain);
        String cancel = GLResourcesUtil.getString(R.string.do_not_cancel);
        GLDialogManager.createDialog(this, GLResourcesUtil.getString(R.string.dialog_title_tips), cancelString, ok, cancel, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                delFileAndPop();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        }).show();
    }

    /**
     * Shows progress, then renders all images on the pool thread; toNext runs from the future's
     * callback once every image is saved.
     */
    private void nextPost() {
        GLProgressDialogUtil.showProgress(mContext);
        // Clears outputs from an earlier press so repeated taps do not add duplicates to
        // mFilterUrlsList.
        removeAllFilterUrl();
        mApp.getThreadPool().submit(new GLThreadPool.Job<Void>() {
            @Override
            public Void run() {
                for (String url : mUrls) {
                    Bitmap bitmap1;
                    UrlFilterEntity urlFilterEntity = getFilterCodeForUrl(url);
                    // An image with no entry, or with tags but no filter code, is saved as decoded
                    // without filtering.
                    if (urlFilterEntity == null || TextUtils.isEmpty(urlFilterEntity.mFilterCode)) {
                        File nextFile = new File(url);
                        bitmap1 = BitmapHelper.getBitmap(nextFile);
                    } else {
                        String code = urlFilterEntity.mFilterCode;
                        File nextFile = new File(url);
                        Bitmap nextBitmap = BitmapHelper.getBitmap(nextFile);
                        // The filter is applied to a fresh full-size decode, not to the preview
                        // bitmap.
                        bitmap1 = GLTusdkLogic.setSwitchFilter(nextBitmap, code);
                    }
                    String saveFilePath1 = getSaveFilePath(url);
                    File file = new File(saveFilePath1);
                    // Saved at quality 100 under a new timestamped name from getSaveFilePath.
                    BitmapHelper.saveBitmap(file, bitmap1,100);
                    ImagePOJO cleverPhotoEntity = new ImagePOJO();
                    cleverPhotoEntity.setUrl(saveFilePath1);
                    List<JunTuanImageTagPOJO> tagList = new ArrayList<>();
                    // The tag list is set only when the image has an entry; otherwise setImgTag is
                    // never called for it.
                    if (urlFilterEntity != null) {
                        for (GLJunTuanImageTagView tagView : urlFilterEntity.mTagViewList) {
                            tagList.add(tagView.getImageTag());
                        }
                        cleverPhotoEntity.setImgTag(tagList);
                    }
                    // Width and height are both set to the display width, so every result is
                    // described as square.
                    float widthPx = SystemUtil.getDisplayAreaWidth();
                    cleverPhotoEntity.setWidth(widthPx);
                    cleverPhotoEntity.setHeight(widthPx);
                    putFilterUrl(cleverPhotoEntity);
                }
                return null;
            }
        }, new FutureListener<Void>() {
            @Override
            public void onFutureDone(GLFuture<Void> future) {
                toNext();
            }
        });
    }

    /**
     * mOpenType values 1000, 1001 and 1003 open the post display screen with the rendered images;
     * 1002 broadcasts them and closes this screen; any other value only dismisses the progress
     * dialog.
     */
    private void toNext() {//下一步:接各个页面
        GLProgressDialogUtil.dismissProgress(mContext);
        ArrayList<ImagePOJO> filterUrls = getTempUrls();
        switch (mOpenType) {
            case 1000:
            case 1001:
            case 1003:
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toPostDisplayGoodsAct(mContext, filterUrls, mOrgUrls, mOrgSelectedUrls,
                        true, viewPageDataModel);
                break;
            case 1002:
                Intent intent = new Intent();
                // Delivers the rendered images plus both path lists to whoever registered for this
                // action, then pops this screen.
                intent.setAction("module.zhefengle.cn.on_choosePhotoForPost_action");
                intent.putExtra("param-value", filterUrls);
                intent.putStringArrayListExtra("param-value1", mOrgUrls);
                intent.putStringArrayListExtra("param-value2", mOrgSelectedUrls);
                sendBroadcast(intent);
                GLViewManager.getIns().pop(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 match the numbers passed by onClickChooseGoods and onClickAddDesc
        // and by toEditImageTag for tag types 1 and 2.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://文字
                    if (mCurrentTagView != null) {
                        // A text tag keeps its object and only its description is updated.
                        mCurrentTagView.getImageTag().setDesc(data.getStringExtra("desc"));
                        setTagView();
                    }
                    break;
                case 1://商品
                    // A goods result replaces the tag's whole data object with the one returned.
                    JunTuanImageTagPOJO imageTag = (JunTuanImageTagPOJO) data.getSerializableExtra("DisplayGoods");
                    if (mCurrentTagView != null) {
                        mCurrentTagView.setImageTag(imageTag);
                        setTagView();
                    }
                    break;
            }
        } else {
            // A cancelled result drops the pending tag, so the next tap on the image starts a new
            // one.
            mCurrentTagView = null;
        }
    }

    /**
     * Expects mCurrentTagView to be non-null, which onActivityResult checks before calling. A tag
     * already in mTagViewList is only refreshed; a new one is added to the container, given its
     * pop-up menu and tap handler, and stored for the current image.
     */
    private void setTagView() {
        mFilterFragment.setTagViewVisibility(View.GONE);
        mCurrentTagView.setValues();
        mCurrentTagView.isCanDrag(true);
        if (!mTagViewList.contains(mCurrentTagView)) {
            mTagViewList.add(mCurrentTagView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFilterFragment.getTagContainer().addView(mCurrentTagView, params);
            setPopUp(mCurrentTagView);
            // This is the view just added, captured as final for the click handler.
            final GLJunTuanImageTagView tagView = mTagViewList.get(mTagViewList.size() - 1);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ends a drag is ignored, so moving a tag does not open its editor.
                    if (!tagView.isOnMove) {
                        mCurrentTagView = tagView;
                        toEditImageTag();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            putUrlAndImageTag(mCurrentUrl, mTagViewList);
        }
        // Cleared in both branches so the next tap on the image creates a new tag.
        mCurrentTagView = null;
    }

    /**
     * Menu positions 0, 1 and 2 map to flip direction, edit and delete, in the order the strings
     * are added.
     */
    private void setPopUp(GLJunTuanImageTagView view) {
        List<String> dataList = new ArrayList<>();
        dataList.add(GLResourcesUtil.getString(R.string.reverse));
        dataList.add(GLResourcesUtil.getString(R.string.edit));
        dataList.add(GLResourcesUtil.getString(R.string.delete));
        GLPopUpList popUpList = new GLPopUpList();
        popUpList.init(mContext, view, dataList, view, new GLPopUpList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                mCurrentTagView = (GLJunTuanImageTagView) contextView;
                switch (position) {
                    case 0:
                        mCurrentTagView.toggleDirection();
                        break;
                    case 1:
                        toEditImageTag();
                        break;
                    case 2:
                        // Deleting removes the view from the screen and the list, then stores the
                        // shorter list for the current image.
                        mFilterFragment.getTagContainer().removeView(mCurrentTagView);
                        mTagViewList.remove(mCurrentTagView);
                        putUrlAndImageTag(mCurrentUrl, mTagViewList);
                        mCurrentTagView = null;
                        break;
                }

            }
        });
    }

    /**
     * Opens the goods or text editor for the tag in mCurrentTagView, according to its type; a type
     * other than 1 or 2 opens nothing.
     */
    private void toEditImageTag() {
        GLViewPageDataModel model = new GLViewPageDataModel(mPageName);
        JunTuanImageTagPOJO imageTag = mCurrentTagView.getImageTag();
        if (imageTag.getType() == 1) {
            GLToActivityUtils.toJunTuanShowGoodsActivity(mContext, 1, imageTag, model);
        } else if (imageTag.getType() == 2) {
            GLToActivityUtils.toJunTuanAddDescActivity(mContext, 2, imageTag, model);
        }
    }

    /**
     * Called by the thumbnail strip. On a check it makes that image current, shows it with any
     * stored filter, restores the filter strip selection and scroll, and reattaches its stored
     * tags. The position is always recorded, but only checked images change the display.
     */
    @Override
    public void onChanged(int position, boolean isChecked) {
        mCurrentPosition = position;
        if (isChecked) {
            String currentUrl = getCurrentUrl(position);
            mCurrentUrl = currentUrl;
            if (isFristLoading) {//如果是第一次加载,那么直接灌入图片
                isFristLoading = false;
                openTueditTurnAndCut();//打开用于编辑的页面
            } else {//2.如果不是第一次选缩略图,还可以还原滤镜效果
                UrlFilterEntity urlFilterEntity = getFilterCodeForUrl(currentUrl);//缩图片的原始路径
                // Filtered image: show the unfiltered bitmap at once, then replace it with the
                // filtered one when the job finishes.
                if (urlFilterEntity != null && !TextUtils.isEmpty(urlFilterEntity.mFilterCode)) {
                    final String orgUrl = getOrgUrl(position);
                    File nextFile = new File(orgUrl);
                    Bitmap nextBitmap = BitmapHelper.getBitmap(nextFile);
                    final String filterCode = urlFilterEntity.mFilterCode;
                    mFilterFragment.setImage(nextBitmap);
                    mApp.getThreadPool().submit(new GLThreadPool.Job<Bitmap>() {
                        @Override
                        public Bitmap run() {
                            // This reads the file of the image selected when the job was
                            // submitted, and the result is drawn only while it is still selected.
                            Bitmap nextBitmap = BitmapHelper.getBitmap(new File(orgUrl));
                            return GLTusdkLogic.setSwitchFilter(nextBitmap, filterCode);
                        }
                    }, new FutureListener<Bitmap>() {
                        @Override
                        public void onFutureDone(GLFuture<Bitmap> future) {
                            // Drops the result if another thumbnail was chosen while the filter
                            // ran.
                            if (orgUrl.equals(mCurrentUrl)) {
                                drawFilterImage(mFilterFragment, future.get());
                            }
                        }
                    });
                    // Restores the filter strip's selected item and scroll offsets saved by
                    // onSwitchFilter.
                    mFilterFragment.setSwitchFilterPosition(
                            urlFilterEntity.mSelectedPosition, nextBitmap, urlFilterEntity.mScrollX, urlFilterEntity.mScrollY);
                } else {
                    String orgUrl = mCurrentUrl;
                    File nextFile = new File(orgUrl);
                    Bitmap nextBitmap = BitmapHelper.getBitmap(nextFile);
                    // Unfiltered image: the strip selection and scroll are reset to 0; if the
                    // decode fails the previous image stays on screen.
                    if (nextBitmap != null) {
                        drawImage(mFilterFragment, nextBitmap);
                        mFilterFragment.setSwitchFilterPosition(0, nextBitmap, 0, 0);
                    }
                }
                //重新添加标签
                FrameLayout tagContainer = mFilterFragment.getTagContainer();
                // Tag views of the previous image are detached; they stay in that image's entry
                // and are re-added when it is selected again.
                tagContainer.removeAllViews();
                mTagViewList = null;
                if (urlFilterEntity != null && !GLListUtil.isEmpty(urlFilterEntity.mTagViewList)) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Shares the entry's list, so later tag additions through mTagViewList change
                    // the stored list directly.
                    mTagViewList = urlFilterEntity.mTagViewList;
                    for (GLJunTuanImageTagView tagView : urlFilterEntity.mTagViewList) {
                        tagContainer.addView(tagView, params);
                    }
                } else {
                    mTagViewList = new ArrayList<>();
                }
            }
            putUrlAndPos(currentUrl, position);
        }
    }


    @Override
    public void onClickAddImage() {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        // Opens the album with the current selection; its results arrive as the sticky broadcasts
        // handled in onStickyNotify.
        GLToActivityUtils.toAlbumAct(mContext, 1001, mOrgSelectedUrls, viewPageDataModel);
    }


    @Override
    public void onSwitchFilter(final String filterCode, final int selectPosition, final int scrollX, final int scrollY) {
        final String url = mCurrentUrl;
        mApp.getThreadPool().submit(new GLThreadPool.Job<Bitmap>() {
            @Override
            public Bitmap run() {
                Bitmap nextBitmap = BitmapHelper.getBitmap(new File(url));
                return GLTusdkLogic.setSwitchFilter(nextBitmap, filterCode);
            }
        }, new FutureListener<Bitmap>() {
            @Override
            public void onFutureDone(GLFuture<Bitmap> future) {
                Bitmap bitmap = future.get();
                if (url.equals(mCurrentUrl)) {
                    drawThumImage(bitmap);
                    drawFilterImage(mFilterFragment, bitmap);
                }
                //存储原始图片路径与滤镜代码映射关系，路径都是原始路径
                putUrlAndFilterCode(url, filterCode, selectPosition, scrollX, scrollY);
            }
        });
    }

    @Override
    public void onTagSelected() {
    }

    @Override
    public void onFilterSelected() {
    }

    /**
     * 添加标签View
     */
    @Override
    public void onClickTagView(FrameLayout container, MotionEvent event) {
        //1.如果当前没有View,则添加一个新的View,,在该位置(x,y)
        if (mCurrentTagView == null) {
            // At most three tags per image; the count is that of the current image's list.
            if (mTagViewList.size() < 3) {
                mFilterFragment.setTagViewVisibility(View.VISIBLE);
                mCurrentTagView = new GLJunTuanImageTagView(mContext);
                JunTuanImageTagPOJO imageTag = new JunTuanImageTagPOJO();//创建一个ImageTag
                imageTag.setContainer(container.getWidth(), container.getHeight()); //设置容器长宽高
                // The tag stores the touch point together with the container size and the new
                // view's size.
                imageTag.setActualX(event.getX(), mCurrentTagView.getWidth());//那就赋值它的位置,实际坐标
                imageTag.setActualY(event.getY(), mCurrentTagView.getHeight());
                mCurrentTagView.setImageTag(imageTag, container.getWidth(), container.getHeight());
            } else {
                GLCommonManager.makeText(mContext, "最多只能添加3个标签");
            }

            //2.如果已经有了,则取消当前的View
        } else {
            // Type 0 means no goods or text was attached yet, so the unfinished tag view is
            // removed; a tag that already has content stays.
            if (mCurrentTagView.getImageTag().getType() == 0) {
                container.removeView(mCurrentTagView);
            }
            mCurrentTagView = null;
            mFilterFragment.setTagViewVisibility(View.GONE);
        }
    }


    @Override
    public void onClickChooseGoods() {
        //1.选择关联的商品
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        // Hides the tag chooser before opening the goods screen; the result comes back to
        // onActivityResult with code 1.
        mFilterFragment.setTagViewVisibility(View.GONE);
        GLToActivityUtils.toJunTuanShowGoodsActivity(mContext, 1, viewPageDataModel);
    }

    @Override
    public void onClickAddDesc() {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        mFilterFragment.setTagViewVisibility(View.GONE);
        // Text screen; its result comes back to onActivityResult with code 2.
        GLToActivityUtils.toJunTuanAddDescActivity(mContext, 2, viewPageDataModel);

    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // The two actions handled by onStickyNotify: images added, and images unselected in the
        // album.
        IntentFilter filter = new IntentFilter();
        filter.addAction("module.zhefengle.cn.on_cutPhotoForClever_action");
        filter.addAction("module.zhefengle.cn.on_choosePhotoForUnSlected_action");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String action = intent.getAction();
        // Added images: the working and original paths are appended to the parallel lists and the
        // strip, and the album selection is replaced.
        if ("module.zhefengle.cn.on_cutPhotoForClever_action".equals(action)) {
            Bundle extras = intent.getExtras();

            if (null != extras) {
                ArrayList<String> pathList = extras.getStringArrayList("param-value");
                ArrayList<String> orgList = extras.getStringArrayList("param-value1");
                ArrayList<String> orgSelList = extras.getStringArrayList("param-value2");
                if (!GLListUtil.isEmpty(pathList)) {
                    addUrls(pathList);
                    addOrgUrls(orgList);
                    // Two-argument form; the strip already has this activity as listener from
                    // initView.
                    llImageThum.addImageUrls(pathList, orgList);
                }
                addOrgSelectedUrls(orgSelList);
            }
        } else if ("module.zhefengle.cn.on_choosePhotoForUnSlected_action".equals(action)) {//从相册返回,不选中了
            Bundle extras = intent.getExtras();
            if (null != extras) {
                ArrayList<String> pathList = extras.getStringArrayList("param-value");
                ArrayList<String> orgSelList = extras.getStringArrayList("param-value1");
                if (!GLListUtil.isEmpty(pathList)) {
                    // Unselected images: their working files, map entries and thumbnails are
                    // removed through removeUrls(ArrayList).
                    removeUrls(pathList);
                }
                addOrgSelectedUrls(orgSelList);
            }
        }
    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(
            TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        // Dismisses the SDK's progress HUD at once when the fragment shows no result preview;
        // otherwise it only logs.
        if (!fragment.isShowResultPreview()) {
            fragment.hubDismissRightNow();
        }
        TLog.d("onTuEditTurnAndCutFragmentEdited: %s", result);
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(
            TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        TLog.d("onTuEditTurnAndCutFragmentEditedAsync: %s", result);
        // Only logs and returns false.
        return false;
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result,
                                 Error error) {
        TLog.d("onComponentError: fragment - %s, result - %s, error - %s", fragment, result, error);
    }

    @Override
    public void finish() {//结束时,删除文件
        // Deletes the working files in mUrls before the activity ends, on every path that reaches
        // finish.
        removeUrls();
        super.finish();
    }

    /**
     * Per-image edit state stored in mTempUrlsFilterMap: filter code, filter strip selection and
     * scroll, and the tag views. The tag views are kept as live View objects so they can be
     * re-added to the container.
     */
    private static class UrlFilterEntity implements Serializable {
        String mFilterCode;
        String mUrl;
        int mSelectedPosition;
        List<GLJunTuanImageTagView> mTagViewList = new ArrayList<>();//一张图片所有的标签
        int mScrollX;
        int mScrollY;
    }
}
