/*
 * Starts a builder for one TextView and one text; nothing changes on screen until build is called.
 */
package com.dc.spannablehelper

import android.widget.TextView

/**
 * Entry point: SpannableHelper.with(textView, content).addChangeItem(...).build()
 */
object SpannableHelper {

    fun with(textView: TextView, content: String): SpannableBuilder = SpannableBuilder(textView, content)
}
