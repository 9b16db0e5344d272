/*
 * Shows a banner carousel of ZuiInHotBannerPOJO items in a CycleViewPager with a circle page
 * indicator, inflated once in the constructor. setPosterValue replaces the items and shows page 0.
 * When there is more than one item, it starts an auto-advance loop driven by GLHandler messages
 * with what 0, where each handleMessage moves the pager and posts the next message 3000 ms later.
 * Page selections report ad impressions at most once per item through the AdsHelper supplied by
 * setAdsHelper.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.GLZuiHotScrollAdapter;
import com.teldano.module.zhefengle.app.base.GLHandler;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotBannerPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

/**
 * 最in 过渡页面Fragment Header ZuiInHotPosterView 特用1
 */
public class GLZuiInHotPosterView extends FrameLayout implements GLHandler.Callback {
    // 自动滚动相关
    private static final int STATE_START = 0;
    /**
     * Values of mState; STATE_START means the message loop is expected to be running.
     */
    private static final int STATE_STOP = 1;

    private final Context mContext;
    private final LayoutInflater mInflater;

    /**
     * 广告图容器
     */
    private FrameLayout flPosterContainer = null;
    private CycleViewPager vpPosterPager = null;
    private GLCirclePageIndicator indicatorPoster = null;

    /**
     * 广告Adapter
     */
    private GLZuiHotScrollAdapter mPosterAdapter = null;

    private AdsHelper mAdsHelper;

    public GLZuiInHotPosterView(Context context) {
        this(context, null);
    }

    public GLZuiInHotPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLZuiInHotPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // mHandler, mState and the flags are declared further down, but their initializers run
        // before this body, so this assignment stands.
        mHandler = new GLHandler<>(this,this);
        initAdsView();
    }

    /**
     * The adapter already exists from the constructor; the helper is shared with it and also used
     * here for exposure uploads.
     */
    public void setAdsHelper(AdsHelper adsHelper){
        mAdsHelper = adsHelper;
        mPosterAdapter.setAdsHelper(mAdsHelper);
    }

    private void initAdsView() {
        View view = mInflater.inflate(R.layout.item_poster_layout, this, false);
        flPosterContainer = (FrameLayout) GLResourcesUtil.findView(view, R.id.flPosterContainer);
        vpPosterPager = (CycleViewPager) GLResourcesUtil.findView(view, R.id.vpPosterPager);
        indicatorPoster = (GLCirclePageIndicator) GLResourcesUtil.findView(view, R.id.indicatorPoster);

        // 初始数据
        mPosterAdapter = new GLZuiHotScrollAdapter(mContext, null);
        // 指标控制

        indicatorPoster.setSnap(true);
        vpPosterPager.setAdapter(mPosterAdapter);
        vpPosterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sendExposureEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicatorPoster.setViewPager(vpPosterPager);
        indicatorPoster.setPadding(30);
        addView(view);
    }


    /**
     * When hosted in GLMainActivity, nothing is reported unless tab index 3 is selected and the
     * activity is in front. Non-ad items and a missing AdsHelper are skipped. The exposure flag is
     * set before uploading and checked first, so each banner's impression URLs go out at most
     * once.
     */
    private void sendExposureEvent(int position){
        if (mContext instanceof GLMainActivity){
            GLMainActivity mainActivity = (GLMainActivity)mContext;
            if (mainActivity.getSelectedTab() != 3 || !mainActivity.mIsInFront){
                return;
            }
        }

        ZuiInHotBannerPOJO bannerPOJO = (ZuiInHotBannerPOJO) mPosterAdapter.getList().get(position);
        if (bannerPOJO != null && bannerPOJO.isAds() && mAdsHelper != null && !bannerPOJO.isExposure()){
            bannerPOJO.setExposure(true);
            mAdsHelper.uploadExposureEvent(bannerPOJO.getImp_tracking_urls());
        }

    }

    /**
     * 填充数据
     */
    public void setPosterValue(Context mContext, List<ZuiInHotBannerPOJO> exchangeAdvertisements) {
        // A null or empty list is ignored and the previous banners stay.
        if (GLListUtil.isEmpty(exchangeAdvertisements))
            return;

        mPosterAdapter.clear();
        mPosterAdapter.append(exchangeAdvertisements);

        // Jumps to page 0 without animation; the explicit exposure call covers the case where the
        // page does not change and no selection event arrives.
        vpPosterPager.setCurrentItem(0, false);
        sendExposureEvent(0);

        if (mPosterAdapter.getCount() > 1) {
            indicatorPoster.setVisibility(VISIBLE);
            vpPosterPager.setCanScroll(true);
            // isStartTimerTask is never reset, so the loop is started once per view; later calls
            // only swap data.
            if (!isStartTimerTask) {
                isStartTimerTask = true;
                setTimerTask();
            }
        } else {
            indicatorPoster.setVisibility(View.GONE);
            vpPosterPager.setCanScroll(false);
        }
    }

    private GLHandler<GLZuiInHotPosterView> mHandler;
    private int mState = STATE_STOP;
    private boolean isStartTimerTask = false;
    private boolean isFristStart = false;

    /**
     * Removing pending messages first keeps at most one tick chain alive before the immediate
     * message starts it.
     */
    private void setTimerTask() {
        stopAutoMove();
        mState = STATE_START;
        startAutoMove();
    }

    /**
     * 切换自动滚动状态
     */
    private void startAuto() {
        if (mState == STATE_STOP) {
            mState = STATE_START;
            startAutoMove();
        } else {
            mState = STATE_STOP;
            stopAutoMove();
        }
    }

    private void startAutoMove() {
        mHandler.sendEmptyMessage(0);
    }

    private void stopAutoMove() {
        mHandler.removeMessages(0);
    }

    /**
     * The first tick only selects page 0; every later tick advances with setNextItem.
     */
    private void startMove() {
        if (!isFristStart) {
            isFristStart = true;
            vpPosterPager.setCurrentItem(0);
        } else {
            vpPosterPager.setNextItem();
        }
    }

    /**
     * Each message reschedules itself, so the loop continues every 3000 ms until stopAutoMove
     * removes message 0.
     */
    @Override
    public void handleMessage(Message msg) {
        startMove();
        mHandler.sendEmptyMessageDelayed(0,3000);
    }
}
