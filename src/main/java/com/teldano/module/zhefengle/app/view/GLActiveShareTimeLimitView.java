/*
 * Renders one home-list row for a timed share campaign: a header image sized from the screen
 * width, with a countdown and a horizontal goods list for the current session and for the next
 * one. setActiveShareTitle is the entry point. It resets the children, lays out the image and the
 * countdowns, then loads the current and next data. Each load registers a timer task whose status
 * callback later toggles the menu and the lists. setShowActiveStatus applies the first state from
 * those tasks. Menu taps and item taps share mActiveStatus and mActiveViewStatus to decide between
 * switching sessions, reloading the row, or which list an item comes from.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveShareTimeGoodsAdapter;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLReloadDataListener;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.pojo.ActiveShareTimeLimitPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutActiveShareTimeLimitPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 分享有礼(时间限购)View
 */
public class GLActiveShareTimeLimitView extends FrameLayout implements GLViewClickUtil.NoFastClickListener, IGLOnListItemClickListener {
    /**
     * mActiveStatus takes all four values and decides what a menu tap does; mActiveViewStatus only
     * ever takes the first two and decides which adapter an item tap reads from.
     */
    private static final int STATUS_CURRENT_ACTIVE = 0; //显示当前活动
    private static final int STATUS_NEXT_ACTIVE = 1; //显示下一个活动
    private static final int STATUS_CURRENT_OVER = 2; //当前活动已经结束
    private static final int STATUS_NEXT_OVER = 3; //下一个活动已经结束

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Read once at construction; it gives both the header image width and the base for the
     * countdown start margin.
     */
    private final int mScreenWidth;

    private IGLHomeItemClickListener mClickListener = null;
    private IGLReloadDataListener mReloadDataListener = null;

    /**
     * These three are written only by setSupportData and handed back to the listeners on item taps
     * and reloads.
     */
    private ModulePOJO mModulePOJO = null;
    private int mViewType = -1;
    private int mAdapterDataPosition = -1;

    private GLActiveTimeDownHomeView<ActiveShareTimeLimitPOJO> flCurrentTimeView = null;
    private GLActiveTimeDownHomeView<ActiveShareTimeLimitPOJO> flNextTimeView = null;
    private ImageView ivActiveImg = null;
    private UltimateRecyclerView urvCurrentList = null;
    private UltimateRecyclerView urvNextList = null;
    private GLActiveShareTimeGoodsAdapter mCurrentAdapter = null;
    private GLActiveShareTimeGoodsAdapter mNextAdapter = null;

    private LinearLayout llActiveMeun = null;
    private TextView tvActiveMeun = null;
    private ImageView ivNext = null;
    private ImageView ivBack = null;
    private View viewBottomSpace = null;

    /**
     * Both timer utils are final and reused across rebinds; every call to setCurrentTask or
     * setNextTask replaces their status callback.
     */
    private final GLActiveTimeTaskUtil<ActiveShareTimeLimitPOJO> mCurrentTimerTaskUtil; //当前活动定时器
    private final GLActiveTimeTaskUtil<ActiveShareTimeLimitPOJO> mNextTimerTaskUtil; //下一个活动定时器

    /**
     * The two status fields can differ: when the current timer reports status 2, showNextActive
     * sets both to STATUS_NEXT_ACTIVE, and then mActiveStatus alone is overwritten with
     * STATUS_CURRENT_OVER. Menu taps then reload the row while item taps still read the next list.
     */
    private int mActiveStatus = STATUS_CURRENT_ACTIVE; //当前那个的活动状态默认显示
    /**
     * Holds the last menu text chosen by setActiveMenuText or by the next timer's callback;
     * showCurrentActive puts it back when the user returns from the next session.
     */
    private String mTimeMenuText = null;
    private int mActiveViewStatus = STATUS_CURRENT_ACTIVE; //当前那个的活动信息默认显示

    /**
     * Hold the tasks returned by the timer utils; setShowActiveStatus and the next timer's
     * callback poll getStatus on them, and null means no timer was started.
     */
    private GLTimeTaskLogic currentTimeTask = null;
    private GLTimeTaskLogic nextTimeTask = null;

    private boolean isNoCurrentActive = false; //没有当前活动
    private boolean isNoNextActive = false; //没有下一个活动
    /**
     * Starts true and changes only when a next session with goods is bound; it picks the menu text
     * in setActiveMenuText.
     */
    private boolean isNextAciteAsToday = true; //下一场活动是今天
    private boolean isShow = true; //显示

    public GLActiveShareTimeLimitView(Context context) {
        this(context, null);
    }

    public GLActiveShareTimeLimitView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, 0);
    }

    public GLActiveShareTimeLimitView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);

        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mScreenWidth = SystemUtil.getDisplayAreaWidth();

        // Both timers get format 2 and the same prefix string; initView gives the two countdown
        // views the same format so they match their timers.
        mCurrentTimerTaskUtil = new GLActiveTimeTaskUtil<>(true);
        mCurrentTimerTaskUtil.setTimeFormat(2);
        mCurrentTimerTaskUtil.setActiveTimeDownBeforeText(GLResourcesUtil.getString(R.string.detail_active_start_distance));

        mNextTimerTaskUtil = new GLActiveTimeTaskUtil<>();
        mNextTimerTaskUtil.setTimeFormat(2);
        mNextTimerTaskUtil.setActiveTimeDownBeforeText(GLResourcesUtil.getString(R.string.detail_active_start_distance));

        // Runs last, so the child views exist before any setter on this view is called.
        initView();
    }

    /**
     * 设置监听
     *
     * @param mClickListener        点击条目监听
     * @param mReloadDataListener 刷新当前item条目监听
     */
    public void setListener(IGLHomeItemClickListener mClickListener, IGLReloadDataListener mReloadDataListener) {
        this.mClickListener = mClickListener;
        this.mReloadDataListener = mReloadDataListener;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflated with attachToRoot false; the finished tree is attached by addView at the end of
        // this method.
        View view = mInflater.inflate(R.layout.item_active_share_title_layout, this, false);

        flCurrentTimeView = GLResourcesUtil.findView(view, R.id.flCurrentTimeView);
        flNextTimeView = GLResourcesUtil.findView(view, R.id.flNextTimeView);
        ivActiveImg = GLResourcesUtil.findView(view, R.id.ivActiveImg);
        llActiveMeun = GLResourcesUtil.findView(view, R.id.llActiveMeun);
        tvActiveMeun = GLResourcesUtil.findView(view, R.id.tvActiveMeun);
        ivNext = GLResourcesUtil.findView(view, R.id.ivNext);
        ivBack = GLResourcesUtil.findView(view, R.id.ivBack);
        urvCurrentList = GLResourcesUtil.findView(view, R.id.urvCurrentList);
        urvNextList = GLResourcesUtil.findView(view, R.id.urvNextList);
        viewBottomSpace = GLResourcesUtil.findView(view, R.id.viewBottomSpace);
        // Only the menu row gets a click handler, and its taps arrive in onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(llActiveMeun, this);

        flCurrentTimeView.setViewIncludeFontPadding(false);
        flCurrentTimeView.setTimeDownGravity(Gravity.CENTER);
        flCurrentTimeView.setTimeFormat(2);

        flNextTimeView.setViewIncludeFontPadding(false);
        flNextTimeView.setTimeDownGravity(Gravity.CENTER);
        flNextTimeView.setTimeFormat(2);

        // Both adapters receive this view as their item listener, so onClickItem gets taps from
        // both lists and uses mActiveViewStatus to tell them apart.
        initCurentList();
        initNextList();
        addView(view);
    }

    /**
     * 初始化当前活动商品
     */
    private void initCurentList() {
        // Horizontal list with its adapter created once; setCurrentActiveData refills this same
        // adapter on each bind.
        urvCurrentList.setHasFixedSize(false);
        urvCurrentList.setSaveEnabled(true);
        urvCurrentList.setClipToPadding(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvCurrentList.setLayoutManager(mLayoutManager);
        mCurrentAdapter = new GLActiveShareTimeGoodsAdapter(mContext, this);
        urvCurrentList.setAdapter(mCurrentAdapter);
    }

    /**
     * 初始化下一个活动商品
     */
    private void initNextList() {
        urvNextList.setHasFixedSize(false);
        urvNextList.setSaveEnabled(true);
        urvNextList.setClipToPadding(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvNextList.setLayoutManager(mLayoutManager);
        mNextAdapter = new GLActiveShareTimeGoodsAdapter(mContext, this);
        urvNextList.setAdapter(mNextAdapter);
    }

    private void setSupportData(int viewType, ModulePOJO modulePOJO, int dataPosition) {
        this.mViewType = viewType;
        this.mModulePOJO = modulePOJO;
        this.mAdapterDataPosition = dataPosition;
    }

    /**
     * 设置分享有礼、时间限购的数据
     *
     * @param modulePOJO
     * @param layoutActiveShareTimeLimitPOJOs
     */
    public void setActiveShareTitle(int viewType, ModulePOJO modulePOJO, int dataPosition, List<LayoutActiveShareTimeLimitPOJO> layoutActiveShareTimeLimitPOJOs) {
        // A null module or an empty list hides the whole row and returns before any child view or
        // timer is touched.
        if (null == modulePOJO || GLListUtil.isEmpty(layoutActiveShareTimeLimitPOJOs)) {
            setVisibility(View.GONE);
            return;
        }

        setSupportData(viewType, modulePOJO, dataPosition);
        // Reset runs before any data is applied, so countdowns and menu state from a recycled row
        // do not leak into the new binding.
        resetTextStatus();

        //图片背景
        int height = (int) (mScreenWidth * 1.0f / modulePOJO.getTitleImageProportion());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivActiveImg.getLayoutParams();
        layoutParams.width = mScreenWidth;
        layoutParams.height = height;
        ivActiveImg.setLayoutParams(layoutParams);

        ImageUtil.setScaleImage(mScreenWidth, height, ivActiveImg);
        GLImageLoaderUtil.displayImage(modulePOJO.getImage(), ivActiveImg);

        //设置时间的位置信息
        int startMarginPX = (int) (mScreenWidth * 1.0f * modulePOJO.getTitleImageRatio());
        FrameLayout.LayoutParams signupLayoutParams = (FrameLayout.LayoutParams) flCurrentTimeView.getLayoutParams();
        signupLayoutParams.setMarginStart(startMarginPX);
        flCurrentTimeView.setLayoutParams(signupLayoutParams);
        // The same LayoutParams object goes to both countdown views, so they always share one
        // start margin.
        flNextTimeView.setLayoutParams(signupLayoutParams);

        // Only the first element of the list is used; the empty case was already rejected above.
        if (layoutActiveShareTimeLimitPOJOs.size() > 0) {
            LayoutActiveShareTimeLimitPOJO activeShareTimeLimitPOJO = layoutActiveShareTimeLimitPOJOs.get(0);
            ActiveShareTimeLimitPOJO currentActive = activeShareTimeLimitPOJO.getCurrentActivity();
            ActiveShareTimeLimitPOJO nextActive = activeShareTimeLimitPOJO.getNextActivity();
            setCurrentActiveData(currentActive, modulePOJO);
            setNextActiveData(nextActive, modulePOJO);
            // Must run after both setters, because it reads the timer tasks and the isNoNextActive
            // and isNextAciteAsToday flags that they set.
            setShowActiveStatus();
        }
    }

    /**
     * 恢复本来的初始状态
     */
    private void resetTextStatus() {
        // Both countdowns are reset and hidden, and then showCurrentActive makes the current
        // countdown and list visible again as the default state.
        flCurrentTimeView.reset();
        flNextTimeView.reset();

        flCurrentTimeView.setVisibility(View.GONE);
        flNextTimeView.setVisibility(View.GONE);

        tvActiveMeun.setText(GLResourcesUtil.getString(R.string.view_next_field));
        ivNext.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);

        //显示当前活动
        showCurrentActive();
    }

    /**
     * 当前活动信息
     *
     * @param currentActive
     */
    private void setCurrentActiveData(ActiveShareTimeLimitPOJO currentActive, ModulePOJO modulePOJO) {
        // The list is cleared and the task forgotten before the null check, so a rebind without a
        // current session shows no stale goods or status.
        currentTimeTask = null;
        mCurrentAdapter.clear();
        mCurrentAdapter.notifyDataSetChanged();
        // With no current session, the menu and current list are hidden; setNextActiveData then
        // sees the list hidden and shows the next list instead.
        if (null == currentActive) {
            isNoCurrentActive = true;

            llActiveMeun.setVisibility(View.GONE);
            tvActiveMeun.setVisibility(View.GONE);
            urvCurrentList.setVisibility(View.GONE);
            viewBottomSpace.setVisibility(View.VISIBLE);

        } else {
            // An empty goods list sets the flag but starts no timer, so currentTimeTask stays null
            // and setShowActiveStatus treats the status as -1.
            if (GLListUtil.isEmpty(currentActive.getActivityShareList())) {
                isNoCurrentActive = true;
            } else {
                isNoCurrentActive = false;
				urvCurrentList.setVisibility(View.VISIBLE);

                // The timer is registered before the goods are filled, so the countdown view is
                // bound to this session's key when the list appears.
                currentTimeTask = setCurrentTask(currentActive);
                if (null == mCurrentAdapter) {
                    mCurrentAdapter = new GLActiveShareTimeGoodsAdapter(mContext, this);
                }
                mCurrentAdapter.clear();
                mCurrentAdapter.appendData(currentActive.getActivityShareList());
                urvCurrentList.setAdapter(mCurrentAdapter);
                mCurrentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下一个活动信息
     *
     * @param nextActive
     */
    private void setNextActiveData(ActiveShareTimeLimitPOJO nextActive, ModulePOJO modulePOJO) {
        // A null next session hides the menu; the next adapter is left as it was.
        if (null == nextActive) {
            isNoNextActive = true;

            llActiveMeun.setVisibility(View.GONE);
            tvActiveMeun.setVisibility(View.GONE);
            urvNextList.setVisibility(View.GONE);
            viewBottomSpace.setVisibility(View.VISIBLE);

        } else {
            if (GLListUtil.isEmpty(nextActive.getActivityShareList())) {
                isNoNextActive = true;
            } else {
                isNoNextActive = false;
                // The start time decides the menu text later: today gives the next-session label,
                // any other day gives the tomorrow label.
                isNextAciteAsToday = DateUtil.isToday(nextActive.getActivityStartTime());

                // The next list is shown only when the current list is hidden. For example, a null
                // current session leaves urvCurrentList GONE, so urvNextList becomes VISIBLE.
                if (urvCurrentList.getVisibility() == View.VISIBLE) {
                    urvNextList.setVisibility(View.GONE);
                } else {
                    urvNextList.setVisibility(View.VISIBLE);
                }

                nextTimeTask = setNextTask(nextActive);
                if (null == mNextAdapter) {
                    mNextAdapter = new GLActiveShareTimeGoodsAdapter(mContext, this);
                }
                mNextAdapter.clear();
                mNextAdapter.appendData(nextActive.getActivityShareList());
                urvNextList.setAdapter(mNextAdapter);
                mNextAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据定时器状态来展示活动任务
     */
    private void setShowActiveStatus() {
        // -1 stands for no task and matches none of the status branches below.
        int currentStatus = -1;
        int nextStatus = -1;
        if (null != currentTimeTask) {
            currentStatus = currentTimeTask.getStatus();
        }
        if (null != nextTimeTask) {
            nextStatus = nextTimeTask.getStatus();
        }

        //根据下一场活动是否是今天设置菜单文字
        setActiveMenuText();

        //根据是否有下一个显示
        showActiveMenuByHasNext();

        //当前活动状态为3或4时隐藏菜单
        if (currentStatus == 3 || currentStatus == 4) {
            llActiveMeun.setVisibility(View.GONE);
            tvActiveMeun.setVisibility(View.GONE);
            viewBottomSpace.setVisibility(View.VISIBLE);
        }
        //当前活动状态为2且下一个活动状态为4时显示下一个活动
        if (currentStatus == 2 && nextStatus == 4) {
            mActiveViewStatus = STATUS_NEXT_ACTIVE;
            flNextTimeView.showCurentTime();
            flCurrentTimeView.setVisibility(View.GONE);
            flNextTimeView.setVisibility(View.VISIBLE);
            urvCurrentList.setVisibility(View.GONE);
            llActiveMeun.setVisibility(View.GONE);
            tvActiveMeun.setVisibility(View.GONE);

            urvNextList.setVisibility(View.VISIBLE);
            viewBottomSpace.setVisibility(View.VISIBLE);

        } else {
            // Only statuses 1 and 5 force the current countdown and list; any other status keeps
            // what the earlier steps set.
            if (currentStatus == 1 || currentStatus == 5) {
                flCurrentTimeView.showCurentTime();
                flCurrentTimeView.setVisibility(View.VISIBLE);
                flNextTimeView.setVisibility(View.GONE);
                urvCurrentList.setVisibility(View.VISIBLE);
                urvNextList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据是否有下一个活动显示菜单
     */
    private void showActiveMenuByHasNext() {
        // Menu visibility here depends only on whether a next session with goods exists, and the
        // bottom spacer always takes the opposite state.
        if (!isNoNextActive) {
            llActiveMeun.setVisibility(View.VISIBLE);
            tvActiveMeun.setVisibility(View.VISIBLE);
            viewBottomSpace.setVisibility(View.GONE);

        } else {
            llActiveMeun.setVisibility(View.GONE);
            tvActiveMeun.setVisibility(View.GONE);
            viewBottomSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据下一场活动是否是今天设置菜单文字
     */
    private void setActiveMenuText() {
        // Both branches keep the forward arrow visible; they differ only in the label string.
        if (isNextAciteAsToday) {
            mTimeMenuText = GLResourcesUtil.getString(R.string.view_next_field);
            tvActiveMeun.setText(mTimeMenuText);
            ivNext.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);

        } else {
            mTimeMenuText = GLResourcesUtil.getString(R.string.tomorrow_to_see);
            tvActiveMeun.setText(mTimeMenuText);
            ivNext.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * 点击显示当前活动
     */
    private void showCurrentActive() {
        // Used both as the default state on reset and when the user taps back from the next
        // session. It restores the saved mTimeMenuText rather than recomputing it.
        mActiveStatus = STATUS_CURRENT_ACTIVE;
        mActiveViewStatus = STATUS_CURRENT_ACTIVE;

        flCurrentTimeView.showCurentTime();
        flCurrentTimeView.setVisibility(View.VISIBLE);
        flNextTimeView.setVisibility(View.GONE);
        urvCurrentList.setVisibility(View.VISIBLE);

        llActiveMeun.setVisibility(View.VISIBLE);
        viewBottomSpace.setVisibility(View.GONE);
        tvActiveMeun.setVisibility(View.VISIBLE);
        tvActiveMeun.setText(mTimeMenuText);
        ivNext.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);

        urvNextList.setVisibility(View.GONE);
    }

    /**
     * 点击显示下一个活动
     *
     * @param isShowBack 是否显示返回
     */
    private void showNextActive(boolean isShowBack) {
        // When there is no next session this does nothing, so both status fields keep their
        // previous values.
        if (isNoNextActive) {
            return;
        }

        mActiveStatus = STATUS_NEXT_ACTIVE;
        mActiveViewStatus = STATUS_NEXT_ACTIVE;

        flCurrentTimeView.setVisibility(View.GONE);
        flNextTimeView.setVisibility(View.VISIBLE);
        flNextTimeView.showCurentTime();
        urvCurrentList.setVisibility(View.GONE);

        // A user tap passes true and gets a back label and back arrow; the timer callback passes
        // false, which hides the menu and shows the bottom spacer instead.
        if (isShowBack) {
            llActiveMeun.setVisibility(View.VISIBLE);
            viewBottomSpace.setVisibility(View.GONE);
            tvActiveMeun.setVisibility(View.VISIBLE);
            tvActiveMeun.setText(GLResourcesUtil.getString(R.string.return_to_last));
            ivNext.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);

        } else {
            llActiveMeun.setVisibility(View.GONE);
            tvActiveMeun.setVisibility(View.GONE);
            viewBottomSpace.setVisibility(View.VISIBLE);
        }

        urvNextList.setVisibility(View.VISIBLE);
    }

    /**
     * 设置当前活动倒计时
     *
     * @param currentActive
     */
    private GLTimeTaskLogic setCurrentTask(ActiveShareTimeLimitPOJO currentActive) {
        long beginDate = currentActive.getActivityStartTime();
        long endDate = currentActive.getActivityEndTime();

        // The key joins the start and end times; for example, 1000 and 2000 give "1000_2000". The
        // same key goes to the countdown view so both refer to the same task.
        String taskKey = beginDate + "_" + endDate;
        GLTimeTaskLogic timeTaskLogic = mCurrentTimerTaskUtil.setTimerTask(taskKey, currentActive, beginDate, endDate);

        // Invoked by the timer util when the current session's status changes; it only adjusts the
        // menu and status fields, never the lists' contents.
        mCurrentTimerTaskUtil.setActiveTimeStatusCallback(new GLActiveTimeTaskUtil.IActiveTimeStatusCallback<ActiveShareTimeLimitPOJO>() {
            @Override
            public void onTimeStatus(int status, ActiveShareTimeLimitPOJO obj) {
                switch (status) {
                    case 1:
                    case 5:
                        showActiveMenuByHasNext();
                        break;

                    case 2:
                        setActiveMenuText();
                        // showNextActive sets mActiveStatus to STATUS_NEXT_ACTIVE, so the
                        // assignment after it must come second; reversing them would make a menu
                        // tap return to the current session instead of reloading.
                        showNextActive(false);
                        mActiveStatus = STATUS_CURRENT_OVER;
                        break;

                    case 3:
                    case 4:
                        llActiveMeun.setVisibility(View.GONE);
                        tvActiveMeun.setVisibility(View.GONE);
                        viewBottomSpace.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });

        // The view is reset before the new task is attached, so a recycled row does not keep
        // counting against the old times.
        flCurrentTimeView.reset();
        flCurrentTimeView.setTimerTask(0, beginDate, endDate, taskKey, currentActive, mCurrentTimerTaskUtil);
        return timeTaskLogic;
    }

    /**
     * 设置下一个活动倒计时
     *
     * @param nextActive
     */
    private GLTimeTaskLogic setNextTask(ActiveShareTimeLimitPOJO nextActive) {
        long beginDate = nextActive.getActivityStartTime();
        long endDate = nextActive.getActivityEndTime();

        String taskKey = beginDate + "_" + endDate;
        GLTimeTaskLogic timeTaskLogic = mNextTimerTaskUtil.setTimerTask(taskKey, nextActive, beginDate, endDate);

        mNextTimerTaskUtil.setActiveTimeStatusCallback(new GLActiveTimeTaskUtil.IActiveTimeStatusCallback<ActiveShareTimeLimitPOJO>() {
            @Override
            public void onTimeStatus(int status, ActiveShareTimeLimitPOJO obj) {
                switch (status) {
                    case 1:
                    case 5:
                        // Statuses 1 and 5 from the next timer always set the next-session label,
                        // whatever isNextAciteAsToday chose earlier.
                        mTimeMenuText = GLResourcesUtil.getString(R.string.view_next_field);
                        tvActiveMeun.setText(mTimeMenuText);

                        llActiveMeun.setVisibility(View.VISIBLE);
                        viewBottomSpace.setVisibility(View.GONE);
                        tvActiveMeun.setVisibility(View.VISIBLE);

                        ivNext.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                        break;

                    case 2:
                        // Only the menu-tap action changes; visibility stays as it was.
                        mActiveStatus = STATUS_NEXT_OVER;
                        break;

                    case 3:
                    case 4:
                        // The menu stays visible only while the current task reports 1 or 5; a
                        // missing current task hides it.
                        if (null != currentTimeTask) {
                            int status2 = currentTimeTask.getStatus();
                            if (status2 != 1 && status2 != 5) {
                                llActiveMeun.setVisibility(View.GONE);
                                tvActiveMeun.setVisibility(View.GONE);
                                viewBottomSpace.setVisibility(View.VISIBLE);
                            } else {
                                llActiveMeun.setVisibility(View.VISIBLE);
                                tvActiveMeun.setVisibility(View.VISIBLE);
                                viewBottomSpace.setVisibility(View.GONE);
                            }
                        } else {
                            llActiveMeun.setVisibility(View.GONE);
                            tvActiveMeun.setVisibility(View.GONE);
                            viewBottomSpace.setVisibility(View.VISIBLE);
                        }

                        break;

                    default:
                        break;
                }
            }
        });

        flNextTimeView.reset();
        flNextTimeView.setTimerTask(0, beginDate, endDate, taskKey, nextActive, mNextTimerTaskUtil);
        return timeTaskLogic;
    }

    @Override
    public void onNoFastClick(View view) {
        // Menu taps cycle current to next (with back), next back to current, and in either over
        // state ask the listener to reload this row by its adapter position.
        switch (view.getId()) {
            case R.id.llActiveMeun: //切换场次或刷新
                if (mActiveStatus == STATUS_CURRENT_ACTIVE) {
                    showNextActive(true);

                } else if (mActiveStatus == STATUS_NEXT_ACTIVE) {
                    showCurrentActive();

                } else if (mActiveStatus == STATUS_CURRENT_OVER || mActiveStatus == STATUS_NEXT_OVER) {
                    if (null != mReloadDataListener) {
                        mReloadDataListener.onReloadData(mAdapterDataPosition);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClickItem(int position, View convertView) {
        // position indexes whichever adapter mActiveViewStatus selects. The listener is called,
        // and the click event is sent with the module name, only when an item is found and a
        // listener is set.
        switch (convertView.getId()) {
            case R.id.llScrollGoodsView: //点击商品
                SharePOJO sharePOJO = null;
                if (mActiveViewStatus == STATUS_CURRENT_ACTIVE) {
                    sharePOJO = mCurrentAdapter.getItem(position);
                } else if (mActiveViewStatus == STATUS_NEXT_ACTIVE) {
                    sharePOJO = mNextAdapter.getItem(position);
                }
                if (null != sharePOJO && null != mClickListener) {
                    mClickListener.onClick(mViewType, mModulePOJO, sharePOJO);
                    GLSensorsdataUtil.sendClickEvent(mContext, mModulePOJO.getModuleName());
                }
                break;

            default:
                break;
        }
    }

}
