/*
 * Read-only description of one text change, used by the span builder; what value means depends on
 * type.
 */
package com.dc.spannablehelper

/**
 * One part of the text to change: every occurrence of [text] gets the change of [type] with [value]
 * (a text size in px, a colour, or a click), optionally bold and underlined.
 */
class ChangeItem(val text: String, val type: Type, val value: Int, val isBold: Boolean, val isUnderline: Boolean) {

    enum class Type {
        SIZE, COLOR, CLICK
    }
}
