// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the crop editor (ratio buttons, turn, mirror).
// Ratio buttons go into the layout's "lsq_ratioBar" view group when it has one.
package org.lasque.tusdk.impl.components.edit;

import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuEditCuterFragment extends TuEditFragmentBase {

    public static final int RATIO_ORGI = 1;
    public static final int RATIO_1_1 = 2;
    public static final int RATIO_2_3 = 4;
    public static final int RATIO_3_4 = 8;
    public static final int RATIO_9_16 = 16;
    public static final int RATIO_3_2 = 32;
    public static final int RATIO_4_3 = 64;
    public static final int RATIO_16_9 = 128;

    private TuEditCuterFragmentDelegate mDelegate;
    private int mRatioType = RATIO_ORGI;
    private int[] mRatioTypeList = {RATIO_ORGI};
    private boolean mOnlyReturnCuter;

    public void setDelegate(TuEditCuterFragmentDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRatioType(int ratioType) {
        mRatioType = ratioType;
        if (getCutRegionView() != null) {
            getCutRegionView().setRegionRatio(getRegionRatio());
        }
    }

    public int getRatioType() {
        return mRatioType;
    }

    public void setRatioTypeList(int[] ratioTypeList) {
        mRatioTypeList = ratioTypeList;
    }

    public void setOnlyReturnCuter(boolean onlyReturnCuter) {
        mOnlyReturnCuter = onlyReturnCuter;
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
        super.loadView(viewGroup);
        ViewGroup ratioBar = getViewById(viewGroup, "lsq_ratioBar");
        if (ratioBar != null && mRatioTypeList != null) {
            for (int ratioType : mRatioTypeList) {
                TuSdkTextButton button = buildRatioActionButton(ratioType, 0);
                button.setSelected(ratioType == mRatioType);
                ratioBar.addView(button);
            }
        }
    }

    protected TuSdkTextButton buildRatioActionButton(final int what, int titleId) {
        final TuSdkTextButton button = new TuSdkTextButton(getContext());
        if (titleId != 0) {
            button.setText(titleId);
        }
        button.setTag(what);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRatioType(what);
                ViewGroup parent = (ViewGroup) v.getParent();
                for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    child.setSelected(Integer.valueOf(what).equals(child.getTag()));
                }
            }
        });
        return button;
    }

    @Override
    protected float getRegionRatio() {
        switch (mRatioType) {
            case RATIO_1_1:
                return 1f;
            case RATIO_2_3:
                return 2f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_9_16:
                return 9f / 16f;
            case RATIO_3_2:
                return 3f / 2f;
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_16_9:
                return 16f / 9f;
            default:
                return 0f;
        }
    }

    /** Crops the picture and hands the result to the delegate (asynchronous handler first). */
    protected void handleCompleteButton() {
        TuSdkResult result = buildResult();
        if (mDelegate == null) {
            return;
        }
        if (result.image == null) {
            mDelegate.onComponentError(this, result, new Error("no image to cut"));
            return;
        }
        if (!mDelegate.onTuEditCuterFragmentEditedAsync(this, result)) {
            mDelegate.onTuEditCuterFragmentEdited(this, result);
        }
    }

    public interface TuEditCuterFragmentDelegate {

        void onTuEditCuterFragmentEdited(TuEditCuterFragment fragment, TuSdkResult result);

        /** @return true when the result was handled here */
        boolean onTuEditCuterFragmentEditedAsync(TuEditCuterFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }
}
