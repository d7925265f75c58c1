/*
 * Binds one diagnosis search row: the name and price text views follow the data variable, and the
 * price view's visibility follows isShowPrice. Each setter stores its value, sets its own dirty
 * bit and asks for a rebind. executeBindings later takes and clears the bits under the object lock
 * and updates only the views those bits select, with bit 0x4 standing for everything. The selected
 * layout and image are found by id and handed to the base constructor, and no expression here
 * touches them.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.briretec.manager.R;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.BindingVariables;

/**
 * Slot 1 shows data.diagnoseName, slot 2 data.servicePrice and is hidden unless isShowPrice.
 * Slots 3 and 4 are the selected button and its icon.
 */
public class SelvodorDiagnosisSearchListItemBindingImpl extends SelvodorDiagnosisSearchListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number given to each id is its slot in the array mapBindings returns, and the
        // constructor casts those same slots, 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_layout, 3);
        sViewsWithIds.put(R.id.selected_image, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public SelvodorDiagnosisSearchListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 and 2 are the two text views that have expressions, and 3
        // and 4 are the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelvodorDiagnosisSearchListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the marker tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones start value with the full-pass bit, so the first pass sets both
        // texts and the price visibility even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because both masks in executeBindings,
                // 0x5 and 0x6, include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.data == variableId) {
            setData((DiagnosisItem) variable);
        }
        else if (BindingVariables.isShowPrice == variableId) {
            setIsShowPrice((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable DiagnosisItem data) {
        this.mData = data;
        synchronized(this) {
            // Bit 0x1 selects only the two setText calls; the price visibility is left alone
            // unless 0x2 or 0x4 is also set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.data);
        super.requestRebind();
    }
    @Override
    public void setIsShowPrice(@Nullable boolean isShowPrice) {
        this.mIsShowPrice = isShowPrice;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.isShowPrice);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.selvodor.business.out.DiagnosisItem data = mData;
        boolean isShowPrice = mIsShowPrice;
        java.lang.String dataDiagnoseName = null;
        java.lang.String dataServicePrice = null;
        int isShowPriceViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null item both strings stay null, and the name and price views are given
                // null text.
                if (data != null) {
                    // read data.diagnoseName
                    dataDiagnoseName = data.diagnoseName;
                    // read data.servicePrice
                    dataServicePrice = data.servicePrice;
                }
        }
        // Example: setIsShowPrice(false) alone leaves flags at 0x2. Since 0x2 & 0x6 is nonzero,
        // the price view becomes GONE, and since 0x2 & 0x5 is 0, neither text is reset.
        if ((dirtyFlags & 0x6L) != 0) {
                // read isShowPrice ? View.VISIBLE : View.GONE
                isShowPriceViewVISIBLEViewGONE = ((isShowPrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataDiagnoseName);
            TextViewBindingAdapter.setText(this.mboundView2, dataServicePrice);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setVisibility(isShowPriceViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
