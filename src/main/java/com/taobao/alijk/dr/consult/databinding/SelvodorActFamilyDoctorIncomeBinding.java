/*
 * Declares the abstract binding for a layout with an error container, a pull-to-refresh list and a
 * summary text view, all stored as final fields at construction, plus two bindable variables: a
 * message string and the activity. Concrete subclasses implement the setters, which must store the
 * variable and schedule a rebind.
 */
package com.taobao.alijk.dr.consult.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.activity.FamilyDoctorIncomeActivity;

public abstract class SelvodorActFamilyDoctorIncomeBinding extends ViewDataBinding {

    // Bindable 变量
    @Bindable
    protected String message;
    @Bindable
    protected FamilyDoctorIncomeActivity activity;


    @NonNull
    public final RelativeLayout errorContainer;

    @NonNull
    public final TMPullToRefreshListView list;

    @NonNull
    public final TextView summaryText;

    /**
     * Receives views that the subclass has already located and only stores them, so these fields
     * never change afterward.
     */
    protected SelvodorActFamilyDoctorIncomeBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout errorContainer, TMPullToRefreshListView list, TextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        this.errorContainer = errorContainer;
        this.list = list;
        this.summaryText = summaryText;
    }

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setActivity(@Nullable FamilyDoctorIncomeActivity activity);

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setMessage(@Nullable String message);
}
