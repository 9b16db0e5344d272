// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: settings of the camera screen.
package org.lasque.tusdk.impl.components.camera;

public class TuCameraOption {

    public boolean enableFaceDetection;
    private boolean mSaveToAlbum;
    private boolean mEnableFilters;
    private boolean mShowFilterDefault;
    private boolean mEnableFilterConfig;
    private boolean mSaveLastFilter;
    private boolean mAutoSelectGroupDefaultFilter;
    private boolean mEnableFiltersHistory;
    private boolean mEnableOnlineFilter;
    private boolean mDisplayFiltersSubtitles;
    private boolean mEnableLongTouchCapture;

    public void setSaveToAlbum(boolean saveToAlbum) {
        mSaveToAlbum = saveToAlbum;
    }

    public void setEnableFilters(boolean enableFilters) {
        mEnableFilters = enableFilters;
    }

    public void setShowFilterDefault(boolean showFilterDefault) {
        mShowFilterDefault = showFilterDefault;
    }

    public void setEnableFilterConfig(boolean enableFilterConfig) {
        mEnableFilterConfig = enableFilterConfig;
    }

    public void setSaveLastFilter(boolean saveLastFilter) {
        mSaveLastFilter = saveLastFilter;
    }

    public void setAutoSelectGroupDefaultFilter(boolean autoSelectGroupDefaultFilter) {
        mAutoSelectGroupDefaultFilter = autoSelectGroupDefaultFilter;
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

    public void setEnableLongTouchCapture(boolean enableLongTouchCapture) {
        mEnableLongTouchCapture = enableLongTouchCapture;
    }

    /**
     * Returns a fresh fragment that none of the settings above reach, whereas TuSDK's option
     * builds its camera fragment with them applied.
     */
    public TuCameraFragment fragment() {
        return new TuCameraFragment();
    }
}
