// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: settings of the crop editor.
package org.lasque.tusdk.impl.components.edit;

public class TuEditCuterOption extends TuEditOptionBase<TuEditCuterFragment> {

    private boolean mEnableTrun = true;
    private boolean mEnableMirror = true;
    private int mRatioType = TuEditCuterFragment.RATIO_ORGI;
    private int[] mRatioTypeList;
    private boolean mOnlyReturnCuter;

    public void setEnableTrun(boolean enableTrun) {
        mEnableTrun = enableTrun;
    }

    public void setEnableMirror(boolean enableMirror) {
        mEnableMirror = enableMirror;
    }

    public void setRatioType(int ratioType) {
        mRatioType = ratioType;
    }

    public void setRatioTypeList(int[] ratioTypeList) {
        mRatioTypeList = ratioTypeList;
    }

    /** Taken by fragments made after this call. */
    public void setOnlyReturnCuter(boolean onlyReturnCuter) {
        mOnlyReturnCuter = onlyReturnCuter;
    }

    public boolean isEnableTrun() {
        return mEnableTrun;
    }

    public boolean isEnableMirror() {
        return mEnableMirror;
    }

    public TuEditCuterFragment fragment() {
        TuEditCuterFragment fragment = newFragment(TuEditCuterFragment.class);
        fragment.setRatioType(mRatioType);
        if (mRatioTypeList != null) {
            fragment.setRatioTypeList(mRatioTypeList);
        }
        fragment.setOnlyReturnCuter(mOnlyReturnCuter);
        return fragment;
    }
}
