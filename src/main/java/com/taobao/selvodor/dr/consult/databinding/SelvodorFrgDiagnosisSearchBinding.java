package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;

/**
 * Layout of the diagnosis search result fragment (DiagnosisSearchFragment): one pull-to-refresh list, which the fragment fills through its
 * view model. There are no bindable variables.
 */
public abstract class SelvodorFrgDiagnosisSearchBinding extends ViewDataBinding {
    @NonNull
    public final TMPullToRefreshListView listView;

    protected SelvodorFrgDiagnosisSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TMPullToRefreshListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
}
