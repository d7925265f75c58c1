/*
 * Wraps a caller-supplied message, sub-message and refresh listener for ErrorPageProvider, which
 * it reports as its ViewProvider class. The values are set once in the constructor and returned
 * unchanged by the getters.
 */
package com.taobao.alijk.business.adapter;

import android.view.View;

import com.taobao.alijk.adapter.consult.ErrorPageProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class EmptyDataAdapter implements ErrorPageProvider.ErrorPageInfo, ViewProviderSupplier {

    private String mMsg;

    private String mSubMsg;

    private View.OnClickListener mOnRefresh;

    /**
     * Arguments are stored as given with no null check, so a null message or listener passes
     * straight through to the getters.
     */
    public EmptyDataAdapter(String mMsg, String mSubMsg, View.OnClickListener mOnRefresh) {
        this.mMsg = mMsg;
        this.mSubMsg = mSubMsg;
        this.mOnRefresh = mOnRefresh;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return ErrorPageProvider.class;
    }

    @Override
    public String getMessage() {
        return mMsg;
    }

    @Override
    public String getSubMessage() {
        return mSubMsg;
    }

    @Override
    public View.OnClickListener getOnRefreshClick() {
        return mOnRefresh;
    }
}
