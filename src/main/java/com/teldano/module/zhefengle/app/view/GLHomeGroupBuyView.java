/*
 * Shows a carousel of group-buy images in one frame. Each entry in the holder's list gets its own
 * inflated image item, all stacked in the same frame, with only the current item visible; a
 * carousel timer task fades to the next item on each tick. setGroupBuyData resets the views, the
 * index and the timers before it rebuilds. The container tag records the adapter position, so a
 * tick meant for another position is ignored, and attaching or detaching the view restarts or
 * cancels the timer. A tap on an image goes to the item click listener together with the stored
 * view type and module.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLCarouselTimerTask;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 跟多人拼单布局
 */
public class GLHomeGroupBuyView extends FrameLayout implements GLViewClickUtil.NoFastClickListener {

    /**
     * Frame that holds the stacked items; its tag is the position string that each tick compares
     * with the holder's tag.
     */
    private FrameLayout flContainer = null;
    private Context mContext ;
    private IGLHomeItemClickListener mClickListener = null;
    private ModulePOJO mModulePOJO = null;
    private int mViewType = -1;
    /**
     * 拼单商品信息 集合
     */
    private List<GroupBuyInfoListPOJO> mGroupBuyInfoListPOJOs = null;
    /**
     * 图片 集合
     */
    private List<View> mViews = null;
    /**
     * 当前需要显示的数组下标 索引
     */
    private int mCurrentItem = 0;

    private final DisplayImageOptions mOptions;
    /**
     * Item width in pixels: the display width less 20dp; the item height is derived from it and
     * the module proportion.
     */
    private final int mWidth;

    private final LayoutInflater mInflater;
    /**
     * Timer tasks keyed by position string; it holds at most one entry, because every rebind
     * clears it before adding one and onAttachedToWindow adds only when it is empty.
     */
    private final LinkedHashMap<String, GLCarouselTimerTask<GroupBuyPOJO>> mTimerTaskMap;
    /**
     * Holder currently shown, or null when the last bind had no data; onAttachedToWindow uses it
     * to restart the timer.
     */
    private GroupBuyPOJO mGroupBuyPOJO = null;

    public GLHomeGroupBuyView(Context context) {
        this(context, null);
    }

    public GLHomeGroupBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLHomeGroupBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);

        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, new RoundedBitmapDisplayer(5));
        mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);

        mTimerTaskMap = new LinkedHashMap<>();
        init(mInflater.inflate(R.layout.view_home_group_buy_layout, this, false));
    }


    private void init(View contentView) {
        flContainer = GLResourcesUtil.findView(contentView, R.id.flContainer);
        addView(contentView);
    }

    /**
     * 保存视图类型、模块与拼单商品信息
     */
    private void setSupportData(int viewType, ModulePOJO pojo, List<GroupBuyInfoListPOJO> groupBuyInfoList) {
        this.mViewType = viewType;
        this.mModulePOJO = pojo;
        this.mGroupBuyInfoListPOJOs = groupBuyInfoList;
    }


    /**
     * 设置 拼单信息
     */
    public void setGroupBuyData(Context context, int position, ModulePOJO pojo, int viewType, GroupBuyPOJO groupBuyPOJO, IGLHomeItemClickListener listener) {
        this.mContext = context;
        this.mClickListener = listener;
        // Old items, timers and the carousel index are reset before the data check, so a rebind
        // with no data leaves nothing running.
        flContainer.removeAllViews();
        cancelTimerTasks();
        mGroupBuyPOJO = null;
        flContainer.setTag(String.valueOf(position));
        if (mViews == null) {
            mViews = new ArrayList<>();
        }
        mViews.clear();
        mCurrentItem = 0;

        // A null holder or an empty list hides the whole view and creates no timer; earlier timers
        // have already been cancelled above.
        if (groupBuyPOJO == null || GLListUtil.isEmpty(groupBuyPOJO.getLayoutGroupBuyPOJOList())) {
            setVisibility(GONE);
            return;
        }
        // Tagging the holder with the same position string as the container lets onTick detect
        // when this view has been rebound to another position.
        groupBuyPOJO.setTag(String.valueOf(position));
        mGroupBuyPOJO = groupBuyPOJO;

        setSupportData(viewType, pojo, groupBuyPOJO.getLayoutGroupBuyPOJOList());
        setVisibility(VISIBLE);

        // The height keeps the module's width/height proportion, e.g. width 1060 and proportion
        // 2.0 give 530 pixels; the fraction is truncated by the int cast.
        double height = (mWidth * 1f / pojo.getProportion());
        createItem(mWidth, (int) height);

        GLCarouselTimerTask<GroupBuyPOJO> timerTask = mTimerTaskMap.get(String.valueOf(position));
        if (timerTask != null) {
            timerTask.cancel();
        }
        // The interval from the holder is in seconds and is converted to milliseconds for the
        // task.
        GLCarouselTimerTask<GroupBuyPOJO> task = setTimerTask(groupBuyPOJO.getInterval() * 1000, groupBuyPOJO);
        mTimerTaskMap.put(String.valueOf(position), task);
    }

    /**
     * Cancels every stored task and empties the map; the empty map is what tells
     * onAttachedToWindow that a new task is needed.
     */
    private void cancelTimerTasks() {
        for (GLCarouselTimerTask<GroupBuyPOJO> t : mTimerTaskMap.values()) {
            if (t != null) {
                t.cancel();
            }
        }
        mTimerTaskMap.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the carousel after a detach cancelled it, only when data is bound and no task
        // exists yet, keyed by the container's position tag.
        if (mGroupBuyPOJO != null && mTimerTaskMap.isEmpty()) {
            mTimerTaskMap.put((String) flContainer.getTag(), setTimerTask(mGroupBuyPOJO.getInterval() * 1000, mGroupBuyPOJO));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimerTasks();
        super.onDetachedFromWindow();
    }

    /**
     * Builds one item per list entry, all in the same frame. Each item's tag is its list index,
     * which onTick checks against the loop index, and only index 0 starts visible.
     */
    private void createItem(int width, int height) {
        int index = 0;
        for (GroupBuyInfoListPOJO pojo : mGroupBuyInfoListPOJOs) {
            View content = mInflater.inflate(R.layout.item_group_buy_image_layout, flContainer, false);
            ImageView ivImg = GLResourcesUtil.findView(content, R.id.ivGroupBuyImg);
            TextView tvJoin = GLResourcesUtil.findView(content, R.id.tvJoinPeople);

            content.setTag(index);
            setClickListener(pojo, ivImg);
            setViewLayoutParams(width, height, content, ivImg);
            setContent(pojo, ivImg, tvJoin);

            if (index == 0) {
                // 首次第一条数据显示
                content.setVisibility(VISIBLE);
            } else {
                content.setVisibility(GONE);
            }
            flContainer.addView(content);
            mViews.add(content);
            index++;
        }
    }

    private void setContent(GroupBuyInfoListPOJO infoListPOJO, ImageView ivImg, TextView tvJoin) {
        GLImageLoaderUtil.displayImage(infoListPOJO.getImgUrl(), ivImg, mOptions);
        setJoinPeople(tvJoin, infoListPOJO.getJoinPeople());
    }

    private void setClickListener(GroupBuyInfoListPOJO infoListPOJO, ImageView ivImg) {
        ivImg.setTag(infoListPOJO);
        GLViewClickUtil.setNoFastClickListener(ivImg, this);
    }

    private void setViewLayoutParams(int width, int height, View content, ImageView ivImg) {
        // Both the item root and its image get the same width and height; the casts require
        // FrameLayout.LayoutParams on both views.
        FrameLayout.LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.width = width;
        lp.height = height;
        content.setLayoutParams(lp);

        FrameLayout.LayoutParams lp2 = (LayoutParams) ivImg.getLayoutParams();
        lp2.width = width;
        lp2.height = height;
        ivImg.setLayoutParams(lp2);

        ImageUtil.setScaleImage(width, height, ivImg);
        ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void setJoinPeople(TextView tvJoin, int joinNum) {
        // Negative counts are shown as 0; the formatted string goes through Html.fromHtml, so the
        // resource text can carry markup.
        if (joinNum < 0) {
            joinNum = 0;
        }
        tvJoin.setText(Html.fromHtml(String.format(GLResourcesUtil.getString(R.string.join_group_people_text), joinNum)));
    }

    /**
     * 每隔 X秒 定时 执行任务
     */
    private GLCarouselTimerTask<GroupBuyPOJO> setTimerTask(long delay, GroupBuyPOJO pojo) {
        return new GLCarouselTimerTask<>(pojo, delay, new GLCarouselTimerTask.ICarouselTimerTaskListener<GroupBuyPOJO>() {
            @Override
            public void onTick(GroupBuyPOJO groupBuyPOJO) {
                // 不是同一布局 不执行
                if (!((String) flContainer.getTag()).equals(groupBuyPOJO.getTag())) {
                    return;
                }

                List<GroupBuyInfoListPOJO> pojos = groupBuyPOJO.getLayoutGroupBuyPOJOList();
                if (pojos == null) {
                    return;
                }

                int listSize = pojos.size();
                int childCount = mViews.size();
                // Advances only when the number of built items matches the list size, e.g. with 3
                // items and current index 2, (2 + 1) % 3 wraps to 0. The target item fades in and
                // any other visible item fades out.
                if (listSize > 0 && listSize == childCount) {
                    final int position = (mCurrentItem + 1) % listSize;
                    mCurrentItem = position;
                    for (int i = 0; i < childCount; i++) {
                        View view = mViews.get(i);
                        int tag = (int) view.getTag();
                        if (i == position && i == tag) {
                            if (view.getVisibility() != VISIBLE) {
                                show(view);
                            }
                        } else {
                            if (view.getVisibility() == VISIBLE) {
                                hide(view);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 带动画效果 展示 视图
     */
    private void show(View view) {
        // Fades in over 800 ms; the view is made visible before the animation starts, and
        // fill-after keeps it fully opaque at the end.
        AlphaAnimation al = new AlphaAnimation(0, 1);
        al.setDuration(800);
        al.setFillAfter(true);
        al.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(VISIBLE);
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(al);
    }

    private void hide(final View view) {
        // Fades out over 300 ms; the view is set invisible at once and becomes GONE, with its
        // animation cleared, when the fade ends.
        AlphaAnimation al = new AlphaAnimation(1, 0);
        al.setDuration(300);
        al.setFillAfter(true);
        al.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
                view.clearAnimation();
            }
        });
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(al);
    }

    @Override
    public void onNoFastClick(View view) {
        if (view.getId() == R.id.ivGroupBuyImg) {
            // The tag is the list entry stored in setClickListener; the analytics click event is
            // sent only when a listener is set.
            GroupBuyInfoListPOJO pojo = (GroupBuyInfoListPOJO) view.getTag();
            if (mClickListener != null) {
                mClickListener.onClick(mViewType, mModulePOJO, pojo);
                GLSensorsdataUtil.sendClickEvent(mContext,mModulePOJO.getModuleName());
            }
        }
    }

}
