/*
 * Single-method callback that gets the clicked part's text as a String.
 */
package com.dc.spannablehelper

/**
 * Told which changed part of the text was clicked.
 */
interface TextClickListener {
    fun onTextClick(text: String)
}
