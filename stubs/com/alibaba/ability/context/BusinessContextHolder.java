// Stand-in for the ability kit: a business context holding its Android context weakly
// (BusinessContext implements it, ViewBinder hands it on).
package com.alibaba.ability.context;

import android.content.Context;

import java.lang.ref.WeakReference;

public interface BusinessContextHolder {
    WeakReference<Context> getContextRef();

    void setContextRef(WeakReference<Context> contextRef);
}
