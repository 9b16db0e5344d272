/*
 * Receives the object carried by a tapped text span, together with the clicked view.
 */
package com.mivonor.moyu.uikit.business.session.logic.customLink;

import android.view.View;

public interface IGLTextClickableCallback {

    void onHyperTextSpanClick(Object object, View view);

}
