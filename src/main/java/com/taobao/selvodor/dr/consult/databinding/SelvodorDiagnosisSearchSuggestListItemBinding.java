package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.DiagnosisSuggestItem;

/**
 * One suggested search keyword. data is the only bindable variable; the provider sets the row's
 * click listener on the root.
 */
public abstract class SelvodorDiagnosisSearchSuggestListItemBinding extends ViewDataBinding {
    @Bindable
    protected DiagnosisSuggestItem mData;

    protected SelvodorDiagnosisSearchSuggestListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable DiagnosisSuggestItem data);
}
