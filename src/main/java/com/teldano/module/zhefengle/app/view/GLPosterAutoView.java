/*
 * Shows an auto-rotating poster banner: a cycling pager with a dot indicator, sized to the display
 * width and a caller-given aspect ratio. setPosterValue resizes the pager and reloads the adapter,
 * and on the first load with more than one poster it starts a handler loop. In that loop each
 * message 0 moves the pager and posts the next message 3 seconds later, until cancel removes the
 * pending message. Taps on a poster come back through onClickItem and go to the caller's listener,
 * or to the default advert click action when none is set.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLPosterAutoAdapter;
import com.teldano.module.zhefengle.app.base.GLHandler;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLPosterAutoView extends FrameLayout implements GLHandler.Callback, IGLOnListItemClickListener {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private FrameLayout flPosterContainer = null;
    private CycleViewPager vpPosterPager = null;
    private GLCirclePageIndicator indicatorPoster = null;
    /**
     * Display width captured once at construction; every later layout uses this value and it is
     * not read again.
     */
    private final int mWidth;
    private GLPosterAutoAdapter mPosterAdapter = null;
    private static final int STATE_START = 0;
    //停止滚动
    private static final int STATE_STOP = 1;
    /**
     * Running/stopped flag set by setTimerTask and startAuto; the loop itself keeps going as long
     * as a message 0 is queued, whatever this flag says.
     */
    private int mState = STATE_STOP;
    private final GLHandler<GLPosterAutoView> mHandler;
    /**
     * Set when the loop is first started and never cleared, so later setPosterValue calls with new
     * data neither restart nor duplicate it.
     */
    private boolean isStartTimerTask = false;
    /**
     * False until the first tick, which shows page 0 instead of advancing, so the first 3-second
     * wait starts from the first poster.
     */
    private boolean isFristStart = false;

    public GLPosterAutoView(Context context) {
        this(context, null);
    }

    public GLPosterAutoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLPosterAutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mWidth = SystemUtil.getDisplayAreaWidth();
        // The view is both the handler's owner and its callback, so queued messages arrive in
        // handleMessage.
        mHandler = new GLHandler<>(this, this);
        initAdsView();
    }

    private void initAdsView() {
        View mView = mInflater.inflate(R.layout.item_poster_layout, this, false);
        flPosterContainer = (FrameLayout) GLResourcesUtil.findView(mView, R.id.flPosterContainer);
        vpPosterPager = (CycleViewPager) GLResourcesUtil.findView(mView, R.id.vpPosterPager);
        indicatorPoster = (GLCirclePageIndicator) GLResourcesUtil.findView(mView, R.id.indicatorPoster);
        // Starts with no data; setPosterValue fills it later.
        mPosterAdapter = new GLPosterAutoAdapter(mContext, null, this);
        //初始化水平方向的viewPager
        indicatorPoster.setSnap(true);
        vpPosterPager.setAdapter(mPosterAdapter);
        indicatorPoster.setViewPager(vpPosterPager);
        addView(mView);
    }

    private OnPosterItemClickListener mOnPosterItemClickListener = null;

    public void setOnPosterItemClickListener(OnPosterItemClickListener onPosterItemClickListener) {
        mOnPosterItemClickListener = onPosterItemClickListener;
    }

    /**
     * @param widthHeightRatio 尺寸比例
     * @param list             数据
     */
    public void setPosterValue(double widthHeightRatio, List<BasePageJumpPOJO> list) {
        setPosterValue(widthHeightRatio, list, null);
    }

    /**
     * @param widthHeightRatio        尺寸比例
     * @param list                    数据
     * @param onPosterItemClickListener 点击事件回调
     */
    public void setPosterValue(double widthHeightRatio, List<BasePageJumpPOJO> list
            , OnPosterItemClickListener onPosterItemClickListener
    ) {

        // Runs before the empty check, so the two-argument overload, which passes null, replaces
        // any listener set earlier even when the list is empty.
        setOnPosterItemClickListener(onPosterItemClickListener);
        if (GLListUtil.isEmpty(list)) {
            return;
        }
        // Height is width divided by the ratio, truncated: a 1080-pixel display with a ratio of
        // 2.5 gives 1080 / 2.5 = 432 pixels.
        int height = (int) (mWidth * 1.0f / widthHeightRatio);
        LayoutParams mPosterContainerLp = (LayoutParams) flPosterContainer.getLayoutParams();
        mPosterContainerLp.width = mWidth;
        mPosterContainerLp.height = height;
        flPosterContainer.setLayoutParams(mPosterContainerLp);
        LayoutParams mPosterLp = (LayoutParams) vpPosterPager.getLayoutParams();
        mPosterLp.width = mWidth;
        mPosterLp.height = height;
        vpPosterPager.setLayoutParams(mPosterLp);
        mPosterAdapter.setWidth(mWidth);
        mPosterAdapter.setHeight(height);
        // Clearing before append makes each call replace the posters rather than add to them.
        mPosterAdapter.clear();
        mPosterAdapter.append(list);
        // Without smooth scrolling, so a reload jumps straight back to the first poster.
        vpPosterPager.setCurrentItem(0, false);
        // Only a banner with more than one poster gets the indicator, swiping and auto-play; a
        // single poster is shown fixed.
        if (mPosterAdapter.getCount() > 1) {
            indicatorPoster.setVisibility(VISIBLE);
            vpPosterPager.setCanScroll(true);
            //只有在第一次有数据的时候才开始自动轮播
            if (!isStartTimerTask) {
                isStartTimerTask = true;
                setTimerTask();
            }
        } else {
            indicatorPoster.setVisibility(GONE);
            vpPosterPager.setCanScroll(false);
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        if (mHandler != null) {
            stopAutoMove();
            mHandler.removeCallbacks(null);
        }
        if (vpPosterPager != null) {
            vpPosterPager.setRecycleMode(false);
        }
    }

    //设定时器
    private void setTimerTask() {
        // Removing any pending message first keeps a single message 0 in the queue; two queued
        // messages would run two loops and halve the interval.
        stopAutoMove();
        mState = STATE_START;
        startAutoMove();
    }

    //用来处理动画的控制
    private void startAuto() {
        // Toggles the loop: a stopped banner starts ticking at once, a running one has its pending
        // message removed.
        if (mState == STATE_STOP) {
            mState = STATE_START;
            startAutoMove();
        } else {
            mState = STATE_STOP;
            stopAutoMove();
        }
    }

    private void startAutoMove() {
        // Sent with no delay; that first tick then schedules the rest.
        mHandler.sendEmptyMessage(0);
    }

    private void stopAutoMove() {
        mHandler.removeMessages(0);
    }

    private void startMove() {
        if (!isFristStart) {
            isFristStart = true;
            vpPosterPager.setCurrentItem(0);
        } else {
            vpPosterPager.setNextItem();
        }
    }

    /***
     * 是实际处理handler消息的函数。
     * 接力实现一种各个调用运行的感觉。
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        // Each tick moves one page and then posts the next, so the chain continues until
        // stopAutoMove or cancel removes the pending message.
        startMove();
        //发送消息给handler进行延迟处理
        mHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    @Override
    public void onClickItem(int position, View v) {
        // The position is the adapter's data index.
        BasePageJumpPOJO data = mPosterAdapter.getItem(position);//返回viewpager的第page个
        if (mOnPosterItemClickListener != null) {
            mOnPosterItemClickListener.onPosterItemClick(data);
        } else {
            // Without a caller listener, the poster's own jump data decides what the tap does.
            GLAdvertsClickActionUtil.onAdvertsClick(mContext, data);
        }
    }

    public interface OnPosterItemClickListener {
        void onPosterItemClick(BasePageJumpPOJO data);
    }
}
