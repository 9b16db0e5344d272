/*
 * A click span for one changed part of a text: a tap hands that part's string to an optional
 * listener and reports the click to the analytics helper. Drawing keeps the default link styling
 * but removes the underline.
 */
package com.dc.spannablehelper

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click span for one changed part of the text: reports the clicked part and draws it without an underline.
 */
class SpannableHelperChangeMultiPartInlinedForEachLambda1(private val changeStrLength: Int, private val changeStr: String,
                              private val value: Int,
                              private val item: ChangeItem,
                              private val content: String,
                              private val textClickListener: TextClickListener?,
                              private val spannable: SpannableString,
                              private val context: Context
                              ) : ClickableSpan() {

    override fun onClick(widget: View) {
        // With no listener set, nothing is called here, but the click is still tracked.
        textClickListener?.onTextClick(changeStr)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call applies the link colour and turns the underline on, so the underline must
        // be switched off after it.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
