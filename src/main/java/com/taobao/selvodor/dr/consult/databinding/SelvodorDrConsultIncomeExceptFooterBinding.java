package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.fragment.ConsultIncomeFragment;

/**
 * Income list footer for the empty, network-error and error states. Its bindable values are the
 * fragment that reloads on a click and the footer text that picks the state shown.
 */
public abstract class SelvodorDrConsultIncomeExceptFooterBinding extends ViewDataBinding {
    @Bindable
    protected ConsultIncomeFragment mIncomeFragment;
    @Bindable
    protected String mFooterText;

    protected SelvodorDrConsultIncomeExceptFooterBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setIncomeFragment(@Nullable ConsultIncomeFragment IncomeFragment);

    /**
     * "empty", "netError" or "error" shows that state; any other value hides all three.
     */
    public abstract void setFooterText(@Nullable String footerText);
}
