/*
 * Shows a time-limited activity module: a header image sized from the module's aspect ratio, an
 * hour/minute/second countdown with a status label, and a horizontal goods list filled from the
 * first layout entry's current or next activity. setValue binds the data and checks the current
 * activity against the clock. If that activity has ended, it asks the reload listener for fresh
 * data; otherwise it shows the current page and starts its timer. There are two CountDownTimers,
 * one per activity, and mIsCurrentActive decides which one writes the countdown text; their finish
 * callbacks either switch to the next page or request a reload. The list's scroll position is
 * recorded on scroll state changes, restored after each refill, and reset to zero before any
 * reload.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveShareTimeGoodsAdapter;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLReloadDataListener;
import com.teldano.module.zhefengle.app.pojo.ActiveShareTimeLimitPOJO;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutActiveShareTimeLimitPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 限时活动模块，商品列表使用 GLActiveShareTimeGoodsAdapter
 */
public class GLActiveShareLimitViewHolder extends UltimateRecyclerviewViewHolder {
    /**
     * Status codes set by getCurrentActiveStatus and getNextActiveStatus and compared in
     * setTimeAndStatus and the timer callbacks; the values only need to be distinct, and they are
     * never reassigned in this class.
     */
    private int STATUS_NO_ACTIVE = 0 ;  //无
    //未开始
    private int STATUS_NOT_STARTED = 1;
    //已结束
    private int STATUS_OVER = 2 ;
    //进行中
    private int STATUS_STARING = 3 ;
    /**
     * True while the current activity's page is shown and false after setNextPage; each timer's
     * onTick writes the countdown only when this flag matches its own activity, so both timers can
     * run while only one drives the display.
     */
    private boolean mIsCurrentActive = true ;
    /**
     * First visible adapter position and its left pixel offset, captured on scroll state changes
     * and given back to scrollToPositionWithOffset after each refill so the list stays where the
     * user left it; both return to 0 before a reload.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;

    /**
     * Only element 0 of this list is read: for its current activity, its next activity and its
     * jump target.
     */
    private List<LayoutActiveShareTimeLimitPOJO> mActiveDataList;
    private ModulePOJO mModulePOJO;
    private Context mContext;
    private View mItemView;
    private IGLHomeItemClickListener mClickListener; // 点击的监听器
    private IGLReloadDataListener mReloadDataListener ; //重新刷新的监听器
    /**
     * Passed back to the home click listener together with the module and the tapped goods item.
     */
    private int mViewType;

    private ImageView mTitleImageView;
    private LinearLayout mLinearLayout;
    private TextView mStatusTextView;
    private TextView mHourTextView;
    private TextView mMinuteTextView;
    private TextView mSecondTextView;
    private TextView mChangePageTextView;
    private RecyclerView mRecyclerView ;

    private GLActiveShareTimeGoodsAdapter mAdapter ;

    /**
     * Each timer is cancelled before it is replaced, so rebinding or restarting never leaves two
     * timers ticking for the same activity.
     */
    private CountDownTimer mCurrentCountDownTimer ;
    private CountDownTimer mNextCountDownTimer ;

    /**
     * Milliseconds left until the start (not started) or the end (running), filled in by the
     * status methods and updated on every tick; a value of 0 or less stops the matching timer from
     * being created.
     */
    private long mCurrentRestTime ;  //当前场剩余倒计时
    private long mNextRestTime ;  //下一场剩余倒计时

    /**
     * Last computed status of each activity; setTimeAndStatus reads these to choose the label
     * text.
     */
    private int mCurrentActiveStatus ;
    private int mNextActiveStatus ;


    /**
     * Everything here is independent of bound data, so it runs once per holder: view lookup, a
     * horizontal layout manager, the goods adapter with its click routing, and the scroll listener
     * that records the position.
     */
    public GLActiveShareLimitViewHolder(View itemView, IGLHomeItemClickListener listener , IGLReloadDataListener reloadDataListener) {
        super(itemView);
        this.mItemView = itemView;
        this.mContext = itemView.getContext();
        this.mClickListener = listener;
        this.mReloadDataListener = reloadDataListener ;

        mTitleImageView = GLResourcesUtil.findView(itemView , R.id.item_active_limit_img);
        mLinearLayout = GLResourcesUtil.findView(itemView , R.id.item_active_limit_header);
        mStatusTextView = GLResourcesUtil.findView(itemView , R.id.item_active_limit_status);
        mHourTextView = GLResourcesUtil.findView(itemView , R.id.item_active_limit_time_hour);
        mMinuteTextView = GLResourcesUtil.findView(itemView , R.id.item_active_limit_time_minute);
        mSecondTextView = GLResourcesUtil.findView(itemView , R.id.item_active_limit_time_seconds);
        mChangePageTextView = GLResourcesUtil.findView(itemView , R.id.item_active_limit_next);
        mRecyclerView = GLResourcesUtil.findView(itemView , R.id.item_active_limit_list);

        mLayoutManager = new LinearLayoutManager(mContext) ;
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new GLActiveShareTimeGoodsAdapter(mContext, new IGLOnListItemClickListener() {
            @Override
            public void onClickItem(int position, View v) {
                // A goods cell forwards the tapped item to the home click listener and sends a
                // click event named after the module; the see-more cell opens the first layout
                // entry's jump, the same target as the header's change-page text. Both rely on
                // setValue having set the module and list.
                switch (v.getId()) {
                    case R.id.llScrollGoodsView:
                        SharePOJO sharePOJO = mAdapter.getItem(position) ;
                        if (null != sharePOJO && null != mClickListener) {
                            mClickListener.onClick(mViewType, mModulePOJO, sharePOJO);
                            GLSensorsdataUtil.sendClickEvent(mContext,mModulePOJO.getModuleName());
                        }
                        break;
                    case R.id.seeMore:
                        if (!GLListUtil.isEmpty(mActiveDataList)) {
                            BasePageJumpPOJO jump = mActiveDataList.get(0).getJump();
                            GLAdvertsClickActionUtil.onAdvertsClick(mContext, jump);
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first attached child and its left edge are stored; when that item is partly
                // scrolled off, getLeft is negative, and passing it back as the offset restores
                // the same partial scroll.
                View topView = mLayoutManager.getChildAt(0);
                //获取该view左侧的偏移量
                lastOffset = topView.getLeft();
                GLLog.trace("lastOffset",""+lastOffset);
                //得到该View的数组位置
                lastPosition = mLayoutManager.getPosition(topView);
            }
        });
    }

    /**
     * The steps run in this order: bottom padding and colour, header size and image, change-page
     * click, and finally the choice of page.
     */
    public void setValue(int position, int viewType, ModulePOJO modulePOJO, final List<LayoutActiveShareTimeLimitPOJO> activeShareTimeLimitPOJOs) {
        this.mPosition = position ;
        this.mViewType = viewType;
        this.mModulePOJO = modulePOJO ;
        this.mActiveDataList = activeShareTimeLimitPOJOs ;
        //padding
        int bottomPadding = modulePOJO.getBottomPadding();
        GLLog.trace("bottomPadding",""+bottomPadding);
        // The padding goes through GLNumberUtils.getBottomPadding, but the colour is applied only
        // when the raw value is positive and a colour string is present; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        mItemView.setPadding(0 , 0 , 0, GLNumberUtils.getBottomPadding(bottomPadding ));
        if (bottomPadding > 0) {
            String colorString = modulePOJO.getBottomPaddingColor();
            GLLog.trace("colorString",colorString);
            if (!TextUtils.isEmpty(colorString)) {
                int color = Color.parseColor(colorString);
                mItemView.setBackgroundColor(color);
            }
        }
        //set header images heights
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleImageView.getLayoutParams() ;
        // Height is the display width divided by the image proportion, for example 1080 / 2.7 =
        // 400 pixels; the layout params are reassigned only when the height changes, which avoids
        // a layout request on every bind.
        int layout_height = (int) (SystemUtil.getDisplayAreaWidth() / modulePOJO.getTitleImageProportion());
        if (layoutParams.height != layout_height) {
            layoutParams.height = layout_height;
            mTitleImageView.setLayoutParams(layoutParams);
        }

        //set header images
        Glide.with(mContext).load(modulePOJO.getImage()).into(mTitleImageView);
        // The listener captures the list passed to this bind, not the field, and opens its first
        // entry's jump when that list is non-empty.
        GLViewClickUtil.setNoFastClickListener(mChangePageTextView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                if (!GLListUtil.isEmpty(activeShareTimeLimitPOJOs)) {
                    BasePageJumpPOJO jump = activeShareTimeLimitPOJOs.get(0).getJump();
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, jump);
                }
            }
        });
        // With a null or empty list, the status check and page setup are skipped entirely.
        if (null != mActiveDataList && mActiveDataList.size() > 0 ) {
            // getCurrentActiveStatus also stores mCurrentRestTime and mCurrentActiveStatus, which
            // setCurrentPage's timer and label need, so it must run first; an ended activity
            // clears the saved scroll position and hands this position to the reload listener
            // instead of showing its goods.
            if (getCurrentActiveStatus() == STATUS_OVER) {
                resetOffsetAndLastPosition();
                //当前场处于已结束状态，则重新刷新数据
                mReloadDataListener.onReloadData(position);
            } else {
                setCurrentPage();
            }
        }
    }

    private void resetOffsetAndLastPosition() {
        lastPosition = 0 ;
        lastOffset = 0 ;
    }

    /**
     * Restarts the next activity's countdown from mNextRestTime with one-second ticks, or starts
     * nothing when no time is left. On finish, while the next page is shown, the status is
     * recomputed. If the activity is now running, setNextPage rebuilds the page with a fresh
     * timer; if it exists but is not running, a reload is requested; if it is absent, nothing
     * happens.
     */
    private void setNextTimer () {
        if (null != mNextCountDownTimer) {
            mNextCountDownTimer.cancel();
        }
        if (mNextRestTime <= 0) {
            return ;
        }
        mNextCountDownTimer = new CountDownTimer(mNextRestTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null == mContext) {
                    cancel();
                    return;
                }
                mNextRestTime = millisUntilFinished ;
                if (!mIsCurrentActive) {
                    setTimeAndStatus(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (null == mContext) {
                    cancel();
                    return;
                }
                if (!mIsCurrentActive) {
                    int nextActiveStatus = getNextActiveStatus();
                    if (nextActiveStatus == STATUS_STARING) {
                        setNextPage();
                    } else if (nextActiveStatus != STATUS_NO_ACTIVE) {
                        //主动调用刷新数据
                        mReloadDataListener.onReloadData(mPosition);
                    }
                }
            }
        };
        mNextCountDownTimer.start();
    }

    /**
     * 设置当前场的倒计时
     */
    private void setCurrentTimer () {
        if (null != mCurrentCountDownTimer) {
            mCurrentCountDownTimer.cancel();
        }
        if (mCurrentRestTime <= 0) {
            return ;
        }
        mCurrentCountDownTimer = new CountDownTimer(mCurrentRestTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                GLLog.trace("time--","ontick");
                if (null == mContext) {
                    cancel();
                    return;
                }
                mCurrentRestTime = millisUntilFinished ;
                if (mIsCurrentActive) {
                    setTimeAndStatus(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (null == mContext) {
                    cancel();
                    return;
                }
                resetOffsetAndLastPosition();
                mReloadDataListener.onReloadData(mPosition);
            }
        };
        mCurrentCountDownTimer.start();
    }

    /**
     * 根据剩余毫秒数设置时、分、秒及状态文案
     */
    private void setTimeAndStatus (long time) {
        long hours = time / (1000 * 60 * 60) ;
        time = time - (hours*1000*60*60);
        long minutes = time / (1000 * 60);
        time = time - (minutes*1000*60) ;
        long second = time / 1000 ;
        mHourTextView.setText(hours < 10 ?  ("0" + hours) : String.valueOf(hours));
        mMinuteTextView.setText(minutes < 10 ?  ("0" + minutes) : String.valueOf(minutes));
        mSecondTextView.setText(second < 10 ?  ("0" + second) : String.valueOf(second));

        // The label follows the activity on screen: running and not started each get their own
        // string, while an over or absent status leaves the previous label in place.
        if ((mIsCurrentActive && mCurrentActiveStatus == STATUS_STARING) || (!mIsCurrentActive && mNextActiveStatus == STATUS_STARING) ) {
            mStatusTextView.setText(R.string.detail_active_only);
        } else if ((mIsCurrentActive && mCurrentActiveStatus == STATUS_NOT_STARTED) || (!mIsCurrentActive && mNextActiveStatus == STATUS_NOT_STARTED) ) {
            mStatusTextView.setText(R.string.detail_active_start_distance);
        }
    }

    /**
     * 设置展示当前场的数据
     */
    private void setCurrentPage() {
        // The flag is set before the timer starts, so the first tick already writes this
        // activity's countdown. The adapter is then cleared and refilled, and the saved position
        // is applied last, after notifyDataSetChanged, so it refers to the new items.
        GLLog.trace("ggg","setCurrentPage");
        mIsCurrentActive = true ;
        setMore();
        setCurrentTimer();
        mAdapter.clear();

        int size = mActiveDataList==null?0:mActiveDataList.size();
        if (size > 0) {
            ActiveShareTimeLimitPOJO limitPOJO = mActiveDataList.get(0).getCurrentActivity() ;
            if (null != limitPOJO) {
                List<SharePOJO> shareList = limitPOJO.getActivityShareList() ;
                //如果没有查看更多，则添加
                boolean hasSeeMore = hasSeeMore(limitPOJO);
                // A SharePOJO of type -1 is appended only when hasSeeMore finds none, so the
                // adapter gets one trailing see-more cell.
                if (!hasSeeMore) {
                    shareList.add(new SharePOJO(-1));
                }
                mAdapter.appendData(shareList);
            }
        }
        mAdapter.notifyDataSetChanged();
        scrollToPositionWithOffset() ;
    }

    /**
     * 滚动回上次记录的位置和偏移量
     */
    private void scrollToPositionWithOffset () {
        mLayoutManager.scrollToPositionWithOffset(lastPosition , lastOffset);
    }

    /**
     * Scans from the end, where the see-more entry is appended, and returns true at the first item
     * of type -1; an empty list returns false. The list must be non-null.
     */
    private boolean hasSeeMore(ActiveShareTimeLimitPOJO limitPOJO) {
        List<SharePOJO> list = limitPOJO.getActivityShareList() ;
        for (int i = list.size()-1;i>=0;i--) {
            SharePOJO sharePOJO = list.get(i) ;
            if (sharePOJO.getType() == -1){
                return true ;
            }
        }
        return false ;
    }

    /**
     * Kept as a field because both the scroll listener and scrollToPositionWithOffset work through
     * it.
     */
    private LinearLayoutManager mLayoutManager ;
    /**
     * 设置展示下一场的数据
     */
    private void setNextPage() {
        // Mirrors setCurrentPage for the next activity; clearing mIsCurrentActive first makes the
        // next timer, rather than the current one, drive the countdown text.
        mIsCurrentActive = false ;
        setMore();
        setNextTimer() ;
        mAdapter.clear();
        int size = mActiveDataList==null?0:mActiveDataList.size();
        if (size > 0) {
            ActiveShareTimeLimitPOJO limitPOJO = mActiveDataList.get(0).getNextActivity() ;
            if (null != limitPOJO) {
                List<SharePOJO> shareList = limitPOJO.getActivityShareList() ;
                //如果没有查看更多，则添加
                boolean hasSeeMore = hasSeeMore(limitPOJO);
                if (!hasSeeMore) {
                    shareList.add(new SharePOJO(-1));
                }
                mAdapter.appendData(shareList);
            }
        }
        mAdapter.notifyDataSetChanged();
        scrollToPositionWithOffset() ;
    }

    /**
     * Classifies the current activity against the clock and stores the milliseconds remaining for
     * a future or running activity. For example, with now = 10,000: start 12,000 and end 20,000
     * gives not started with 2,000 left; start 8,000 gives running with 10,000 left; end 10,000
     * gives over, because the end time itself counts as ended. A missing activity returns the
     * no-active code without changing the stored status.
     */
    private int getCurrentActiveStatus() {
        ActiveShareTimeLimitPOJO currentTimePOJO = mActiveDataList.get(0).getCurrentActivity() ;
        if (null == currentTimePOJO) {
            return STATUS_NO_ACTIVE ;
        }
        long startTime = currentTimePOJO.getActivityStartTime() ;
        long endTime = currentTimePOJO.getActivityEndTime() ;

        if (System.currentTimeMillis() >= endTime) {
            mCurrentActiveStatus = STATUS_OVER ;
        } else if(startTime > System.currentTimeMillis()) {
            mCurrentRestTime = startTime - System.currentTimeMillis() ;
            mCurrentActiveStatus = STATUS_NOT_STARTED ;
        } else {
            mCurrentRestTime = endTime - System.currentTimeMillis() ;
            mCurrentActiveStatus = STATUS_STARING ;
        }
        return mCurrentActiveStatus ;
    }

    /**
     * Same classification for the next activity, writing mNextRestTime and mNextActiveStatus; when
     * there is no next activity, it also hides the change-page text.
     */
    private int getNextActiveStatus() {
        ActiveShareTimeLimitPOJO nextTimePOJO = mActiveDataList.get(0).getNextActivity() ;
        if (null == nextTimePOJO) {
            if (mChangePageTextView.getVisibility() != View.GONE) {
                mChangePageTextView.setVisibility(View.GONE);
            }
            return STATUS_NO_ACTIVE ;
        }
        long startTime = nextTimePOJO.getActivityStartTime() ;
        long endTime = nextTimePOJO.getActivityEndTime() ;

        if (System.currentTimeMillis() >= endTime) {
            mNextActiveStatus = STATUS_OVER ;
        } else if(startTime > System.currentTimeMillis()) {
            mNextRestTime = startTime - System.currentTimeMillis() ;
            mNextActiveStatus = STATUS_NOT_STARTED ;
        } else {
            mNextRestTime = endTime - System.currentTimeMillis() ;
            mNextActiveStatus = STATUS_STARING ;
        }
        return mNextActiveStatus ;
    }

    /**
     * Resets the change-page text to R.string.more_see; both page setups call this before filling
     * the list.
     */
    public void setMore() {
        mChangePageTextView.setText(R.string.more_see);
    }
}
