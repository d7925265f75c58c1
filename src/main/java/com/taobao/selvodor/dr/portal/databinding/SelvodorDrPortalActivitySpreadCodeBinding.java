/*
 * Holds typed references to two EditText inputs, their hint texts and two text buttons, plus two
 * nullable bindable strings, spreadCode and spreadLink. The views are stored once in the
 * constructor. The strings are read through the getters here, while writing them is left to
 * abstract setters that a subclass implements.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SelvodorDrPortalActivitySpreadCodeBinding extends ViewDataBinding {
    @NonNull
    public final EditText codeInput;

    @NonNull
    public final TextView codeHint;

    @NonNull
    public final TextView copyButton;

    @NonNull
    public final EditText linkInput;

    @NonNull
    public final TextView linkHint;

    @NonNull
    public final TextView shareButton;

    /**
     * Null until set; the getter returns the stored reference as is.
     */
    @Bindable
    protected String spreadCode;

    @Bindable
    protected String spreadLink;

    protected SelvodorDrPortalActivitySpreadCodeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EditText codeInput, TextView codeHint, TextView copyButton,
        EditText linkInput, TextView linkHint, TextView shareButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = codeInput;
        this.codeHint = codeHint;
        this.copyButton = copyButton;
        this.linkInput = linkInput;
        this.linkHint = linkHint;
        this.shareButton = shareButton;
    }

    /**
     * A null argument is allowed, as the annotation declares.
     */
    public abstract void setSpreadCode(@Nullable String spreadCode);

    @Nullable
    public String getSpreadCode() {
        return spreadCode;
    }

    public abstract void setSpreadLink(@Nullable String spreadLink);

    @Nullable
    public String getSpreadLink() {
        return spreadLink;
    }

}
