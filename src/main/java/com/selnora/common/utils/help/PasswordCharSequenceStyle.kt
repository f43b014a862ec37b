/*
 * Masks displayed text: getTransformation wraps the source in a CharSequence that keeps the
 * source's length but returns '*' at every index.
 */
package com.selnora.common.utils.help

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

/**
 * Shows every character of the text as '*'.
 */
class PasswordCharSequenceStyle : TransformationMethod {

    override fun getTransformation(source: CharSequence, view: View): CharSequence = Masked(source)

    override fun onFocusChanged(view: View, sourceText: CharSequence, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    }

    private class Masked(private val source: CharSequence) : CharSequence {
        override val length: Int
            get() = source.length

        override fun get(index: Int): Char = '*'

        /**
         * Sub-ranges are wrapped again, so any slice of the transformed text is still all stars.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                Masked(source.subSequence(startIndex, endIndex))

        override fun toString(): String = "*".repeat(length)
    }
}
