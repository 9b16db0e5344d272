/*
 * Builds a recommendation poster sized to the display width, with a height taken from the POJO's
 * proportion. It overlays the POJO's labels, loads its image and, unless the type is 0, runs an
 * activity countdown inside the same inflated layout. setData can be called again: it clears the
 * labels and removes any earlier timer before creating a new one, and release stops the current
 * timer.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskViewLogic;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 作者推荐海报：图片、标签及活动倒计时
 */

public class GLAuthorPosterView extends FrameLayout {

    private final Context mContext;

    private final LayoutInflater mInflater;

    private final DisplayImageOptions mOptions;

    private View mParentView = null;

    private RelativeLayout rlContainer;

    private RelativeLayout rlLableList;

    private FrameLayout flSeriesRecommend = null;

    private ImageView ivSeriesReccomend = null;

    /**
     * Countdown bound to mParentView; null when none has been created or after release.
     */
    private GLTimeTaskLogic mTimerTask = null;

    private GLLableViewLogic mLableViewLogic;

    public GLAuthorPosterView(Context context) {
        this(context, null, 0);
    }

    public GLAuthorPosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLAuthorPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mOptions = ImageUtil.getImageOptions();
        initView();
    }

    private void initView() {

        mParentView = mInflater.inflate(R.layout.item_series_recommend_header, this, false);
        rlContainer = GLResourcesUtil.findView(mParentView, R.id.rlContainer);
        rlLableList = GLResourcesUtil.findView(mParentView, R.id.rlLableList);
        flSeriesRecommend = GLResourcesUtil.findView(mParentView, R.id.flSeriesRecommend);
        ivSeriesReccomend = GLResourcesUtil.findView(mParentView, R.id.ivSeriesReccomend);

        mLableViewLogic = new GLLableViewLogic(mContext);

        addView(mParentView);
    }

    public void setData(AuthorRecPOJO authorRecPOJO) {

        if (authorRecPOJO == null) {
            return;
        }

        double proportion = authorRecPOJO.getProportion();
        int width = SystemUtil.getDisplayAreaWidth();
        // E.g. width 1080 and proportion 2.0 give height 540. For proportion 0, the double
        // division gives infinity and the cast gives Integer.MAX_VALUE, which the next branch
        // replaces with 30% of the display height, e.g. 576 for 1920.
        int height = (int) (1.0f * width / proportion);
        if (proportion <= 0) {
            height = (int) (SystemUtil.getDisplayAreaHeight() * 1.0f * 0.3f);
        }
        ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rlContainer.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = flSeriesRecommend.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = height;
        flSeriesRecommend.setLayoutParams(layoutParams1);

        // A new FrameLayout.LayoutParams centres the image in its frame at the same size as the
        // container.
        LayoutParams layoutParams2 = new LayoutParams(width, height);
        layoutParams2.gravity = Gravity.CENTER;
        ivSeriesReccomend.setLayoutParams(layoutParams2);
        ImageUtil.setScaleImage(width, height, ivSeriesReccomend);

        // Old labels are hidden and removed before setLableList builds the new set for this width
        // and height.
        rlLableList.setVisibility(GONE);
        rlLableList.removeAllViews();

        List<LabelPOJO> labelPOJOList = authorRecPOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(rlLableList, width, height, labelPOJOList);

        String imageNew = authorRecPOJO.getImageNew();
        // Prefers imageNew and falls back to image; with neither, the whole view is hidden, but
        // the countdown steps below still run.
        if (TextUtils.isEmpty(imageNew)) {
            imageNew = authorRecPOJO.getImage();
        }
        if (TextUtils.isEmpty(imageNew)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            GLImageLoaderUtil.displayImage(imageNew, ivSeriesReccomend, mOptions);
        }


        //类型为0时不显示活动倒计时
        if (authorRecPOJO.getType() == 0) {
            // Stops any running countdown and hides its row before returning.
            release();
            GLResourcesUtil.findView(mParentView, R.id.llActiveTime).setVisibility(GONE);
            return;
        }
        String startTime = authorRecPOJO.getActivityStartTime();
        String endTime = authorRecPOJO.getActivityEndTime();
        String curTime = authorRecPOJO.getNowTime();

        // Called with the server's current time before the timer is built; its return value is not
        // used here.
        DateUtil.getDifferenceTime(curTime);

        // Removing the previous timer first leaves only the new one driving the shared countdown
        // views.
        if (mTimerTask != null) {
            mTimerTask.removeTimer();
        }

        int textSize = 2;

        mTimerTask = new GLTimeTaskViewLogic<>(width, height)
                .setTimerTaskView(authorRecPOJO, textSize, mParentView, startTime, endTime,
                        authorRecPOJO.getRatio());

    }

    /**
     * Calling it again does nothing, because the reference is cleared after the timer is removed.
     */
    public void release() {

        if (mTimerTask != null) {
            mTimerTask.removeTimer();
            mTimerTask = null;
        }

    }

}
