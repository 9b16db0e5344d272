// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the local filters by code.
package org.lasque.tusdk.core.seles.tusdk;

import android.text.TextUtils;

public class FilterLocalPackage {

    private static final FilterLocalPackage INSTANCE = new FilterLocalPackage();

    public static FilterLocalPackage shared() {
        return INSTANCE;
    }

    /** @return the filter for the code, or null for an empty code */
    public FilterWrap getFilterWrap(String code) {
        return TextUtils.isEmpty(code) ? null : new FilterWrap(code);
    }
}
