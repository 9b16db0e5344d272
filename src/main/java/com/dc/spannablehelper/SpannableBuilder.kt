/*
 * Builds one SpannableString from the content, applies every queued item in the order it was
 * added, then sets the result on the TextView once. For each item, every non-overlapping
 * occurrence of its text gets a size, colour or click span, plus optional bold and underline
 * spans. A click item also switches the TextView to link movement so that its spans receive taps.
 */
package com.dc.spannablehelper

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Collects the parts to change and sets the spanned text on the TextView in [build].
 */
class SpannableBuilder(private val textView: TextView, private val content: String) {
    private val changeItems = ArrayList<ChangeItem>()

    fun addChangeItem(item: ChangeItem): SpannableBuilder {
        changeItems.add(item)
        return this
    }

    fun build() {
        val spannable = SpannableString(content)
        changeItems.forEach { item -> changeMultiPart(spannable, item) }
        textView.text = spannable
    }

    private fun changeMultiPart(spannable: SpannableString, item: ChangeItem) {
        val changeStr = item.text
        // An empty text would match at the same index forever, because the next search starts
        // where it just matched, so it is skipped.
        if (changeStr.isEmpty()) {
            return
        }
        var start = content.indexOf(changeStr)
        while (start >= 0) {
            val end = start + changeStr.length
            val span: Any = when (item.type) {
                ChangeItem.Type.SIZE -> AbsoluteSizeSpan(item.value)
                ChangeItem.Type.COLOR -> ForegroundColorSpan(item.value)
                ChangeItem.Type.CLICK -> SpannableHelperChangeMultiPartInlinedForEachLambda1(changeStr.length, changeStr,
                        item.value, item, content, null, spannable, textView.context)
            }
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (item.isBold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (item.isUnderline) {
                spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (item.type == ChangeItem.Type.CLICK) {
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
            // Searching on from end rather than start + 1 keeps matches from overlapping: in "aaa"
            // the text "aa" is changed at index 0 only.
            start = content.indexOf(changeStr, end)
        }
    }
}
