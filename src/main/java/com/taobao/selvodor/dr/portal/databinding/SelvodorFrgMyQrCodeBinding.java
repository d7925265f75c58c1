/*
 * Abstract base for a QR-code screen layout, holding seventeen view references and one bindable
 * data object whose setter a subclass implements. The subclass passes views from its mapped
 * bindings array into the constructor, whose parameter order differs from the field declaration
 * order. Data flows one way here: the object is read when bindings run, and no listener writes
 * views back into it.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.MyQrCodeOutData;

public abstract class SelvodorFrgMyQrCodeBinding extends ViewDataBinding {
    @NonNull
    public final JKUrlImageView doctorAvatar;
    @NonNull
    public final TextView doctorTitle;
    @NonNull
    public final TextView authRefusedHint;
    @NonNull
    public final TextView reviewHint;
    @NonNull
    public final JKUrlImageView myQrCodeImage;
    @NonNull
    public final TextView introText;
    @NonNull
    public final RelativeLayout coverageLayout;
    @NonNull
    public final LinearLayout shareButtonLayout;
    @NonNull
    public final ImageView coverageBackground;
    @NonNull
    public final TextView switchText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView skipToAuthButton;
    @NonNull
    public final LinearLayout switchPlaceholderLayout;
    @NonNull
    public final LinearLayout switchButtonLayout;
    @NonNull
    public final ImageView scanTerminalIcon;
    @NonNull
    public final View switchPlaceholderView;
    @NonNull
    public final View switchPlaceholderView2;
    /**
     * Marked bindable so notifyPropertyChanged with its BR id can announce changes. The subclass
     * reads it in executeBindings for the avatar URL and the name text.
     */
    @Bindable
    protected MyQrCodeOutData mMyQrCodeData;
    /**
     * Parameters come in a different order from the field declarations, and each is stored in its
     * matching field. Callers must therefore pass views by position as listed here, not as the
     * fields are declared.
     */
    protected SelvodorFrgMyQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , JKUrlImageView doctorAvatar
        , TextView authRefusedHint
        , TextView reviewHint
        , JKUrlImageView myQrCodeImage
        , TextView introText
        , LinearLayout contentLayout
        , LinearLayout switchPlaceholderLayout
        , LinearLayout switchButtonLayout
        , View switchPlaceholderView
        , View switchPlaceholderView2
        , TextView switchText
        , RelativeLayout coverageLayout
        , ImageView coverageBackground
        , LinearLayout shareButtonLayout
        , ImageView scanTerminalIcon
        , TextView skipToAuthButton
        , TextView doctorTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doctorAvatar = doctorAvatar;
        this.authRefusedHint = authRefusedHint;
        this.reviewHint = reviewHint;
        this.myQrCodeImage = myQrCodeImage;
        this.introText = introText;
        this.coverageLayout = coverageLayout;
        this.shareButtonLayout = shareButtonLayout;
        this.coverageBackground = coverageBackground;
        this.switchText = switchText;
        this.contentLayout = contentLayout;
        this.skipToAuthButton = skipToAuthButton;
        this.switchPlaceholderLayout = switchPlaceholderLayout;
        this.switchButtonLayout = switchButtonLayout;
        this.scanTerminalIcon = scanTerminalIcon;
        this.switchPlaceholderView = switchPlaceholderView;
        this.switchPlaceholderView2 = switchPlaceholderView2;
        this.doctorTitle = doctorTitle;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind; null is accepted.
     */
    public abstract void setMyQrCodeData(@Nullable MyQrCodeOutData MyQrCodeData);
}
