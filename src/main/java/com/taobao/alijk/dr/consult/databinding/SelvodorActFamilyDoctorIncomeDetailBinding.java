/*
 * Declares the abstract binding for a layout with an error container and a pull-to-refresh list,
 * plus three bindable variables: title and subtitle strings and the activity. The title and
 * subtitle views are not exposed here. Concrete subclasses own those views and implement the
 * setters that store each variable and schedule a rebind.
 */
package com.taobao.alijk.dr.consult.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.activity.FamilyDoctorIncomeDetailActivity;

public abstract class SelvodorActFamilyDoctorIncomeDetailBinding extends ViewDataBinding {

    // Bindable 变量
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;
    @Bindable
    protected FamilyDoctorIncomeDetailActivity activity;


    @NonNull
    public final RelativeLayout errorContainer;

    @NonNull
    public final TMPullToRefreshListView list;

    /**
     * Only stores the views that the subclass has already located.
     */
    protected SelvodorActFamilyDoctorIncomeDetailBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout errorContainer, TMPullToRefreshListView list) {
        super(bindingComponent, root, localFieldCount);
        this.errorContainer = errorContainer;
        this.list = list;
    }

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setActivity(@Nullable FamilyDoctorIncomeDetailActivity activity);

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setTitle(@Nullable String active);

    // 向外暴露出 setter，以支持相应值的赋值工作
    public abstract void setSubtitle(@Nullable String summary);
}
