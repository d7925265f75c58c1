/*
 * Holds typed references to an ID card upload view, a bottom bar and a submit text button, which
 * the constructor stores once from views its subclass has located. No bindable variable is
 * declared, so these views are driven directly through the final fields.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.view.DoctorIdCardUploadLayout;

public abstract class SelvodorActRealNameInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomButtonLayout;

    @NonNull
    public final DoctorIdCardUploadLayout idCardLayout;

    @NonNull
    public final TextView submitButton;

    protected SelvodorActRealNameInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout bottomButtonLayout, DoctorIdCardUploadLayout idCardLayout,
        TextView submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtonLayout = bottomButtonLayout;
        this.idCardLayout = idCardLayout;
        this.submitButton = submitButton;
    }


}
