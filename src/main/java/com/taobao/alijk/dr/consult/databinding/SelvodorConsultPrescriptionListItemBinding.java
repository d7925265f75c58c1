/*
 * Declares the abstract binding for a prescription list row: a single bindable result item and a
 * three-line label layout view stored at construction. The concrete subclass implements the setter
 * that stores the item and schedules a rebind.
 */
package com.taobao.alijk.dr.consult.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.view.ThreeLinesLabelLayout;

public abstract class SelvodorConsultPrescriptionListItemBinding extends ViewDataBinding {

    // Bindable 变量
    @Bindable
    protected ConsultPrescriptionResultItem item;

    @NonNull
    public final ThreeLinesLabelLayout labelLayout;

    /**
     * Only stores the view that the subclass has already found.
     */
    protected SelvodorConsultPrescriptionListItemBinding(Object bindingComponent, View root,
                                                      int localFieldCount,
                                                      ThreeLinesLabelLayout labelLayout) {
        super(bindingComponent, root, localFieldCount);
        this.labelLayout = labelLayout;
    }

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setItem(@Nullable ConsultPrescriptionResultItem item);
}
