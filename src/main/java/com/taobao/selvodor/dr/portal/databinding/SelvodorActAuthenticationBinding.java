/*
 * Declares typed references to one layout's views: two verified texts, one unverified text, a
 * header image, three upload views and a bottom button bar. A subclass locates these views and
 * passes them to the constructor, which stores each one in a final field. The subclass also
 * implements setAuthenticated to update the bindable authenticated flag.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.view.DoctorIdCardUploadLayout;
import com.taobao.alijk.view.DoctorProfCertUploadLayout;
import com.taobao.alijk.view.JKUploadPictureFullView;

public abstract class SelvodorActAuthenticationBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomButtonLayout;

    @NonNull
    public final ImageView headerBg;

    @NonNull
    public final DoctorIdCardUploadLayout idCardLayout;

    @NonNull
    public final TextView verifiedHint;

    @NonNull
    public final TextView verifiedTip;

    @NonNull
    public final DoctorProfCertUploadLayout profCertLayout;

    @NonNull
    public final TextView unverifiedHint;

    @NonNull
    public final JKUploadPictureFullView workCardImage;

    /**
     * Read by the subclass when it rebinds and written only through setAuthenticated. It is false
     * until that setter is first called.
     */
    @Bindable
    protected boolean authenticated;

    protected SelvodorActAuthenticationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout bottomButtonLayout, ImageView headerBg,
        DoctorIdCardUploadLayout idCardLayout, TextView verifiedHint, TextView verifiedTip,
        DoctorProfCertUploadLayout profCertLayout, TextView unverifiedHint,
        JKUploadPictureFullView workCardImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtonLayout = bottomButtonLayout;
        this.headerBg = headerBg;
        this.idCardLayout = idCardLayout;
        this.verifiedHint = verifiedHint;
        this.verifiedTip = verifiedTip;
        this.profCertLayout = profCertLayout;
        this.unverifiedHint = unverifiedHint;
        this.workCardImage = workCardImage;
    }

    /**
     * Implementations must store the value and request a rebind. The view fields above are
     * assigned once in the constructor and never change.
     */
    public abstract void setAuthenticated(boolean authenticated);

}
