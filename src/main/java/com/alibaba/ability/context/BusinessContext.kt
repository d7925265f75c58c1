/*
 * Stores a business ID and namespace plus a replaceable weak reference to an Android Context.
 */
package com.alibaba.ability.context

import android.content.Context
import java.lang.ref.WeakReference

class BusinessContext(private var businessID:String,private var namespace:String):BusinessContextHolder{
    /**
     * Weak so the Context can still be garbage collected; readers must null-check get().
     */
    private var contextRef:WeakReference<Context>? = null
    override fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    override fun setContextRef(contextRef: WeakReference<Context>?) {
        this.contextRef = contextRef
    }

}
