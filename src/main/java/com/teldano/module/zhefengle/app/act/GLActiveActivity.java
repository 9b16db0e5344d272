/*
 * Popup activity that shows one home-page promotion image passed in under the "param-value" extra.
 * The image keeps a fixed 295dp width, its height follows the item's proportion, and the container
 * is revealed only after the image finishes loading. Tapping the image runs the item's jump action
 * and closes the popup; tapping cancel just closes it. Without data the activity closes at once,
 * and every close slides out toward the bottom.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivonor.wj.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.HomePopPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

/**
 * 功能：首页活动页面
 */
public class GLActiveActivity extends GLParentActivity {

    private HomePopPOJO mHomePopPOJO;

    private LinearLayout llContainer = null;
    private ImageView ivActive = null;
    private ImageView ivCancel = null;

    /**
     * Compared with the "requestCode" extra that a returning result carries in onActivityResult.
     */
    private static final int REQUEST_ACTIVE_LOGIN_CODE = 10001;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 获取活动区域数据

            mHomePopPOJO = (HomePopPOJO) bundle.get("param-value");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.active_activity);
        llContainer = (LinearLayout) findView(R.id.llContainer);
        ivActive = (ImageView)findView(R.id.iv_active);
        ivCancel = (ImageView) findView(R.id.iv_cancel);
        // Kept hidden until the image loads; only load completion is handled, so if loading fails
        // the popup shows nothing.
        llContainer.setVisibility(View.GONE);
        // Set before anything else, so the caller gets result code 11 however this popup closes.
        setResult(11);
        loadActive();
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
    protected boolean isPopupActivity() {
        return true;
    }

    private void loadActive() {
        if (mHomePopPOJO != null) {
            String imagePath = mHomePopPOJO.getImage();
            double proportion = mHomePopPOJO.getProportion();
            // Proportion is width over height; at density 3 with proportion 0.75, 295dp is 885px
            // and the height becomes (int)(885 / 0.75) = 1180px. A value of zero or less keeps the
            // layout's own size.
            if (proportion > 0) {
                ViewGroup.LayoutParams layoutParams = ivActive.getLayoutParams();
                // 固定一个宽
                layoutParams.width = DensityUtils.dp2px(mContext, 295);
                Log.d("123", layoutParams.width + "");
                Log.d("123", ScreenUtil.getDisplayWidth() + "");
                layoutParams.height = (int) (1.0f * DensityUtils.dp2px(mContext, 295) / proportion);
                ivActive.setLayoutParams(layoutParams);
            }
            GLImageLoaderUtil.displayImage(imagePath, ivActive, ImageUtil.getImageOptions(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            llContainer.setVisibility(View.VISIBLE);
                            ivCancel.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            GLViewManager.getIns().pop(this);
        }
    }

    @Override
    protected void setListener() {
        if (mHomePopPOJO != null) {
            // The image is clickable only when a jump exists, so the iv_active branch below never
            // runs with a null item.
            if (mHomePopPOJO.getJump() != null) {
                GLViewClickUtil.setNoFastClickListener(ivActive, this);
            }
        }
        GLViewClickUtil.setNoFastClickListener(ivCancel, this);
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.iv_active:
                // Runs the jump first, then closes this popup.
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, mHomePopPOJO.getJump());
                GLViewManager.getIns().pop(this);
                break;

            case R.id.iv_cancel:
                GLViewManager.getIns().pop(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is checked; the jump runs if the returned data carries the matching
        // extra and the result code is 12.
        if (requestCode == 4) {
            if (data != null) {
                int intExtra = data.getIntExtra("requestCode", -1);
                if (intExtra == REQUEST_ACTIVE_LOGIN_CODE && resultCode == 12) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, mHomePopPOJO.getJump());
                    GLViewManager.getIns().pop(this);
                }
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default transition with a slide-out to the bottom and no enter animation,
        // for each path that finishes this activity.
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }
}
