/*
 * Abstract binding for a list item whose one bindable value is a RegisterShortageDrugResultItem
 * kept in mData. The Impl class supplies setData and the rebind logic, and callers reach it
 * through setData or setVariable with BindingVariables.data.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.RegisterShortageDrugOutData.RegisterShortageDrugResultItem;

/**
 * One registered shortage drug. data is the only bindable variable.
 */
public abstract class SelvodorMedicineShortageRegisterSuccessListItemBinding extends ViewDataBinding {
    @Bindable
    protected RegisterShortageDrugResultItem mData;

    protected SelvodorMedicineShortageRegisterSuccessListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable RegisterShortageDrugResultItem data);
}
