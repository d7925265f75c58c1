/*
 * Binds one prescription list row: the root LinearLayout and the ThreeLinesLabelLayout found by
 * id, plus an item variable. setItem, directly or through setVariable, stores the item, sets its
 * dirty bit and schedules a pass. executeBindings then takes and clears the flags and touches no
 * view.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briretec.manager.R;
import com.taobao.alijk.dr.consult.databinding.SelvodorConsultPrescriptionListItemBinding;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.selvodor.view.ThreeLinesLabelLayout;

/**
 * Slot 1 is the label layout. item binds no view; the provider fills the label.
 */
public class SelvodorConsultPrescriptionListItemBindingImpl extends SelvodorConsultPrescriptionListItemBinding {

    /**
     * Null, as the row includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array: slot 0 is the root and slot 1 this label layout.
        sViewsWithIds.put(R.id.label_layout, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SelvodorConsultPrescriptionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size, one entry for each of slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SelvodorConsultPrescriptionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // just returns false.
        super(bindingComponent, root, 0
            , (ThreeLinesLabelLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding there, so the binding can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so that the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 sits above the item's bit 0x1 and stands for a full rebind; assigning it
                // replaces the all-ones starting value.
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
        // Only the item id is accepted; any other id changes nothing and returns false.
        if (BindingVariables.item == variableId) {
            // A value of another type throws ClassCastException; null is accepted and clears the
            // item.
            setItem((ConsultPrescriptionResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ConsultPrescriptionResultItem item) {
        this.item = item;
        synchronized(this) {
            // Set under the same lock that executeBindings uses, so a change made during a pass
            // stays pending for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the item property, then requestRebind schedules a pass.
        notifyPropertyChanged(BindingVariables.item);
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
            // Read and zeroed in one locked step, so hasPendingBindings returns false until a
            // setter or invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item binds no view; the provider fills the label layout.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
