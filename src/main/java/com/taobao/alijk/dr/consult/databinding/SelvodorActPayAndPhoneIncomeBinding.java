/*
 * Declares the abstract binding for a layout whose only exposed view is a pull-to-refresh list,
 * with no bindable variables. The concrete subclass supplies that view.
 */
package com.taobao.alijk.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;

public abstract class SelvodorActPayAndPhoneIncomeBinding extends ViewDataBinding {

    @NonNull
    public final TMPullToRefreshListView list;

    protected SelvodorActPayAndPhoneIncomeBinding(Object bindingComponent, View root, int localFieldCount, TMPullToRefreshListView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }
}
