// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: settings of the turn-and-crop editor (the filter
// settings are kept for the filter bar; the stand-in renders no filters).
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.struct.TuSdkSize;

import java.util.List;

/**
 * Stores editor settings through its setters; fragment() creates the fragment and hands it only
 * the cut size, result-preview flag, cell layout id and filter group, the group as null unless
 * filters are enabled.
 */
public class TuEditTurnAndCutOption extends TuEditOptionBase<TuEditTurnAndCutFragment> {

    private int mFilterTableCellLayoutId;
    private boolean mEnableFilters;
    private boolean mEnableFiltersHistory;
    private boolean mEnableOnlineFilter;
    private boolean mDisplayFiltersSubtitles;
    private TuSdkSize mCutSize;
    private boolean mShowResultPreview;
    private boolean mRenderFilterThumb;
    private List<String> mFilterGroup;

    public void setFilterTableCellLayoutId(int filterTableCellLayoutId) {
        mFilterTableCellLayoutId = filterTableCellLayoutId;
    }

    public void setEnableFilters(boolean enableFilters) {
        mEnableFilters = enableFilters;
    }

    public void setEnableFiltersHistory(boolean enableFiltersHistory) {
        mEnableFiltersHistory = enableFiltersHistory;
    }

    public void setEnableOnlineFilter(boolean enableOnlineFilter) {
        mEnableOnlineFilter = enableOnlineFilter;
    }

    public void setDisplayFiltersSubtitles(boolean displayFiltersSubtitles) {
        mDisplayFiltersSubtitles = displayFiltersSubtitles;
    }

    public void setCutSize(TuSdkSize cutSize) {
        mCutSize = cutSize;
    }

    public void setShowResultPreview(boolean showResultPreview) {
        mShowResultPreview = showResultPreview;
    }

    public void setRenderFilterThumb(boolean renderFilterThumb) {
        mRenderFilterThumb = renderFilterThumb;
    }

    public void setFilterGroup(List<String> filterGroup) {
        mFilterGroup = filterGroup;
    }

    public boolean isEnableFilters() {
        return mEnableFilters;
    }

    public TuEditTurnAndCutFragment fragment() {
        TuEditTurnAndCutFragment fragment = newFragment(TuEditTurnAndCutFragment.class);
        fragment.setCutSize(mCutSize);
        fragment.setShowResultPreview(mShowResultPreview);
        fragment.setFilterTableCellLayoutId(mFilterTableCellLayoutId);
        fragment.setFilterGroup(mEnableFilters ? mFilterGroup : null);
        return fragment;
    }
}
