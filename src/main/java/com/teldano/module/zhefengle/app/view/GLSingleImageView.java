/*
 * Shows one or more cover images in a fixed-size frame and, when the data gives a nonzero interval
 * range, cross-fades to the next image on a timer. setSingleImageView is the entry point: it sizes
 * the frame from the screen width and the module's proportion, builds one ImageView per cover,
 * sets up the optional title row and labels, then starts the timer. The Timer runs on its own
 * thread and only advances mCurrentItem; each switch is posted through mHandler so that
 * mMessageHandler changes visibility on the handler's thread. Detaching from the window stops the
 * timer, and attaching again restarts it with the interval kept in mRandomTimeValue.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.displayer.GLFadeInAndRoundBitmapDisplayer;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutSingleImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLRandomUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 单图展示（多张图切换）
 */
public class GLSingleImageView extends LinearLayout {

    // 定时器
    private Timer mTimer = null;
    // 定时器任务
    private TimerTask mTimerTask = null;
    // 当前轮播间隔（秒），0表示不轮播
    private int mRandomTimeValue = 0;
    // 定时器Handler
    private Handler mHandler = new Handler();
    // 当前图片集合
    private List<String> mCoverImages = null;
    // 当前滚动到了第几个小广告
    private int mCurrentItem = 0;
    // 当前图片控件集合
    private List<ImageView> mImageViews = null;
    // 点击事件回调接口
    private IGLHomeItemClickListener mClickListener = null;

    // 消息Handler
    private EmptyMessageHandler mMessageHandler = new EmptyMessageHandler() {
        // Receives the index to show; it fades in that view if it is not visible yet and fades out
        // any other view that is still VISIBLE. Views already fading out are INVISIBLE, so
        // repeated ticks do not restart their animation.
        @Override
        public void handleMessage(int position) {
            int imageViewsSize = mImageViews.size();
            for (int i = 0; i < imageViewsSize; i++) {
                ImageView imageView = mImageViews.get(i);
                if (i == position) {
                    if (imageView.getVisibility() != VISIBLE) {
                        show(imageView);
                    }
                } else {
                    if (imageView.getVisibility() == VISIBLE) {
                        hide(imageView);
                    }

                }
            }
        }
    };

    private final Context mContext;
    private final LinearLayout llTopShapeTitle;
    private final ImageView ivIcon;
    private final TextView tvTitle;
    // 显示图片的控件
    private final FrameLayout flPicContainer;
    // 标签显示逻辑
    private GLLableViewLogic mLableViewLogic;
    private RelativeLayout rlContainer;
    private RelativeLayout rlLableList;

    // 圆角图片的Options
    private final DisplayImageOptions mOptions;
    // 圆形图片的Options
    private final DisplayImageOptions mCircleOptions;
    /**
     * Root of the inflated layout; its layout params are resized in setViewLayoutParams and it
     * also takes clicks on the whole item.
     */
    private final View mView;

    public GLSingleImageView(Context context) {
        this(context, null);
    }

    public GLSingleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLSingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.mContext = context;
        // Covers use a rounded fade-in displayer, while the title icon uses a circle displayer
        // with RGB_565 bitmaps; all three placeholder slots use the same white rounded shape.
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, new GLFadeInAndRoundBitmapDisplayer(5,500));
        mCircleOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());
        // Inflated with this view as the parent but not attached, so it gets LinearLayout params
        // that setViewLayoutParams can cast and change before addView.
        mView = LayoutInflater.from(context).inflate(R.layout.item_single_image_view_layout, this, false);
        rlContainer = (RelativeLayout) GLResourcesUtil.findView(mView, R.id.rlContainer);
        rlLableList = (RelativeLayout) GLResourcesUtil.findView(mView, R.id.rlLableList);
        flPicContainer = (FrameLayout) GLResourcesUtil.findView(mView, R.id.flPicContainer);
        llTopShapeTitle = (LinearLayout) GLResourcesUtil.findView(mView, R.id.llTopShapeTitle);
        ivIcon = (ImageView) GLResourcesUtil.findView(mView, R.id.ivIcon);
        tvTitle = (TextView) GLResourcesUtil.findView(mView, R.id.tvTitle);
        mLableViewLogic = new GLLableViewLogic(context);
        addView(mView);
    }

    public void setSingleImageView(final int viewType, final ModulePOJO modulePOJO, final LayoutSingleImagePOJO singleImagePOJO,
                                   IGLHomeItemClickListener l) {
        // The listener is stored before the empty check, so a rebind with no covers still replaces
        // the old callback.
        this.mClickListener = l;
        if (singleImagePOJO == null || GLListUtil.isEmpty(singleImagePOJO.getCoverImages())) {
            return;
        }
        mCoverImages = singleImagePOJO.getCoverImages();
        double proportion = modulePOJO.getProportion();
        // 图片左右的间距
        singleImagePOJO.setImageBothSidePadding(20);
        // The fixed 20 written just above overrides any side padding in the data before
        // GLNumberUtils converts it.
        int bothSidePadding = GLNumberUtils.getBottomPadding(singleImagePOJO.getImageBothSidePadding());
        int imageBottomPadding = GLNumberUtils.getBottomPadding(singleImagePOJO.getImageBottomPadding());
        // Frame width is the display width minus padding on both sides, and height follows the
        // module proportion; for example, if the conversion gives 40 on a 1080-wide display, width
        // is 1080 - 80 = 1000, and a proportion of 2.0 gives a height of 500.
        int imageWidth = (int) (SystemUtil.getDisplayAreaWidth() * 1.0f - (bothSidePadding + bothSidePadding));
        int imageHeight = (int) ((imageWidth * 1.0f) / proportion);
        // Views and list from a previous bind are dropped so the rebuilt list lines up with
        // mCoverImages by index.
        flPicContainer.removeAllViews();
        if (mImageViews == null) {
            mImageViews = new ArrayList<>();
        }
        mImageViews.clear();
        int minTimeInterval = singleImagePOJO.getMinTimeInterval();
        int maxTimeInterval = singleImagePOJO.getMaxTimeInterval();
        // Reset to 0 to match createImageView, which leaves only the first image visible.
        mCurrentItem = 0;
        createImageView(viewType, modulePOJO, singleImagePOJO, imageWidth, imageHeight, minTimeInterval, maxTimeInterval);
        String iconImage = singleImagePOJO.getIconImage();
        String text = singleImagePOJO.getText();
        boolean hasTitleContent = false;
        if (TextUtils.isEmpty(iconImage) && TextUtils.isEmpty(text)) {
            llTopShapeTitle.setVisibility(View.GONE);
        } else {
            hasTitleContent = true;
            llTopShapeTitle.setVisibility(View.VISIBLE);
            GLImageLoaderUtil.displayImage(iconImage, ivIcon, mCircleOptions);
            tvTitle.setText(text);
        }
        // 点击时的处理
        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(viewType, modulePOJO, singleImagePOJO);
                    // 上报
                    GLSensorsdataUtil.sendClickEvent(mContext, modulePOJO.getModuleName());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setViewLayoutParams(imageWidth, imageHeight, bothSidePadding, imageBottomPadding, hasTitleContent);
        rlLableList.setVisibility(View.GONE);
        rlLableList.removeAllViews();
        List<LabelPOJO> labelPOJOList = singleImagePOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(rlLableList, imageWidth, imageHeight, labelPOJOList);
        // Runs last, after mImageViews is filled, because the timer's switches index into that
        // list.
        startTimer(singleImagePOJO, minTimeInterval, maxTimeInterval);
    }

    /**
     * Adds one centre-cropped ImageView per cover to flPicContainer, each sized to the frame and
     * stacked on top of the others; only index 0 starts visible.
     */
    private void createImageView(final int viewType, final ModulePOJO modulePOJO, final LayoutSingleImagePOJO singleImagePOJO,
                                 int imageWidth, int imageHeight, int minTimeInterval, int maxTimeInterval) {
        String url;
        int imagesSize = mCoverImages.size();
        for (int i = 0; i < imagesSize; i++) {
            url = mCoverImages.get(i);
            ImageView addedImageView = new ImageView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            addedImageView.setLayoutParams(layoutParams);
            addedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 加载图片
            GLImageLoaderUtil.displayImage(url, addedImageView, mOptions);
            // 添加Item点击事件
            addedImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(viewType, modulePOJO, singleImagePOJO);
                        // 上报
                        GLSensorsdataUtil.sendClickEvent(mContext, modulePOJO.getModuleName());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (i == 0) {
                addedImageView.setVisibility(VISIBLE);
            } else {
                addedImageView.setVisibility(GONE);
            }
            flPicContainer.addView(addedImageView);
            mImageViews.add(addedImageView);
            // With both intervals at 0 nothing rotates, so the loop stops after the first image
            // and no hidden views are built.
            if (minTimeInterval == 0 && maxTimeInterval == 0) {
                break;
            }
        }
    }

    /**
     * 设置布局的宽高
     *
     * @param flPicContainerWidth
     * @param flPicContainerHeight
     * @param bothPadding
     * @param imageBottomPadding
     * @param hasTitleContent
     */
    private void setViewLayoutParams(int flPicContainerWidth, int flPicContainerHeight, int bothPadding, int imageBottomPadding, boolean hasTitleContent) {
        // Extra top space for the title row; it is used only when an icon or text is present.
        int titleHeight = SystemUtil.dp2px(14);
        // 自身容器的宽高
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();
        containerParams.width = flPicContainerWidth;
        containerParams.height = flPicContainerHeight;
        if (hasTitleContent) {
            // Pushes the image container below the title row so the two do not overlap.
            containerParams.topMargin = titleHeight;
        } else {
            containerParams.topMargin = 0;
        }
        rlContainer.setLayoutParams(containerParams);
        // 图片容器FrameLayout的宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flPicContainer.getLayoutParams();
        layoutParams.width = flPicContainerWidth;
        layoutParams.height = flPicContainerHeight;
        flPicContainer.setLayoutParams(layoutParams);
        // 整个View的宽高
        int selfHeight = flPicContainerHeight;
        if (hasTitleContent) {
            selfHeight = selfHeight + titleHeight;
        }
        LayoutParams viewLayoutParams = (LayoutParams) mView.getLayoutParams();
        viewLayoutParams.width = flPicContainerWidth;
        viewLayoutParams.height = selfHeight;
        viewLayoutParams.leftMargin = bothPadding;
        viewLayoutParams.rightMargin = bothPadding;
        viewLayoutParams.bottomMargin = imageBottomPadding;
        mView.setLayoutParams(viewLayoutParams);
    }

    /**
     * 启动图片轮播定时器
     *
     * @param singleImagePOJO 记录本次随机间隔的数据
     */
    private void startTimer(LayoutSingleImagePOJO singleImagePOJO, int minTimeInterval, int maxTimeInterval) {
        // 用来轮播图
        if (minTimeInterval == 0 && maxTimeInterval == 0) {
            // Clearing the stored interval keeps onAttachedToWindow from restarting a timer for a
            // cover that does not rotate.
            mRandomTimeValue = 0;
            cancelTimer();
            return;
        }
        // 每次切换广告的间隔时间（秒）
        int randomTimeValue = GLRandomUtil.getRandomValue(minTimeInterval, maxTimeInterval);
        singleImagePOJO.setRandomTimeValue(randomTimeValue);
        setTimerTask(randomTimeValue);

    }

    /**
     * Replaces any running timer and task with new ones, because a cancelled Timer or TimerTask
     * cannot be scheduled again; this keeps repeated binds from leaving two timers running.
     */
    private void setTimerTask(int randomTimeValue) {
        // Saved so that a later onAttachedToWindow can restart at the same pace.
        mRandomTimeValue = randomTimeValue;
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it only computes the next index and posts the
                // visibility change to mHandler instead of touching views directly.
                if (mCoverImages == null) {
                    return;
                }
                int size = mCoverImages.size();
                if (size > 0) {
                    // Wraps around the cover count, e.g. with 3 covers the index goes 1, 2, 0, 1.
                    mCurrentItem = (mCurrentItem + 1) % size;
                    Message msg = Message.obtain(mHandler, new EmptyMessageCallback(mCurrentItem, mMessageHandler));
                    mHandler.sendMessage(msg);
                }
            }
        };
        // The first switch comes one full interval after start and then repeats at that interval,
        // e.g. 3 s gives 3000 ms for both.
        mTimer.schedule(mTimerTask, randomTimeValue * 1000, randomTimeValue * 1000);
    }

    /**
     * Makes the view VISIBLE first so it can draw, then fades it in over 800 ms; fill-after keeps
     * it at full opacity.
     */
    private void show(final ImageView imageView) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.setVisibility(VISIBLE);
        imageView.startAnimation(alphaAnimation);
    }

    /**
     * Sets INVISIBLE at once so later ticks skip this view, while the running animation still
     * draws the 300 ms fade-out. At the end it becomes GONE and clearAnimation drops the held
     * transparent state.
     */
    private void hide(final ImageView imageView) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(GONE);
                imageView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.setVisibility(INVISIBLE);
        imageView.startAnimation(alphaAnimation);
    }

    private void cancelTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Removes switch callbacks that are already queued, so none run after the timer stops.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when detaching stopped a rotating cover; a cover with no rotation has
        // mRandomTimeValue 0 and stays still.
        if (mTimer == null && mRandomTimeValue > 0) {
            setTimerTask(mRandomTimeValue);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer thread and pending switches while the view is off screen.
        cancelTimer();
        super.onDetachedFromWindow();
    }

}
