/*
 * Shows a home-page poster carousel in a ViewPager with either a dot or a number indicator. While
 * it holds more than one poster, it advances every three seconds. setPosterValue fills the adapter
 * once and, for several posters, starts a handler loop in which each message moves the pager and
 * queues the next. Detaching from the window removes the queued message, and attaching again
 * requeues it. Page selections feed sendExposureEvent, which reports each ad poster's impression
 * once through the AdsHelper given to setAdsHelper. setMode chooses which indicator setPosterValue
 * shows and binds.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.GLImageScrollAdapter;
import com.teldano.module.zhefengle.app.base.GLHandler;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLNew2HomePosterView extends FrameLayout implements GLHandler.Callback {

    /**
     * Indicator modes for setMode: dot indicator or number indicator.
     */
    public static final int MODE_CIRCLE = 1;
    public static final int MODE_NUMBER = 2;
    private final Context mContext;

    private final LayoutInflater mInflater;

    private FrameLayout flPosterContainer = null;
    private CycleViewPager vpPosterPager = null;
    private GLCirclePageIndicator indicatorPoster = null;
    private GLImageScrollAdapter mPosterAdapter = null;
    private final int mWidth;

    // 滚动图片
    private static final int STATE_START = 0;
    private static final int STATE_STOP = 1;
    private final GLHandler<GLNew2HomePosterView> mHandler;
    /**
     * STATE_START while the auto-scroll loop should run; onAttachedToWindow checks it before
     * restarting.
     */
    private int mState = STATE_STOP;
    /**
     * Set when the loop is first started, so setPosterValue never starts a second loop.
     */
    private boolean isStartTimerTask = false;
    /**
     * False until the first tick, which shows page 0 instead of advancing.
     */
    private boolean isFristStart = false;

    private int mMode = MODE_CIRCLE;
    private NumberPageIndicator mNumberPageIndicator;
    private AdsHelper mAdsHelper;

    public GLNew2HomePosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mWidth = SystemUtil.getDisplayAreaWidth();
        // The view is both owner and callback, so every message lands in handleMessage.
        this.mHandler = new GLHandler<>(this, this);
        initAdsView();
    }

    public GLNew2HomePosterView(Context context) {
        this(context, null);
    }

    public GLNew2HomePosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAdsView() {
        View view = mInflater.inflate(R.layout.item_poster_layout, this, false);
        flPosterContainer = GLResourcesUtil.findView(view, R.id.flPosterContainer);
        vpPosterPager = GLResourcesUtil.findView(view, R.id.vpPosterPager);
        indicatorPoster = GLResourcesUtil.findView(view, R.id.indicatorPoster);
        mNumberPageIndicator = GLResourcesUtil.findView(view, R.id.indicatorPoster_number);
        // The adapter starts empty; setPosterValue fills it.
        mPosterAdapter = new GLImageScrollAdapter(mContext, null);
        indicatorPoster.setSnap(true);
        vpPosterPager.setAdapter(mPosterAdapter);
        vpPosterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each page selection is checked for an ad impression.
                sendExposureEvent(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicatorPoster.setPadding(30f);
        addView(view);
    }

    /**
     * Only toggles visibility; setPosterValue later shows or hides the chosen indicator by poster
     * count and binds it to the pager.
     */
    public void setMode(int mode) {
        mMode = mode;
        if (mode == MODE_CIRCLE) {
            mNumberPageIndicator.setVisibility(View.GONE);
            indicatorPoster.setVisibility(View.VISIBLE);
        } else {
            mNumberPageIndicator.setVisibility(View.VISIBLE);
            indicatorPoster.setVisibility(View.GONE);
        }
    }

    /**
     * Affects only the number indicator: 1 centers it at the bottom, 2 puts it bottom-end, and any
     * other value puts it bottom-start.
     */
    public void setIndicatorGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNumberPageIndicator.getLayoutParams();
        switch (gravity) {
            case 1:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                break;
        }
        mNumberPageIndicator.setLayoutParams(lp);
    }

    private void sendExposureEvent(int position) {
        // Inside GLMainActivity, impressions count only while the first main tab is selected and
        // the activity is in front; in any other context they always count.
        if (mContext instanceof GLMainActivity) {
            GLMainActivity mainActivity = (GLMainActivity) mContext;
            if (mainActivity.getSelectedTab() != 0) {
                return;
            }
            if (!mainActivity.mIsInFront) {
                return;
            }
        }

        List<LayoutBaseGridPOJO> list = mPosterAdapter.getList();
        // position must be within the adapter's list.
        LayoutBaseGridPOJO layoutBaseGridPOJO = list.get(position);
        if (layoutBaseGridPOJO == null) {
            return;
        }
        if (layoutBaseGridPOJO.isAds() && mAdsHelper != null) {
            // The exposure flag on the item makes each ad report once, even when the carousel
            // comes back to it.
            if (!layoutBaseGridPOJO.isExposure()) {
                layoutBaseGridPOJO.setExposure(true);
                mAdsHelper.uploadExposureEvent(layoutBaseGridPOJO.getImp_tracking_urls());
            }
        }


    }

    public void setPosterValue(final int viewType, final ModulePOJO modulePOJO, List<LayoutBaseGridPOJO> list, final IGLHomeItemClickListener clickListener, IPoserWidthAndHeightCallback callback) {
        if (GLListUtil.isEmpty(list)) {
            return;
        }

        // Posters are loaded only once: a non-empty adapter turns later calls into no-ops.
        if (mPosterAdapter.getCount() != 0) {
            return;
        }

        final double proportion = modulePOJO.getProportion();

        int width = mWidth;
        // Full display width, with height from the module proportion, e.g. 1080 / 2.0 gives 540.
        int height = (int) (width * 1.0f / proportion);

        if (callback != null) {
            callback.onPoserHeight(width, height);
        }

        mPosterAdapter.setWidth(width);
        mPosterAdapter.setHeight(height);
        mPosterAdapter.setParams(viewType, modulePOJO, clickListener);

        mPosterAdapter.clear();
        mPosterAdapter.append(list);

        vpPosterPager.setCurrentItem(0, false);
        // The first poster is reported here rather than waiting for a page change.
        sendExposureEvent(0);

        int count = mPosterAdapter.getCount();
        // With a single poster, swiping is disabled and the loop never starts.
        if (count > 1) {
            if (mMode == MODE_CIRCLE) {
                indicatorPoster.setVisibility(View.VISIBLE);
            } else {
                mNumberPageIndicator.setVisibility(View.VISIBLE);
            }
            vpPosterPager.setCanScroll(true);

            if (!isStartTimerTask) {
                isStartTimerTask = true;
                setTimerTask();
            }
        } else {
            if (mMode == MODE_CIRCLE) {
                indicatorPoster.setVisibility(View.GONE);
            } else {
                mNumberPageIndicator.setVisibility(View.GONE);
            }
            vpPosterPager.setCanScroll(false);
        }

        if (mMode == MODE_CIRCLE) {
            indicatorPoster.setViewPager(vpPosterPager);
        } else {
            mNumberPageIndicator.setViewPager(vpPosterPager);
        }
    }

    /**
     * 设置定时任务
     */
    private void setTimerTask() {
        //定时任务要放的操作
        stopAutoMove();
        // Any pending tick is removed first, so that only one message chain runs; the first
        // message is sent with no delay.
        mState = STATE_START;
        startAutoMove();
    }

    /**
     * 切换自动滑动状态
     */
    private void startAuto() {
        // Flips between running and stopped, sending or removing the tick message to match.
        if (mState == STATE_STOP) {
            mState = STATE_START;
            startAutoMove();
        } else {
            mState = STATE_STOP;
            stopAutoMove();
        }
    }

    /**
     * 开始自动滑动
     */
    private void startAutoMove() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 停止自动滑动
     */
    private void stopAutoMove() {
        mHandler.removeMessages(0);
    }

    /**
     * The first tick shows page 0; every later tick calls setNextItem.
     */
    private void startMove() {
        if (!isFristStart) {
            isFristStart = true;
            vpPosterPager.setCurrentItem(0);
        } else {
            vpPosterPager.setNextItem();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        startMove();
        // Each tick queues the next one 3000 ms later, forming the loop that stopAutoMove breaks
        // by removing message 0.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop stopped by onDetachedFromWindow; a tick still queued is left as it is.
        if (isStartTimerTask && mState == STATE_START && !mHandler.hasMessages(0)) {
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mState stays STATE_START, so onAttachedToWindow can restart the loop.
        stopAutoMove();
        super.onDetachedFromWindow();
    }

    public void setAdsHelper(AdsHelper mAdsHelper) {
        this.mAdsHelper = mAdsHelper;
        // The adapter gets the same helper.
        mPosterAdapter.setAdsHelper(mAdsHelper);
    }
}
