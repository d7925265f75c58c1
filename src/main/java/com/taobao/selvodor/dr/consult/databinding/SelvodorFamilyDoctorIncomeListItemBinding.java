/*
 * Abstract binding base for an income list row with an icon and a label. It keeps the row's item,
 * its position and a list handler as bindable values, which a subclass stores through the three
 * setters.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.adapter.consult.FamilyDoctorIncomeItemProvider;
import com.taobao.selvodor.business.out.FamilyDoctorIncomeItem;

public abstract class SelvodorFamilyDoctorIncomeListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;
    @Bindable
    protected FamilyDoctorIncomeItemProvider mListHandler;
    @Bindable
    protected FamilyDoctorIncomeItem mItem;
    @Bindable
    protected Integer mPosition;

    /**
     * Stores the two views the subclass found. The bindable values stay null until their setters
     * run.
     */
    protected SelvodorFamilyDoctorIncomeListItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView iconImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setListHandler(@Nullable FamilyDoctorIncomeItemProvider ListHandler);

    public abstract void setItem(@Nullable FamilyDoctorIncomeItem Item);

    public abstract void setPosition(@Nullable Integer Position);
}
