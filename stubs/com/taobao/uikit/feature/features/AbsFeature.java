// Stand-in for the UI kit's AbsFeature: a piece of behaviour attached to a host view (T). The host
// calls the feature's callback interfaces around its own drawing, layout, touch and scroll steps.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbsFeature<T extends View> {
    protected T mHost;

    /** Reads the feature's settings from the host's layout attributes. */
    public abstract void constructor(Context context, AttributeSet attrs, int defStyle);

    public void setHost(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    /** Redraws the host, if attached. */
    public void inValidate() {
        if (mHost != null) {
            mHost.invalidate();
        }
    }
}
