/*
 * Abstract base for a list-row binding that holds eleven views and one bindable
 * ConsultPhoneListItem. A subclass finds the views, passes them to this constructor and implements
 * setItem.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public abstract class SelvodorDrConsultPhoneListItemBinding extends ViewDataBinding {
    /**
     * These views are public so callers can reach them directly. Of them, the subclass's binding
     * pass writes only photoImage and nameText.
     */
    @NonNull
    public final TextView callText;
    @NonNull
    public final TextView imageCountText;
    @NonNull
    public final JKUrlImageView describeImage;
    @NonNull
    public final RelativeLayout describeLayout;
    @NonNull
    public final JKUrlImageView photoImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView reportImage;
    @NonNull
    public final IconFont statusIcon;
    @NonNull
    public final RelativeLayout statusLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout watermarkLayout;
    /**
     * The item last passed to setItem; the subclass reads it on each binding pass.
     */
    @Bindable
    protected ConsultPhoneListItem mItem;

    /**
     * Each parameter is assigned to the field of the same name, so the subclass must pass the
     * views in exactly this order.
     */
    protected SelvodorDrConsultPhoneListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView callText, TextView imageCountText, JKUrlImageView describeImage, RelativeLayout describeLayout, JKUrlImageView photoImage, TextView nameText, ImageView reportImage, IconFont statusIcon, RelativeLayout statusLayout, TextView statusText, LinearLayout watermarkLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callText = callText;
        this.imageCountText = imageCountText;
        this.describeImage = describeImage;
        this.describeLayout = describeLayout;
        this.photoImage = photoImage;
        this.nameText = nameText;
        this.reportImage = reportImage;
        this.statusIcon = statusIcon;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.watermarkLayout = watermarkLayout;
    }

    public abstract void setItem(@Nullable ConsultPhoneListItem Item);
}
