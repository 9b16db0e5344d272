// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the turn-and-crop editor with a filter bar; the
// result is cropped to the ratio of cutSize and at most that big.
package org.lasque.tusdk.impl.components.edit;

import android.widget.ImageView;
import android.widget.TextView;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.util.List;

public class TuEditTurnAndCutFragment extends TuEditFragmentBase {

    private TuEditTurnAndCutFragmentDelegate mDelegate;
    private TuSdkSize mCutSize;
    private boolean mShowResultPreview;
    private List<String> mFilterGroup;
    private int mFilterTableCellLayoutId;

    public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
        mDelegate = delegate;
    }

    public void setCutSize(TuSdkSize cutSize) {
        mCutSize = cutSize;
    }

    public TuSdkSize getCutSize() {
        return mCutSize;
    }

    public void setShowResultPreview(boolean showResultPreview) {
        mShowResultPreview = showResultPreview;
    }

    public boolean isShowResultPreview() {
        return mShowResultPreview;
    }

    /**
     * In this stub the filter group and the cell layout id are only stored and read back, and no
     * filter bar is built from them. The SDK's turn-and-crop editor uses them to fill its filter
     * bar. So getGroupFilterBar finds one only when the layout itself holds a TuNormalFilterView.
     */
    public void setFilterGroup(List<String> filterGroup) {
        mFilterGroup = filterGroup;
    }

    public List<String> getFilterGroup() {
        return mFilterGroup;
    }

    public void setFilterTableCellLayoutId(int filterTableCellLayoutId) {
        mFilterTableCellLayoutId = filterTableCellLayoutId;
    }

    public int getFilterTableCellLayoutId() {
        return mFilterTableCellLayoutId;
    }

    public TextView getCompleteButton() {
        return getViewById(getView(), "lsq_completeButton");
    }

    public TuNormalFilterView getGroupFilterBar() {
        return getView() == null ? null : findByType(getView(), TuNormalFilterView.class);
    }

    public ImageView getFilterButton() {
        return getViewById(getView(), "lsq_filterButton");
    }

    @Override
    protected float getRegionRatio() {
        return mCutSize == null || mCutSize.height == 0 ? 0f : mCutSize.width / (float) mCutSize.height;
    }

    @Override
    protected TuSdkSize getResultMaxSize() {
        return mCutSize;
    }

    /** Turns and crops the picture and hands the result to the delegate (asynchronous handler first). */
    protected void handleCompleteButton() {
        TuSdkResult result = buildResult();
        if (mDelegate == null) {
            return;
        }
        if (result.image == null) {
            mDelegate.onComponentError(this, result, new Error("no image to edit"));
            return;
        }
        if (!mDelegate.onTuEditTurnAndCutFragmentEditedAsync(this, result)) {
            mDelegate.onTuEditTurnAndCutFragmentEdited(this, result);
        }
    }

    public interface TuEditTurnAndCutFragmentDelegate {

        void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        /** @return true when the result was handled here */
        boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }
}
