/*
 * Shows a cycling banner of poster items in a CycleViewPager, with either a dot or a number
 * indicator, and advances it on its own. setPosterValue loads the list, sizes the pages from the
 * module's proportion and starts a one-second Timer the first time there is more than one item. On
 * every third tick, while the application reports it is resumed, the pager moves to the next item;
 * a finger drag resets that count. Each page selection broadcasts the previous and new background
 * colours and reports a one-time ad exposure. A separate Handler loop, started by reStart, also
 * advances pages every 3000 ms.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.Intent;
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
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLHandler;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:自动轮播的广告条ViewPager
 */
public class GLNewHomePosterView extends FrameLayout implements GLHandler.Callback {
    /**
     * 停止滚动
     */
    private static final int STATE_STOP = 1;
    /**
     * 开始滚动
     */
    private static final int STATE_START = 0;

    private FrameLayout flPosterContainer = null;
    /** 广告条ViewPager */
    private CycleViewPager vpPosterPager = null;
    /** ViewPager的指示器---圆点指示器 */
    private GLCirclePageIndicator indicatorPoster = null;
    /** 显示数字的指示器 */
    private NumberPageIndicator mNumberPageIndicator;

    /**
     * Created with no items; setPosterValue clears it and appends the poster list on each reload.
     */
    private GLImageScrollAdapter mPosterAdapter = null;

    private final LayoutInflater mInflater;

    private final Context mContext;

    /**
     * Flipped only by startAuto, which uses it to alternate between starting and stopping the
     * Handler loop.
     */
    private int mState = STATE_STOP;

    /**
     * Delivers what-0 messages back to handleMessage on this view, which forms the 3000 ms
     * auto-advance loop.
     */
    private final GLHandler<GLNewHomePosterView> mHandler;

    /** 是否启动定时轮播任务 */
    private boolean isStartTimerTask = false;
    /** 是否首次启动 */
    private boolean isFristStart = false;
    /** 屏幕显示区域宽度 */
    private final int mWidth;

    /** 圆点指示器模式 */
    public static final int MODE_CIRCLE = 1;
    /** 数字指示器模式 */
    public static final int MODE_NUMBER = 2;

    private int mMode = MODE_CIRCLE;

    public GLNewHomePosterView(Context context) {
        this(context, null);
    }

    public GLNewHomePosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLNewHomePosterView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Read once at construction, so the page width does not follow later display changes.
        mWidth = SystemUtil.getDisplayAreaWidth();
        mHandler = new GLHandler<>(this, this);
        initAdsView();

    }

    private AdsHelper mAdsHelper;

    private void initAdsView() {
        GLLog.trace("initAdsView", "initAdsView");
        // Inflated without attaching so the views can be looked up first; addView at the end of
        // this method adds the tree to this layout.
        View view = mInflater.inflate(R.layout.item_poster_layout, this, false);
        flPosterContainer = (FrameLayout) GLResourcesUtil.findView(view, R.id.flPosterContainer);
        vpPosterPager = (CycleViewPager) GLResourcesUtil.findView(view, R.id.vpPosterPager);
        indicatorPoster = (GLCirclePageIndicator) GLResourcesUtil.findView(view, R.id.indicatorPoster);
        mNumberPageIndicator = (NumberPageIndicator) GLResourcesUtil.findView(view, R.id.indicatorPoster_number);
        mPosterAdapter = new GLImageScrollAdapter(mContext, null);
        indicatorPoster.setSnap(true);
        vpPosterPager.setAdapter(mPosterAdapter);
        vpPosterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs first so an ad gets its exposure report as soon as its page is selected.
                sendExposureEvent(position);
                LayoutBaseGridPOJO pojo = (LayoutBaseGridPOJO) mPosterAdapter.getItem(position);

                String color = pojo.getBackgroundColor(); // 获取当前滑动的条目的背景色
                GLLog.trace("LayoutBaseGridPOJO", "onPageSelected      " + pojo.getStaticName());
                GLLog.trace("onPageSelected", position + "   ");
                // Receivers get the colour of the page being left as startColor and the newly
                // selected page's colour as endColor.
                Intent intent = new Intent();
                intent.putExtra("startColor", lastColor);
                intent.putExtra("endColor", color);
                intent.putExtra("channel", "com.teldano.module.zhefengle.app");
                intent.setAction("modulezhefengle.cn.notify_banner_selected_color");
                mContext.sendBroadcast(intent);
                // Updated after the broadcast so the next selection starts its transition from
                // this page's colour.
                lastColor = color;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                GLLog.trace("onPageScrollStateChanged", state + "   ");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        vpPosterPager.setMotionCallBack(new CycleViewPager.MotionCallBack() {
            @Override
            public void move() {
                // A drag restarts the three-tick countdown in initTimer, so the next automatic
                // move comes about three seconds after the user's swipe.
                count = 0; // 手指滑动时，将时间归0重新计时
            }

            @Override
            public void up() {

            }
        });
        indicatorPoster.setPadding(30.0f);

        addView(view);
    }

    /**
     * Only swaps the two indicators' visibility; setPosterValue later binds whichever indicator
     * matches this mode, so call this before loading data.
     */
    public void setMode(int mode) {
        this.mMode = mode;
        if (mode == MODE_CIRCLE) {
            mNumberPageIndicator.setVisibility(GONE);
            indicatorPoster.setVisibility(VISIBLE);
        } else {
            mNumberPageIndicator.setVisibility(VISIBLE);
            indicatorPoster.setVisibility(GONE);
        }
    }

    /**
     * 设置数字指示器的位置
     * 
     * @param mode 共3种位置 1、底部居中 2、右下角 其他 左下角
     */
    public void setIndicatorGravity(int mode) {
        // The cast requires the number indicator to sit directly in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNumberPageIndicator.getLayoutParams();
        switch (mode) {
            case 1:
                params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            case 2:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
        }
        mNumberPageIndicator.setLayoutParams(params);
    }

    /**
     * Skipped while the main activity is on a tab other than 0 or is not in front, so off-screen
     * banners are not counted.
     */
    private void sendExposureEvent(int position) {
        // 滑动到广告时就上传曝光
        if (mContext instanceof GLMainActivity) {
            GLMainActivity mainActivity = (GLMainActivity) mContext;
            if (mainActivity.getSelectedTab() != 0 || !mainActivity.mIsInFront) {
                return;
            }
        }
        LayoutBaseGridPOJO pojoContent = (LayoutBaseGridPOJO) mPosterAdapter.getList().get(position);
        // The exposure flag is set before uploading, so each ad item is reported at most once, and
        // nothing is sent while no AdsHelper is set.
        if (pojoContent != null && pojoContent.isAds() && mAdsHelper != null && !pojoContent.isExposure()) {
            pojoContent.setExposure(true);
            mAdsHelper.uploadExposureEvent(pojoContent.getImp_tracking_urls());
        }
    }

    /**
     * 数据赋值
     * 
     * @param templateId 模板
     * @param modulePojo 模板数据
     * @param posterList 广告条数据
     * @param callback 获得的高度和宽度的回调
     */
    public void setPosterValue(int templateId,
                               ModulePOJO modulePojo,
                               List<LayoutBaseGridPOJO> posterList,
                               IGLHomeItemClickListener itemClickListener,
                               IPoserWidthAndHeightCallback callback,
                               int needRefrshPosition) {
        // 空数据什么都不处理
        if (GLListUtil.isEmpty(posterList)) {
            // An empty or null list leaves the current pages, colours and timer untouched.
            return;
        }
        GLLog.trace("setPosterValue", needRefrshPosition + "");

        // Rebuilds only on the first load or when -1 forces it; any other position with existing
        // items does nothing.
        if (mPosterAdapter.getCount() == 0 || needRefrshPosition == -1) {

            GLLog.trace("setPosterValue", "setPosterValue");
            LayoutBaseGridPOJO basePojo = posterList.get(0);
            // The reload broadcast carries an empty endColor, so receivers get only the first
            // item's colour as the start colour.
            lastColor = basePojo.getBackgroundColor();
            Intent intent = new Intent();
            intent.putExtra("startColor", lastColor);
            intent.putExtra("endColor", "");
            intent.putExtra("channel", "com.teldano.module.zhefengle.app");
            intent.setAction("modulezhefengle.cn.notify_banner_selected_color");
            mContext.sendBroadcast(intent);
            // 通过比例获得高度
            double pro = modulePojo.getProportion();
            double widthPX = mWidth;
            widthPX = widthPX - DensityUtils.dp2px(mContext, 20);
            // For example, a width of 1080 px at density 3 loses 60 px for 20 dp, leaving 1020;
            // with a proportion of 2.0 the height is 510 px.
            int heightPX = (int) (widthPX / pro);
            if (callback != null) {
                // The callback receives the full display width, not the reduced width used to
                // derive the height.
                callback.onPoserHeight(mWidth, heightPX);
            }
            // 重新设定高度
            mPosterAdapter.setWidth(mWidth);
            mPosterAdapter.setHeight(heightPX);
            mPosterAdapter.setParams(templateId, modulePojo, itemClickListener);
            // 重新加载数据
            mPosterAdapter.clear();
            mPosterAdapter.append(posterList);
            // Jumping to item 0 without animation keeps the shown page in step with the exposure
            // report sent for position 0.
            vpPosterPager.setCurrentItem(0, false);
            sendExposureEvent(0);
            // 若大于1个就滚动
            if (mPosterAdapter.getCount() > 1) {
                // 根据模式选指示器
                if (mMode == MODE_CIRCLE) {
                    indicatorPoster.setVisibility(VISIBLE);
                } else {
                    mNumberPageIndicator.setVisibility(VISIBLE);
                }
                vpPosterPager.setCanScroll(true);
                // The guard starts the timer only once per view; detach and attach then recreate
                // it in onAttachedToWindow.
                if (!isStartTimerTask) {
                    isStartTimerTask = true;
                    setTimerTask();
                }
            } else {
                if (mMode == MODE_CIRCLE) {
                    indicatorPoster.setVisibility(GONE);
                } else {
                    mNumberPageIndicator.setVisibility(GONE);
                }
                vpPosterPager.setCanScroll(false);
            }
            // 为指示器绑定ViewPager
            if (mMode == MODE_CIRCLE) {
                // Binding happens after the adapter is filled, so the indicator counts the new
                // items.
                indicatorPoster.setViewPager(vpPosterPager);
            } else {
                mNumberPageIndicator.setViewPager(vpPosterPager);
            }
        }
    }

    /**
     * Cancelled and set to null on detach; a non-null value means a tick loop is running or was
     * cancelled inside its own tick.
     */
    Timer timer;
    /**
     * Counts one-second ticks and is reset to 0 after each move, on a drag and while the app is
     * not resumed.
     */
    int count = 0;

    private void setTimerTask() {
        initTimer(0);
    }

    /**
     * Ticks every 1000 ms after the given delay on the Timer thread, and each tick is posted to
     * the UI thread.
     */
    private void initTimer(int delay) {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ((GLParentActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int sieze = GLViewManager.getIns().getSize();
                        GLLog.trace("size__", sieze + "");
                        // An empty GLViewManager cancels future ticks, but the rest of this tick
                        // still runs.
                        if (sieze == 0 && timer != null) {
                            timer.cancel();
                        }

                        if (ZFLApplication.getIns().isOnResume) {// 当前是否处于 onResume 状态
                            count++;
                            GLLog.trace("coundown", count + "");
                            // Moves on ticks 3, 6 and so on, which gives a three-second interval
                            // while resumed; leaving the resumed state restarts the count from 0.
                            if (count % 3 == 0) {

                                count = 0;
                                GLLog.trace("startMove", "startMove");
                                startMove();
                            }
                        } else {
                            count = 0;
                        }
                    }
                });

            }
        };

        timer.schedule(task, delay, 1000);

    }

    /**
     * 设定状态，开启或关闭 滚动
     */
    private void startAuto() {
        // Each call toggles the loop, so two calls in a row start it and then stop it.
        if (mState == STATE_STOP) {
            mState = STATE_START;
            startAutoMove();
        } else {
            mState = STATE_STOP;
            stopAutoMove();
        }
    }

    /**
     * 开启广告条自动滚动
     */
    private void startAutoMove() {
        GLLog.trace("ppp", "startAutoMove");
        // Fires immediately; handleMessage then reschedules itself every 3000 ms until
        // stopAutoMove removes message 0.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 停止广告条自动滚动
     */
    private void stopAutoMove() {
        GLLog.trace("ppp", "stopAutoMove");
        mHandler.removeMessages(0);
    }

    private void startMove() {
        if (!isFristStart) {
            isFristStart = true;
        }
        // CycleViewPager decides how the last item wraps to the next page.
        vpPosterPager.setNextItem();
    }

    private String lastColor;

    @Override
    public void handleMessage(Message msg) {
        GLLog.trace("handleMessage", "handleMessage");
        startMove();
        // Re-posting here is what keeps the Handler loop going; removing message 0 ends it.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public void setAdsHelper(AdsHelper helper) {
        mAdsHelper = helper;
        // The adapter needs the same helper as the exposure reporting in this view.
        mPosterAdapter.setAdsHelper(helper);
    }

    public void reStart() {
        mHandler.removeMessages(0);
        // Jumps to the last item without animation; the immediate startMove in handleMessage then
        // steps on from there.
        vpPosterPager.setCurrentItem(mPosterAdapter.getCount() - 1, false);
        startAutoMove();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the tick loop only if setPosterValue has started it before and a detach has
        // cleared it.
        if (isStartTimerTask && timer == null) {
            setTimerTask();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the UI-thread posts while the view is off screen; the count keeps its value for
        // the next timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
