/*
 * Holds a context, a root view and state for loading, error, navigation bar and warning views.
 * mWarningView and cancelNoti are package-private, so the listener classes can read and reset
 * them.
 */
package com.alibaba.aliweex.utils;

import android.content.Context;
import android.taobao.windvane.view.AbstractNaviBar;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

public class WXUIModel {
    public static transient IpChange $ipChange;

    private Context mContext;
    private View mView;

    private View loadingView = null;
    private View errorView = null;
    private AbstractNaviBar naviBar = null;
    TextView mWarningView = null;

    private boolean showLoading = false;
    /**
     * Starts true and is set to false by the click listener after its one run.
     */
    boolean cancelNoti = true;

    public WXUIModel(Context ctx, View view) {
        mContext = ctx;
        mView = view;
    }

}
