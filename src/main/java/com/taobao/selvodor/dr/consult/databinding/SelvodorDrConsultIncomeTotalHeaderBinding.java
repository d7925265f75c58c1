/*
 * Abstract binding base for an income total header. It holds the action TextView and the bindable
 * values that a subclass reads, and it declares the setters that store them.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.ConsultIncomeAmountOutData;
import com.taobao.selvodor.fragment.ConsultIncomeFragment;

public abstract class SelvodorDrConsultIncomeTotalHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionView;
    /**
     * Each of these values is assigned by its setter in the subclass; note that setTitle writes
     * mTitleText.
     */
    @Bindable
    protected ConsultIncomeAmountOutData mAmountData;
    @Bindable
    protected String mTitleText;
    @Bindable
    protected String mHeaderText;
    @Bindable
    protected String mActionText;
    @Bindable
    protected ConsultIncomeFragment mFragment;
    @Bindable
    protected Boolean mVisible;

    /**
     * Records only the action view. The subclass looks up and keeps the other header views itself.
     */
    protected SelvodorDrConsultIncomeTotalHeaderBinding(Object _bindingComponent,
            View _root, int _localFieldCount, TextView actionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
    }

    public abstract void setAmountData(@Nullable ConsultIncomeAmountOutData AmountData);

    public abstract void setFragment(@Nullable ConsultIncomeFragment fragment);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setTitle(@Nullable String title);

    public abstract void setActionText(@Nullable String actionText);
}
