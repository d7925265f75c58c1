/*
 * Declares the abstract binding for one income list row. It exposes the icon and label views and
 * holds three bindable variables: the row item, the adapter that receives clicks and the row
 * position. Concrete subclasses implement the setters that store each value and schedule a rebind.
 */
package com.taobao.alijk.dr.consult.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.adapter.consult.IncomeItemAdapter;
import com.taobao.selvodor.business.out.ConsultIncomeItem;

public abstract class SelvodorConsultIncomeListItemBinding extends ViewDataBinding {

    // Bindable 的变量
    @Bindable
    protected ConsultIncomeItem item;
    @Bindable
    protected IncomeItemAdapter clickListener;
    /**
     * The position is boxed so it may be null. The subclass unboxes null to 0 before using it.
     */
    @Bindable
    protected Integer position;


    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    protected SelvodorConsultIncomeListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setClickListener(@Nullable IncomeItemAdapter clickListener);

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setItem(@Nullable ConsultIncomeItem item);

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setPosition(@Nullable Integer position);

}
