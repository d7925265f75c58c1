/*
 * Interface for binding a view weakly and exposing a business context and opaque binder data.
 */
package com.alibaba.ability.context

import android.view.View
import java.lang.ref.WeakReference

interface ViewBinder {

    fun getBusinessContext(): BusinessContextHolder?

    fun getBinderData(): Any?

    fun bindViewRef(viewRef: WeakReference<View>)

    /**
     * Null views are ignored; returning this lets calls chain.
     */
    fun bindView(view: View?): ViewBinder {
        if (view != null) {
            bindViewRef(WeakReference(view))
        }
        return this
    }

    fun requireBusinessContext(): BusinessContextHolder {
        // Throws NullPointerException when no business context exists.
        return getBusinessContext()!!
    }

}
