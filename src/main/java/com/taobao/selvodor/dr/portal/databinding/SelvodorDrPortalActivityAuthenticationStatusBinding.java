/*
 * Holds typed references to an icon image, title and content texts, and a submit Button, which the
 * constructor stores once. No bindable variable is declared, so callers fill these views directly.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SelvodorDrPortalActivityAuthenticationStatusBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleText;

    protected SelvodorDrPortalActivityAuthenticationStatusBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView contentText, ImageView iconImage, Button submitButton,
        TextView titleText) {
        // Each parameter goes to the final field of the same name. This parameter order differs
        // from the slot order the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.iconImage = iconImage;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }


}
