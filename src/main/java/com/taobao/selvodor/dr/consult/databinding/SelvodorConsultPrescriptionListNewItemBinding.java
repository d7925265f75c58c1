/*
 * Declares the prescription row binding. Final fields hold the swipe layout and the label item
 * handed in by the subclass constructor, and mData holds the bound item until setData replaces it.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.view.PrescriptionLabelLayout;

/**
 * Prescription row in a swipe layout with a delete button. The provider fills the label item
 * itself (setDate); data is kept as the row's item.
 */
public abstract class SelvodorConsultPrescriptionListNewItemBinding extends ViewDataBinding {
    @NonNull
    public final SwipeMenuLayout selvodorDrConsultPrescriptionLabelSwipe;
    @NonNull
    public final PrescriptionLabelLayout selvodorDrConsultPrescriptionLabelItem;
    /**
     * Protected and set only through setData; no getter is declared here.
     */
    @Bindable
    protected ConsultPrescriptionResultItem mData;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; the Impl passes 0.
     */
    protected SelvodorConsultPrescriptionListNewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwipeMenuLayout selvodorDrConsultPrescriptionLabelSwipe
            , PrescriptionLabelLayout selvodorDrConsultPrescriptionLabelItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selvodorDrConsultPrescriptionLabelSwipe = selvodorDrConsultPrescriptionLabelSwipe;
        this.selvodorDrConsultPrescriptionLabelItem = selvodorDrConsultPrescriptionLabelItem;
    }

    /**
     * The Impl stores the item, sets its dirty bit and schedules a rebind.
     */
    public abstract void setData(@Nullable ConsultPrescriptionResultItem data);
}
