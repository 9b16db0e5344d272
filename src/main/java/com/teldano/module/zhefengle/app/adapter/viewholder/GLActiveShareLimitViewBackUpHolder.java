/*
 * Renders a home-page module for a timed sharing sale: a title image, a status label with an
 * hours/minutes/seconds countdown, a button that switches between today's and tomorrow's session,
 * and a horizontal list of share items. setValue binds the module and activity list, reads the
 * first entry's current and next activity, and either picks a page or asks the reload listener to
 * refresh this position. The status methods compare start and end times with the system clock and
 * store the status and remaining milliseconds in fields that the page and timer methods then read.
 * Two CountDownTimers, one per day, can run at once, but only the one matching the shown page
 * writes to the countdown views.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.teldano.module.zhefengle.app.pojo.LayoutActiveShareTimeLimitPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLActiveShareLimitViewBackUpHolder extends UltimateRecyclerviewViewHolder {

    private View mItemView;
    private Context mContext;

    private ImageView mTitleImageView;
    private LinearLayout mLinearLayout;
    private TextView mStatusTextView;
    private TextView mHourTextView;
    private TextView mMinuteTextView;
    private TextView mSecondTextView;
    private TextView mChangePageTextView;
    private RecyclerView mRecyclerView;
    private GLActiveShareTimeGoodsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * The view type and module are kept from the last setValue call so the item-click callback can
     * hand them to the home click listener.
     */
    private int mViewType;
    private ModulePOJO mModulePOJO;
    private List<LayoutActiveShareTimeLimitPOJO> mActiveDataList;
    private IGLHomeItemClickListener mClickListener;
    private IGLReloadDataListener mReloadDataListener;

    /**
     * Status codes returned by the two status methods: OVER once the clock reaches the end time,
     * NOT_STARTED while the start time is still ahead, STARING between the two.
     */
    private int STATUS_NO_ACTIVE = 0;                //当前没有活动
    private int STATUS_NOT_STARTED = 1;                //未开始
    private int STATUS_OVER = 2;                    //活动已结束
    private int STATUS_STARING = 3;                //活动正在进行中

    private int mCurrentActiveStatus;                //活动状态
    /**
     * True while today's session is shown, false for tomorrow's; each timer updates the countdown
     * views only when this matches its own day.
     */
    private boolean mIsCurrentActive = true;        //是否显示当天场次
    private CountDownTimer mCurrentCountDownTimer;
    /**
     * Milliseconds until today's session starts (not started) or ends (running); set by
     * getCurrentActiveStatus and overwritten on every tick, so a restarted timer continues from
     * the remaining time.
     */
    private long mCurrentRestTime;                    //当前剩余时间

    private int mNextActiveStatus;                    //次日活动状态
    private CountDownTimer mNextCountDownTimer;
    private long mNextRestTime;                        //次日剩余时间

    public GLActiveShareLimitViewBackUpHolder(View itemView, IGLHomeItemClickListener clickListener, IGLReloadDataListener reloadDataListener) {
        super(itemView);
        mItemView = itemView;
        mContext = itemView.getContext();
        mClickListener = clickListener;
        mReloadDataListener = reloadDataListener;



        mTitleImageView = (ImageView) GLResourcesUtil.findView(itemView, R.id.item_active_limit_img);
        mLinearLayout = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.item_active_limit_header);
        mStatusTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.item_active_limit_status);
        mHourTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.item_active_limit_time_hour);
        mMinuteTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.item_active_limit_time_minute);
        mSecondTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.item_active_limit_time_seconds);
        mChangePageTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.item_active_limit_next);
        mRecyclerView = (RecyclerView) GLResourcesUtil.findView(itemView, R.id.item_active_limit_list);

        // The goods list scrolls horizontally, and auto-measure lets it wrap its height to the
        // items.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.hasFixedSize();
        mAdapter = new GLActiveShareTimeGoodsAdapter(mContext, new IGLOnListItemClickListener() {
            @Override
            public void onClickItem(int position, View child) {
                // Only clicks on the goods item's root view are forwarded; the item is looked up
                // by adapter position and the click is dropped if there is none.
                if (child.getId() == R.id.llScrollGoodsView) {
                    SharePOJO sharePOJO = (SharePOJO) mAdapter.getItem(position);
                    if (sharePOJO == null) {
                        return;
                    }
                    if (mClickListener != null) {
                        // The analytics event is sent only when a click listener exists, using the
                        // module name from the latest setValue call.
                        mClickListener.onClick(mViewType, mModulePOJO, sharePOJO);
                        //神策统计
                        GLSensorsdataUtil.sendClickEvent(mContext, mModulePOJO.getModuleName());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Applies padding and background, sizes the title image and header, wires the switch button,
     * then chooses the page; the timers and click handlers read the list and module stored here.
     */
    public void setValue(int position, int viewType, ModulePOJO modulePOJO, List<LayoutActiveShareTimeLimitPOJO> activeList) {
        mPosition = position;
        mViewType = viewType;
        mModulePOJO = modulePOJO;
        mActiveDataList = activeList;

        //设置Item底部间距
        int bottomPadding = modulePOJO.getBottomPadding();
        // The padding value is converted by GLNumberUtils; the background colour is painted only
        // when the raw value is positive and a colour string is given, so the gap shows that
        // colour.
        mItemView.setPadding(0, 0, 0, GLNumberUtils.getBottomPadding(bottomPadding));
        if (bottomPadding > 0) {
            String color = modulePOJO.getBottomPaddingColor();
            if (!TextUtils.isEmpty(color)) {
                int bottomColor = Color.parseColor(color);
                mItemView.setBackgroundColor(bottomColor);
            }
        }

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mTitleImageView.getLayoutParams();
        // Keeps the title image at the configured proportion of the display width, e.g. width 1080
        // and proportion 2.5 give height 432; the params are reset only when the height differs.
        int standardHeight = (int) (SystemUtil.getDisplayAreaWidth() / modulePOJO.getTitleImageProportion());
        if (frameLayoutParams.height != standardHeight) {
            frameLayoutParams.height = standardHeight;
            mTitleImageView.setLayoutParams(frameLayoutParams);
        }

        Glide.with(mContext).load(modulePOJO.getImage()).into(mTitleImageView);

        GLViewClickUtil.setNoFastClickListener(mChangePageTextView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                if (mActiveDataList == null || mActiveDataList.isEmpty()) {
                    return;
                }

                if (mIsCurrentActive) {// 当天
                    setNextPage();//点击“明日可见”
                } else {
                    // On tomorrow's page today's status is recomputed: an ended session triggers a
                    // reload of this position instead of going back, no activity ignores the
                    // click, otherwise today's page returns.
                    int status = getCurrentActiveStatus();
                    if (status == STATUS_OVER) {//已结束，重新加载数据
                        mReloadDataListener.onReloadData(mPosition);
                    } else if (status == STATUS_NO_ACTIVE) {
                    } else {
                        setCurrentPage();
                    }
                }
            }
        });

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLinearLayout.getLayoutParams();
        // The header's left margin is a fraction of the display width, e.g. 1080 × 0.3 gives 324
        // pixels.
        int leftMargin = (int) (SystemUtil.getDisplayAreaWidth() * modulePOJO.getTitleImageRatio());
        if (marginLayoutParams.leftMargin != leftMargin) {
            marginLayoutParams.leftMargin = leftMargin;
            mLinearLayout.setLayoutParams(marginLayoutParams);
        }

        if (mActiveDataList != null && mActiveDataList.size() > 0) {
            // Both status calls also fill the rest-time fields that setCurrentPage and
            // setNextTimer read, so they must run first.
            int currentStatus = getCurrentActiveStatus();//当前活动状态
            int nextStatus = getNextActiveStatus();//次日活动状态
            // Today over with tomorrow over or absent asks for a reload; today over with tomorrow
            // pending or running shows tomorrow; otherwise today is shown and, if tomorrow exists,
            // its timer starts so the countdown is current when the user switches.
            if (currentStatus == STATUS_OVER && (nextStatus == STATUS_OVER || nextStatus == STATUS_NO_ACTIVE)) { //当天活动已结束且次日没有可显示的活动，则重新加载数据
                mReloadDataListener.onReloadData(mPosition);
            } else {
                if (currentStatus == STATUS_OVER) {
                    setNextPage();
                } else {//默认显示当天活动
                    setCurrentPage();
                    if (nextStatus != STATUS_NO_ACTIVE) {
                        setNextTimer();
                    }
                }
            }
        }
    }

    /**
     * 设置倒计时（明日剩余时间）
     */
    private void setNextTimer() {
        // The earlier timer is cancelled first so switching or rebinding never leaves two timers
        // writing the same views.
        if (mNextCountDownTimer != null) {
            mNextCountDownTimer.cancel();
        }
        if (mNextRestTime <= 0) {
            return;
        }
        // Ticks about once a second; each tick stores the remaining time but writes to the views
        // only while tomorrow's page is shown.
        mNextCountDownTimer = new CountDownTimer(mNextRestTime, 1000) {
            public void onTick(long millisUntilFinished) {
                if (mContext == null) {
                    cancel();
                    return;
                }
                mNextRestTime = millisUntilFinished;
                if (!mIsCurrentActive) { // 下一天
                    setTimeAndStatus(millisUntilFinished);
                }
            }

            public void onFinish() {
                if (mContext == null) {
                    cancel();
                    return;
                }
                // When tomorrow's countdown ends, a session now running is redrawn, restarting the
                // timer toward its end time; an ended one triggers a reload; an absent one does
                // nothing.
                if (!mIsCurrentActive) { // 下一天
                    int status = getNextActiveStatus();
                    if (status == STATUS_STARING) {// 刷新下一天
                        setNextPage();
                    } else if (status == STATUS_NO_ACTIVE) {
                    } else {//重新加载数据
                        mReloadDataListener.onReloadData(mPosition);
                    }
                }
            }
        }.start();
    }

    /**
     * 设置倒计时（今日剩余时间）
     */
    private void setCurrentTimer() {
        if (mCurrentCountDownTimer != null) {
            mCurrentCountDownTimer.cancel();
        }
        // Zero or negative rest time leaves nothing to count down, so no new timer starts.
        if (mCurrentRestTime <= 0) {
            return;
        }

        mCurrentCountDownTimer = new CountDownTimer(mCurrentRestTime, 1000) {
            public void onTick(long millisUntilFinished) {
                if (mContext == null) {
                    cancel();
                    return;
                }
                mCurrentRestTime = millisUntilFinished;
                if (mIsCurrentActive) { // 当天
                    setTimeAndStatus(millisUntilFinished);
                }
            }

            public void onFinish() {
                if (mContext == null) {
                    cancel();
                    return;
                }
                // At the end of today's countdown, a session that has just started is redrawn with
                // a timer to its end; an ended one moves the view to tomorrow's page.
                if (mIsCurrentActive) {// 当天
                    int status = getCurrentActiveStatus();
                    if (status == STATUS_STARING) { // 刷新当天
                        setCurrentPage();
                    } else if (status == STATUS_NO_ACTIVE) {
                    } else {// 设置下一天
                        setNextPage();
                    }
                }
            }
        }.start();
    }

    private void setTimeAndStatus(long millisUntilFinished) {
        // Splits the milliseconds into whole hours, minutes and seconds, e.g. 3,723,000 ms gives 1
        // h, the remaining 123,000 ms gives 2 min, the last 3,000 ms gives 3 s, shown as 01:02:03;
        // values under 10 get a leading zero and hours above 99 print every digit.
        long diffHours = millisUntilFinished / (60 * 60 * 1000);
        long diffMinute = (millisUntilFinished - diffHours * 60 * 60 * 1000) / (60 * 1000);
        long diffSecond = (millisUntilFinished - diffHours * 60 * 60 * 1000 - diffMinute * 60 * 1000) / 1000;
        mHourTextView.setText(diffHours < 10 ? "0" + diffHours : String.valueOf(diffHours));
        mMinuteTextView.setText(diffMinute < 10 ? "0" + diffMinute : String.valueOf(diffMinute));
        mSecondTextView.setText(diffSecond < 10 ? "0" + diffSecond : String.valueOf(diffSecond));
        // The label follows the shown day's status: running shows the only-this-session text, not
        // started shows the time-until-start text, and an ended status leaves the label as it was.
        if ((mIsCurrentActive && mCurrentActiveStatus == STATUS_STARING) || (!mIsCurrentActive && mNextActiveStatus == STATUS_STARING)) {
            mStatusTextView.setText(R.string.detail_active_only);
        } else if ((mIsCurrentActive && mCurrentActiveStatus == STATUS_NOT_STARTED) || (!mIsCurrentActive && mNextActiveStatus == STATUS_NOT_STARTED)) {
            mStatusTextView.setText(R.string.detail_active_start_distance);
        }
    }

    private void setCurrentPage() {// 设置当天的场次
        // Today's page shows the forward label, since from today the user can only move to
        // tomorrow.
        mIsCurrentActive = true;
        setNextText();
        setCurrentTimer();
        mAdapter.clear();
        // Only the first list entry is read, and the adapter is cleared first so goods from the
        // previous page do not remain.
        int size = mActiveDataList == null ? 0 : mActiveDataList.size();
        if (size > 0) {
            ActiveShareTimeLimitPOJO currentActivity = mActiveDataList.get(0).getCurrentActivity();
            if (currentActivity != null) {
                mAdapter.appendData(currentActivity.getActivityShareList());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setNextPage() { // 设置明天的场次
        mIsCurrentActive = false;
        // When today's session is over the forward label stays, because a click then reloads
        // instead of going back; otherwise the button offers a way back to today.
        int currentStatus = getCurrentActiveStatus();
        if (currentStatus == STATUS_OVER) {
            setNextText();
        } else {
            setPreText();
        }
        setNextTimer();
        mAdapter.clear();
        int size = mActiveDataList == null ? 0 : mActiveDataList.size();
        if (size > 0) {
            ActiveShareTimeLimitPOJO nextActivity = mActiveDataList.get(0).getNextActivity();
            if (nextActivity != null) {
                mAdapter.appendData(nextActivity.getActivityShareList());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Besides returning the status, writes mCurrentActiveStatus and mCurrentRestTime and hides the
     * switch button when there is no today activity; the list must be non-empty, and on OVER the
     * rest time is left unchanged.
     */
    private int getCurrentActiveStatus() {// 获取当前活动状态
        LayoutActiveShareTimeLimitPOJO layoutActiveShareTimeLimitPOJO = mActiveDataList.get(0);
        ActiveShareTimeLimitPOJO currentActivity = layoutActiveShareTimeLimitPOJO.getCurrentActivity();
        if (currentActivity == null) {
            if (mChangePageTextView.getVisibility() != View.GONE) {
                mChangePageTextView.setVisibility(View.GONE);
            }
            return STATUS_NO_ACTIVE;
        }
        long activityStartTime = currentActivity.getActivityStartTime();
        long activityEndTime = currentActivity.getActivityEndTime();
        // The end time is checked first, so a session whose end equals the current millisecond
        // counts as over.
        if (System.currentTimeMillis() >= activityEndTime) {
            mCurrentActiveStatus = STATUS_OVER;
        } else if (activityStartTime > System.currentTimeMillis()) {
            mCurrentRestTime = activityStartTime - System.currentTimeMillis();
            mCurrentActiveStatus = STATUS_NOT_STARTED;
        } else {
            mCurrentRestTime = activityEndTime - System.currentTimeMillis();
            mCurrentActiveStatus = STATUS_STARING;
        }
        return mCurrentActiveStatus;
    }

    private int getNextActiveStatus() {// 获取明天的活动状态
        // Same checks as getCurrentActiveStatus, applied to tomorrow's activity and writing
        // mNextActiveStatus and mNextRestTime.
        LayoutActiveShareTimeLimitPOJO layoutActiveShareTimeLimitPOJO = mActiveDataList.get(0);
        ActiveShareTimeLimitPOJO nextActivity = layoutActiveShareTimeLimitPOJO.getNextActivity();
        if (nextActivity == null) {
            if (mChangePageTextView.getVisibility() != View.GONE) {
                mChangePageTextView.setVisibility(View.GONE);
            }
            return STATUS_NO_ACTIVE;
        }
        long activityStartTime = nextActivity.getActivityStartTime();
        long activityEndTime = nextActivity.getActivityEndTime();
        if (System.currentTimeMillis() >= activityEndTime) {
            mNextActiveStatus = STATUS_OVER;
        } else if (activityStartTime > System.currentTimeMillis()) {
            mNextRestTime = activityStartTime - System.currentTimeMillis();
            mNextActiveStatus = STATUS_NOT_STARTED;
        } else {
            mNextRestTime = activityEndTime - System.currentTimeMillis();
            mNextActiveStatus = STATUS_STARING;
        }
        return mNextActiveStatus;
    }

    public void setNextText() {
        Drawable nextDrawable = mContext.getResources().getDrawable(R.drawable.iv_right_next);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first.
        nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(), nextDrawable.getMinimumHeight());
        mChangePageTextView.setCompoundDrawables(null, null, nextDrawable, null);
        mChangePageTextView.setText(R.string.tomorrow_to_see);
    }

    public void setPreText() {
        Drawable preDrawable = mContext.getResources().getDrawable(R.drawable.iv_back_left);
        preDrawable.setBounds(0, 0, preDrawable.getMinimumWidth(), preDrawable.getMinimumHeight());
        // The back arrow sits left of the text, opposite the forward label's right-hand arrow.
        mChangePageTextView.setCompoundDrawables(preDrawable, null, null, null);
        mChangePageTextView.setText(R.string.return_to_last);
    }
}
