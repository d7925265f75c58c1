package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Commonly used diagnosis row. Nothing reads views or sets variables on it.
 */
public abstract class SelvodorDiagnosisCommonlyUsedListItemBinding extends ViewDataBinding {

    protected SelvodorDiagnosisCommonlyUsedListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
