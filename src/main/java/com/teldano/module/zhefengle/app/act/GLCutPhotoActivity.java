/*
 * Lets the user crop a batch of local photos one at a time with the TuSdk cutter component, then
 * passes both the original and the cropped paths on. GLCutPhotoLogic holds the shared state: the
 * URL list, the selected position, the saved crop paths and the output path for each original. A
 * checked item reaches onChanged, which creates the cutter fragment the first time and afterwards
 * only redraws it. The next button runs the cut; onTuEditCuterFragmentEdited scales the result,
 * saveBitmapAsy writes it on the thread pool, and isToNext either moves on to another photo or,
 * once every photo has a crop, routes the lists by mOpenType. finish releases the logic object.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLCutPhotoFragment;
import com.teldano.module.zhefengle.app.logic.GLCutPhotoLogic;
import com.teldano.module.zhefengle.app.logic.GLTusdkLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.threadpool.FutureListener;
import com.teldano.module.zhefengle.app.threadpool.GLFuture;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.core.view.TuSdkTouchImageView;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditCuterFragment;
import org.lasque.tusdk.impl.components.edit.TuEditCuterOption;

public class GLCutPhotoActivity extends GLParentActivity implements TuEditCuterFragment.TuEditCuterFragmentDelegate, GLCutPhotoLogic.OnCheckedChangeListener {
    private final static String TAG = "GLCutPhotoActivity";

    // 标题栏控件
    private ImageView ivLeft = null;
    private TextView tvCutTitle = null;
    private TextView tvNextText = null;


    private GLCutPhotoFragment mCutFragment = null;
    private GLTusdkLogic mTusdkLogic = null;
    /**
     * Paths from the "param-value" extra, handed to the logic in initData; stays null when the
     * intent has no extras.
     */
    private ArrayList<String> mUrls = null;

    /**
     * Not used here except to forward it unchanged as the third list, both to the next screen and
     * in the broadcast.
     */
    private ArrayList<String> mOrgSelectedUrls = null;
    private String mCurrentUrl = null;
    private GLCutPhotoLogic mCutPhotoLogic = null;
    /**
     * True until the first checked item reaches onChanged; it decides between adding the cutter
     * fragment and redrawing the one already added.
     */
    private boolean isFristLoading = false;
    /**
     * Routing code from "param-value1", default 1000; isToNext opens the next screen for 1000 and
     * 1002, broadcasts for 1001 and does nothing for any other value.
     */
    private int mOpenType = 1000;

    private String mPageName = "裁剪页";
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrls = bundle.getStringArrayList("param-value");
            mOpenType = bundle.getInt("param-value1", 1000);
            mOrgSelectedUrls = bundle.getStringArrayList("param-value2");
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        mTusdkLogic = new GLTusdkLogic(mContext);
        // The callback only logs; nothing in this class waits for filter setup to finish.
        mTusdkLogic.checkFilterManager(new FilterManager.FilterManagerDelegate() {

            @Override
            public void onFilterManagerInited(FilterManager manager) {
                // 滤镜初始化完成
                GLLog.trace(TAG, "初始化完成");
            }
        });
        this.isFristLoading = true;
        String tempDir = FileUtils.getAppTempFolder(mContext);
        mCutPhotoLogic = new GLCutPhotoLogic(tempDir);
        mCutPhotoLogic.addUrls(mUrls);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cut_photo_layout);
        // 标题栏控件
        ivLeft = (ImageView) findView(R.id.ivLeft);
        tvCutTitle = (TextView) findView(R.id.tvCutTitle);
        tvNextText = (TextView) findView(R.id.tvNextText);

        // 设置data
        String title = GLResourcesUtil.getString(R.string.cut);
        tvCutTitle.setText(title);

        // Registers this activity as the OnCheckedChangeListener, so later onChanged calls from
        // the logic decide which photo is loaded into the cutter.
        mCutPhotoLogic.setSelectedUrls(this);

        setSenDataProperties();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void setCutTitle() {
        // With 2 of 5 photos cropped, currentSize is 2 and totalSize is 5, filled into the
        // cut_title format in that order.
        int totalSize = mCutPhotoLogic.getPhotoCount();
        int currentSize = mCutPhotoLogic.getCutUrlLength();
        String text = GLResourcesUtil.getString(R.string.cut_title);
        String title = String.format(text, currentSize, totalSize);
        tvCutTitle.setText(title);
    }

    private void openTueditTurnAndCut() {
        // Built through getTuCutFragment with this app's fragment class and layout, which is what
        // makes the cast to GLCutPhotoFragment hold.
        mCutFragment = (GLCutPhotoFragment) getTuCutFragment(
                GLCutPhotoFragment.class,
                GLCutPhotoFragment.getLayoutId());

        // The preview is scaled toward 800 px wide; if the file cannot be decoded, bm stays null
        // and the fragment is given null.
        Bitmap bitmap = BitmapHelper.getBitmap(new File(mCurrentUrl));
        Bitmap bm = null;
        if (bitmap != null) {
            float scale = getScale(bitmap.getWidth());
            bm = BitmapHelper.imageScale(bitmap, scale);
        } else {
            bm = bitmap;
        }


        mCutFragment.setImage(bm);
        mCutFragment.setDelegate(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added rather than replaced, which is only done once because isFristLoading gates this
        // method.
        transaction.add(R.id.flImageContainer, mCutFragment);
        transaction.commit();
    }


    /**
     * Swaps the photo inside the existing cutter instead of recreating the fragment. Zoom and
     * centre are reset on the touch view so the previous photo's pan and zoom do not carry over. A
     * null image returns early and leaves the previous photo on screen.
     */
    private void drawImage(final TuEditCuterFragment fragment, Bitmap image) {
        if (image == null) {
            return;
        }
        fragment.setImage(image);


        TuSdkTouchImageView imageView = (TuSdkTouchImageView) fragment.getImageView();
        if (imageView != null) {
            imageView.resetZoom();
            imageView.resetZoomToCenter();
            imageView.setImageBitmap(image, ImageOrientation.Up);
            imageView.invalidateTargetView();

        }

    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(ivLeft, this);
        GLViewClickUtil.setNoFastClickListener(tvNextText, this);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                GLViewManager.getIns().pop(this);
                break;
            case R.id.tvNextText:
                // The progress dialog stays up until either the null branch of saveBitmapAsy or
                // isToNext dismisses it.
                GLProgressDialogUtil.showProgress(mContext);
                onCut();
                break;
            default:
                break;
        }
    }

    private void onCut() {
        // Replaces the scaled preview with the full-size file before cutting; this activity is the
        // fragment's delegate, set in openTueditTurnAndCut.
        mCutFragment.setImage(BitmapHelper.getBitmap(new File(mCurrentUrl)));
        mCutFragment.cutCompleteButton();
    }

    @Override
    public void onChanged(int position, boolean isChecked) {
        // Uncheck events are ignored; only a newly checked item changes mCurrentUrl.
        if (isChecked) {
            mCurrentUrl = mCutPhotoLogic.getCurrentUrl(position);
            if (isFristLoading) {
                isFristLoading = false;
                // 首次选中时创建裁剪页面
                openTueditTurnAndCut();
            } else {//刷新裁剪视图数据
                // Same scaling toward 800 px as the first load, so the preview size is the same
                // for every photo.
                Bitmap bitmap = BitmapHelper.getBitmap(new File(mCurrentUrl));
                Bitmap bm = null;
                if (bitmap != null) {
                    float scale = getScale(bitmap.getWidth());
                    bm = BitmapHelper.imageScale(bitmap, scale);
                } else {
                    bm = bitmap;
                }
                drawImage(mCutFragment, bm);
            }

            // 把对应item的url放进去
            mCutPhotoLogic.putUrlAndPos(mCurrentUrl, position);
        }
    }

    /**
     * @param bmp    处理后的bitmap
     * @param imgUrl 原图地址，用于生成保存路径
     */
    private void saveBitmapAsy(final Bitmap bmp, final String imgUrl) {
        // A null crop ends the flow here with progress dismissed; isToNext is not called, so the
        // user stays on the same photo.
        if (bmp == null) {
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }
        // Runs on the thread pool: writes at quality 100 to the path the logic derives from the
        // original URL, and returns that path, or an empty string if the save fails.
        GLThreadPool.Job<String> job = new GLThreadPool.Job<String>() {
            @Override
            public String run() {
                String filepath = mCutPhotoLogic.getSaveFilePath(imgUrl);
                boolean flag = BitmapHelper.saveBitmap(new File(filepath), bmp, 100);
                if (flag) {
                    return filepath;
                } else {
                    return "";
                }

            }
        };
        FutureListener<String> listener = new FutureListener<String>() {
            @Override
            public void onFutureDone(GLFuture<String> future) {
                // An empty path skips recording the crop and the title update but still calls
                // isToNext, whose count then stays below the total.
                String url = future.get();
                if (!TextUtils.isEmpty(url)) {
                    mCutPhotoLogic.putCutUrl(url);
                    setCutTitle();
                }
                isToNext();
            }
        };
        GLCutPhotoActivity.this.mApp.getThreadPool().submit(job, listener);
    }

    // 判断是否都cut完成
    private boolean isToNext() {
        // Done when the number of saved crops equals the photo count. With 3 photos, the third
        // successful save gives 3 == 3 and routes on; after the second save, the else branch runs
        // instead.
        int sumUrls = mCutPhotoLogic.getCutUrlLength();
        if (sumUrls == mCutPhotoLogic.getPhotoCount()) {
            GLProgressDialogUtil.dismissProgress(mContext);
            // Cropped temp paths go first, original URLs second and mOrgSelectedUrls third, in
            // both routes below.
            ArrayList<String> urls = mCutPhotoLogic.getTempUrls();
            // A copy: finish() releases the logic, which clears its own list.
            ArrayList<String> sUrls = new ArrayList<>(mCutPhotoLogic.getUrls());
            switch (mOpenType) {
                case 1000:
                case 1002:
                    // Closes the album screen before opening the next one; this screen is not
                    // popped in this branch.
                    GLViewManager.getIns().pop(AlbumAct.class);

                    GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                    GLToActivityUtils.toCleverPhotoAct(mContext, urls, sUrls, mOrgSelectedUrls, mOpenType, true, viewPageDataModel);
                    break;

                case 1001:
                    // 发广播，然后关闭相册和当前页面
                    Intent mIntent = new Intent();
                    // Receivers must register for this exact action string and read the three
                    // lists under the same keys.
                    mIntent.setAction("module.zhefengle.cn.on_cutPhotoForClever_action");
                    mIntent.putStringArrayListExtra("param-value", urls);
                    mIntent.putStringArrayListExtra("param-value1", sUrls);
                    mIntent.putStringArrayListExtra("param-value2", mOrgSelectedUrls);
                    sendBroadcast(mIntent);
                    GLViewManager.getIns().pop(AlbumAct.class);
                    GLViewManager.getIns().pop(GLCutPhotoActivity.this);
                    break;
                default:
                    break;
            }
            return true;
        } else {
            // Not all photos are cropped yet: control goes to the logic's setCutNext, and progress
            // is dismissed so the user can crop again.
            mCutPhotoLogic.setCutNext();
            GLProgressDialogUtil.dismissProgress(mContext);
            return false;
        }

    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult,
                                 Error error) {
        // 组件出错
        TLog.d("onComponentError: fragment - %s, result - %s, error - %s", tuFragment, tuSdkResult, error);
    }

    @Override
    public void finish() {

        // Runs before super.finish, so nothing should read the logic's lists after this point.
        mCutPhotoLogic.release();
        super.finish();
    }

    @Override
    public void onTuEditCuterFragmentEdited(TuEditCuterFragment fragment,
                                            TuSdkResult result) {

        // Closes the cutter's own hub at once; the progress dialog from onNoFastClick stays up
        // until the save finishes.
        fragment.hubDismissRightNow();
        Bitmap bitmap = result.image;
        Bitmap bm = null;
        if (bitmap != null) {
            // Scaled again before saving, so stored crops are also limited to about 800 px wide.
            float scale = getScale(bitmap.getWidth());
            bm = BitmapHelper.imageScale(bitmap, scale);
        } else {
            bm = bitmap;
        }
        saveBitmapAsy(bm, mCurrentUrl);
    }

    @Override
    public boolean onTuEditCuterFragmentEditedAsync(
            TuEditCuterFragment fragment, TuSdkResult result) {
        return false;
    }

    /**
     * Builds the cutter with flip and mirror enabled, ratio type 2 selected by default from the
     * choices 2, 32 and 8, and the given component class and layout. Those last two are why
     * callers can cast the result to their own subclass.
     */
    public TuEditCuterFragment getTuCutFragment(Class<?> clazz, int layoutId) {
        // 设置组件参数 根据组件需求 按需在开发者放设置
        TuEditCuterOption option = new TuEditCuterOption();
        // 是否包含翻转功能
        option.setEnableTrun(true);
        // 是否包含镜像功能
        option.setEnableMirror(true);
        // 设置默认选中的裁剪比例
        option.setRatioType(2);
        // 自定义组件样式
        option.setComponentClazz(clazz);
        // 指定组件布局 需要继承修改TuCutFragment.getLayoutId()
        option.setRootViewLayoutId(layoutId);
        // 可选的裁剪比例
        option.setRatioTypeList(new int[]{2, 32, 8});

        TuEditCuterFragment fragment = option.fragment();
        option.setOnlyReturnCuter(true);// 只返回cuter
        return fragment;
    }

    /**
     * Returns the factor that scales a bitmap to 800 px wide, rounded half-up to two decimals:
     * width 1080 gives 0.7407 and so 0.74, width 3000 gives 0.2667 and so 0.27. A width under 800
     * (or 0, which gives infinity) would need a factor above 1, so it gets 0.99 and shrinks by one
     * percent instead of growing.
     */
    public float getScale(float width) {
        // 800是自己钦定的需要的最终大小(宽度)
        float scale = 800 / width;
        if (scale > 1) {
            return 0.99f;
        } else {
            BigDecimal bd = new BigDecimal(scale);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.floatValue();
        }
    }

}
