/*
 * Frame layout that swallows every touch event sent to it.
 */
package com.briretec.dialog.dximpl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class BlockTouchFrameLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * 拦截事件，不分发子view
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Skipping super also skips this view's own touch handling; returning true marks each
        // event consumed.
        return true
    }
}
