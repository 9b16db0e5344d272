/*
 * Shows a vertical list of activity rows built from SearchActivityResultPOJO items, with only the
 * first row visible until a footer toggles the rest open. setActivityList stores the data and
 * resets state, createViewList inflates one row per item plus the footer, and setView rebuilds the
 * children from mItemViewList each time state changes. Closing a row removes its view from
 * mItemViewList only, so mActivityList still holds every item. Both the fold toggle and the close
 * buttons end by calling setView.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.SearchActivityResultPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GLFiltrateActivityView extends LinearLayout {
    /**
     * Source items, kept as passed in; closing a row does not change this list.
     */
    private List<SearchActivityResultPOJO> mActivityList;
    /**
     * Row views that can be shown; setView reads this, and each row's close button removes its own
     * view from it.
     */
    private List<View> mItemViewList;
    private View mFooterView;
    /**
     * True when rows after the first are shown; reset to folded on every setActivityList call.
     */
    private boolean isUnfold;

    public GLFiltrateActivityView(Context context) {
        this(context, null);
    }

    public GLFiltrateActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLFiltrateActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivityList(final List<SearchActivityResultPOJO> mActivityList) {
        this.mActivityList = mActivityList;
        // A fresh list per call, so rows from an earlier call are dropped rather than appended to.
        mItemViewList = new ArrayList<>();
        isUnfold = false;

        this.setOrientation(VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        createViewList();
        // Runs after createViewList because setView reads mItemViewList and mFooterView; with a
        // null or empty list nothing is built and the view is set to GONE.
        setView();
    }

    private void createViewList() {
        if (GLListUtil.isEmpty(mActivityList)) {
            return;
        }

        for (SearchActivityResultPOJO model : mActivityList) {
            View itemView = getItemView(model);
            mItemViewList.add(itemView);
        }

        // Inflated with attachToRoot false so setView decides when the footer is added, always
        // after the last row shown.
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.haitao_filtrate_unfold, this, false);
        GLViewClickUtil.setNoFastClickListener(mFooterView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                // Flips the fold state and rebuilds: three rows folded show row 0 and the footer,
                // and one click shows rows 0, 1 and 2 and then the footer.
                isUnfold = !isUnfold;
                setView();
            }
        });
    }

    private View getItemView(final SearchActivityResultPOJO item) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.haitao_flitrate_activity, this, false);
        ImageView activityIcon = GLResourcesUtil.findView(itemView, R.id.activity_icon);
        TextView activityName = GLResourcesUtil.findView(itemView, R.id.activity_name);
        LinearLayout activeLayout = GLResourcesUtil.findView(itemView,R.id.ll_active);
        ImageView closeIcon = GLResourcesUtil.findView(itemView, R.id.activity_close);
        TextView contentText = GLResourcesUtil.findView(itemView,R.id.activity_content);

        activityName.setText(item.getActName());
        if (StringUtils.isBlank(item.getActContent())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(item.getActContent());
        }

        ImageLoader.getInstance().displayImage(item.getIconUrl(), activityIcon);

        GLViewClickUtil.setNoFastClickListener(closeIcon, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                // Removes only this row's view; once one row remains the footer is no longer
                // added, and once none remain the whole view goes GONE.
                mItemViewList.remove(itemView);
                setView();
            }
        });

        activeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GLViewPageDataModel pageDataModel= new GLViewPageDataModel();
                // A new empty page data model is passed with the item's activity id to open its
                // detail page.
                GLToActivityUtils.toActiveDetailAct(itemView.getContext(),item.getActId(),pageDataModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return itemView;
    }

    private void setView() {
        if (GLListUtil.isEmpty(mItemViewList)) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        // Children are cleared and re-added on each call so their order always matches
        // mItemViewList and the current fold state.
        this.removeAllViews();
        this.addView(mItemViewList.get(0));
        // With a single row there is nothing to fold, so the footer, its icon and its text are
        // left out.
        if (mItemViewList.size() > 1) {
            ImageView unfoldIcon = GLResourcesUtil.findView(mFooterView, R.id.filtrate_unfold_icon);
            TextView unfoldText = GLResourcesUtil.findView(mFooterView, R.id.filtrate_unfold_text);
            if (isUnfold) {
                for (int index = 1; index < mItemViewList.size(); index++) {
                    this.addView(mItemViewList.get(index));
                }
                unfoldIcon.setImageResource(R.drawable.check_up);
                unfoldText.setText(GLResourcesUtil.getString(R.string.filtrate_fold));
            } else {
                unfoldIcon.setImageResource(R.drawable.check_down);
                unfoldText.setText(GLResourcesUtil.getString(R.string.filtrate_unfold));
            }
            this.addView(mFooterView);
            invalidate();
        }
    }
}
