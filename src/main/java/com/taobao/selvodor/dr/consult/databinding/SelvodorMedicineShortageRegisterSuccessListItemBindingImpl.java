/*
 * Implements the shortage item binding over a single root LinearLayout, with mDirtyFlags holding
 * two bits: 0x1 marks that data changed and 0x2 marks a full invalidate. setData, also reached
 * through setVariable with BindingVariables.data, stores the item, sets 0x1, notifies listeners of
 * data and requests a rebind. executeBindings later clears every bit at once under the same lock.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.RegisterShortageDrugOutData.RegisterShortageDrugResultItem;
import com.taobao.selvodor.dr.consult.BindingVariables;

/**
 * data binds no view.
 */
public class SelvodorMedicineShortageRegisterSuccessListItemBindingImpl extends SelvodorMedicineShortageRegisterSuccessListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null, so no id-only views are mapped and the array from mapBindings holds just the root
        // in slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SelvodorMedicineShortageRegisterSuccessListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SelvodorMedicineShortageRegisterSuccessListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after the constructor the flags are 0x2, setData ORs in 0x1 to give
                // 0x3, and executeBindings resets both bits to 0.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so a caller setting an unknown variable learns that it was
        // not taken.
        if (BindingVariables.data == variableId) {
            setData((RegisterShortageDrugResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable RegisterShortageDrugResultItem data) {
        this.mData = data;
        // The OR runs under the lock, so a 0x2 set by invalidateAll on another thread is kept
        // rather than overwritten.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells callbacks added through addOnPropertyChangedCallback that
        // data changed; the rebind request follows separately.
        notifyPropertyChanged(BindingVariables.data);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // data binds no view.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
