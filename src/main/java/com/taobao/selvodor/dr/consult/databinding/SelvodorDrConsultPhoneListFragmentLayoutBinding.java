/*
 * Abstract binding base that exposes one pull-to-refresh list view and declares no bindable
 * variables.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;

public abstract class SelvodorDrConsultPhoneListFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TMPullToRefreshListView listView;

    /**
     * Keeps only the list view that the subclass found and passed in.
     */
    protected SelvodorDrConsultPhoneListFragmentLayoutBinding(Object _bindingComponent,
            View _root, int _localFieldCount, TMPullToRefreshListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

}
