package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.DiagnosisItem;

/**
 * One diagnosis row: name, service price (shown only when isShowPrice) and the add/selected
 * button. selectedLayout and selectedImage are left to the list provider.
 */
public abstract class SelvodorDiagnosisSearchListItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout selectedLayout;
    @NonNull
    public final ImageView selectedImage;
    @Bindable
    protected DiagnosisItem mData;
    @Bindable
    protected boolean mIsShowPrice;

    protected SelvodorDiagnosisSearchListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout selectedLayout
            , ImageView selectedImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedLayout = selectedLayout;
        this.selectedImage = selectedImage;
    }

    public abstract void setData(@Nullable DiagnosisItem data);

    /**
     * True when the item has both a service price and a service period.
     */
    public abstract void setIsShowPrice(@Nullable boolean isShowPrice);
}
