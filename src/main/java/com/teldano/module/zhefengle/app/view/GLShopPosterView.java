/*
 * Shows a swiping image banner on a CycleViewPager, with either a dot indicator or a number
 * indicator. setPosterValue sizes the pages from the screen width and imgRadio, and refills the
 * adapter from each activity's image URL. When there is more than one page, it starts the
 * auto-scroll timer the first time only. The timer runs on a GLHandler: each message 0 calls
 * startMove and posts itself again 3000 ms later, so scrolling continues until stopAutoMove
 * removes the pending message. setMode chooses which indicator is shown and bound, and must come
 * before setPosterValue, since the binding follows mMode.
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
import com.teldano.module.zhefengle.app.adapter.GLShopImageScrollAdapter;
import com.teldano.module.zhefengle.app.base.GLHandler;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchActivityResultPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示轮播的图片
 */
public class GLShopPosterView extends FrameLayout implements GLHandler.Callback {
    // 自动轮播的开始/停止状态
    private static final int STATE_START = 0;
    private static final int STATE_STOP = 1;
    private final GLHandler<GLShopPosterView> mHandler;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private FrameLayout flPosterContainer = null;
    private CycleViewPager vpPosterPager = null;
    private GLCirclePageIndicator indicatorPoster = null;
    private GLShopImageScrollAdapter mPosterAdapter = null;
    private final int mWidth;
    /**
     * Starts at 1, which is STATE_STOP.
     */
    private int mState = 1;
    /**
     * Set the first time more than one page arrives, so later setPosterValue calls do not start a
     * second message chain.
     */
    private boolean isStartTimerTask = false;
    /**
     * Makes the first timer tick select page 0 instead of advancing.
     */
    private boolean isFristStart = false;
    private int mMode = 1;
    private NumberPageIndicator mNumberPageIndicator;
    public static final int MODE_CIRCLE = 1;
    public static final int MODE_NUMBER = 2;
    public GLShopPosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mWidth = SystemUtil.getDisplayAreaWidth();
        mHandler = new GLHandler<>(this, this);
        initAdsView();
    }

    public GLShopPosterView(Context context) {
        this(context, null, 0);
    }

    public GLShopPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 填充广告轮播图区域
     **/
    private void initAdsView() {
        View posterView = mInflater.inflate(R.layout.item_poster_layout, this, false);
        flPosterContainer = GLResourcesUtil.findView(posterView, R.id.flPosterContainer);
        vpPosterPager = GLResourcesUtil.findView(posterView, R.id.vpPosterPager);
        indicatorPoster = GLResourcesUtil.findView(posterView, R.id.indicatorPoster);
        mNumberPageIndicator = GLResourcesUtil.findView(posterView, R.id.indicatorPoster_number);
        // Created without data; setPosterValue fills it later.
        mPosterAdapter = new GLShopImageScrollAdapter(mContext, null);
        indicatorPoster.setSnap(true);
        vpPosterPager.setAdapter(mPosterAdapter);
        vpPosterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        indicatorPoster.setPadding(30f);

        addView(posterView);
    }

    public void setMode(int mode){

        mMode = mode;
        if(mMode == MODE_CIRCLE){

            mNumberPageIndicator.setVisibility(GONE);
            indicatorPoster.setVisibility(VISIBLE);
        }else{

            mNumberPageIndicator.setVisibility(VISIBLE);
            indicatorPoster.setVisibility(GONE);
        }
    }
    public void setPosterValue(double imgRadio, List<SearchActivityResultPOJO> activityList,
                               GLShopImageScrollAdapter.OnItemClickListener listener) {
        // An empty or null list returns early, leaving the previous pages, indicators and timer as
        // they were.
        if (GLListUtil.isEmpty(activityList)) {
            return;
        }

        // 根据屏幕宽度自适应海报的高度 (海报图片的宽高)
        double posterHeight = 1f * mWidth / imgRadio;
        mPosterAdapter.setWidth(mWidth);
        mPosterAdapter.setHeight((int) posterHeight);

        // 设置活动Adapter
        mPosterAdapter.setOnItemClickListener(listener);
        mPosterAdapter.clear();

        List<LayoutBaseGridPOJO> posterPOJOs = new ArrayList<>(activityList.size());
        for (int i = 0; i < activityList.size(); i++) {
            LayoutBaseGridPOJO sz = new LayoutBaseGridPOJO();
            sz.setImageUrl(activityList.get(i).getActImg());
            posterPOJOs.add(sz);
        }
        mPosterAdapter.append(posterPOJOs);
        // Jumps back to the first page without animation after the data is replaced.
        vpPosterPager.setCurrentItem(0, false);
        // Only the indicator for the current mode has its visibility changed here; the other keeps
        // what setMode gave it.
        if (mPosterAdapter.getCount() > 1) {
            if(mMode == MODE_CIRCLE){
                indicatorPoster.setVisibility(VISIBLE);
            }else{
                mNumberPageIndicator.setVisibility(VISIBLE);
            }

            vpPosterPager.setCanScroll(true);
            if (!isStartTimerTask) {
                isStartTimerTask = true;
                setTimerTask();
            }
        } else {
            if(mMode == MODE_CIRCLE){
                indicatorPoster.setVisibility(View.GONE);
            }else{
                mNumberPageIndicator.setVisibility(View.GONE);
            }
            vpPosterPager.setCanScroll(false);
        }
        if(mMode == MODE_CIRCLE){
            indicatorPoster.setViewPager(vpPosterPager);
        }else{
            mNumberPageIndicator.setViewPager(vpPosterPager);
        }

    }

    /**
     * 设置广告颜播图的定时任务
     */
    private void setTimerTask() {
        // Removing any pending message before sending one keeps a single message chain in flight.
        stopAutoMove();
        mState = STATE_START;
        startAutoMove();
    }

    /**
     * 设置广告颜播图开始或者停止状态
     **/
    private void startAuto() {
        // Toggles between the two states, stopping the chain if it was running and starting it if
        // it was stopped.
        if (mState == STATE_STOP) {
            mState = STATE_START;
            startAutoMove();
        } else {
            mState = STATE_STOP;
            stopAutoMove();
        }
    }

    /**
     * 开始自动滚动
     **/
    private void startAutoMove() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 停止自动滚动
     **/
    private void stopAutoMove() {
        mHandler.removeMessages(0);
    }

    /**
     * The first call selects page 0; each later call advances with setNextItem.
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
        // Posting message 0 again keeps the loop going every 3 seconds. It uses the same id that
        // stopAutoMove removes.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

}
