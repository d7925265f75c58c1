/*
 * Binds one prescription row inside a swipe layout: the root LinearLayout, the SwipeMenuLayout,
 * and the PrescriptionLabelLayout nested in it, plus a data variable. setData, directly or through
 * setVariable, stores the item in mData, sets its dirty bit and schedules a pass. executeBindings
 * then only takes and clears the flags.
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
import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.selvodor.view.PrescriptionLabelLayout;

/**
 * Slot 1 is the swipe layout, slot 2 the label item inside it. data binds no view.
 */
public class SelvodorConsultPrescriptionListNewItemBindingImpl extends SelvodorConsultPrescriptionListNewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array: slot 0 is the root, slot 1 the swipe layout, and
        // slot 2 the label item nested in it.
        sViewsWithIds.put(R.id.selvodor_dr_consult_prescription_label_swipe, 1);
        sViewsWithIds.put(R.id.selvodor_dr_consult_prescription_label_item, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SelvodorConsultPrescriptionListNewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size, one entry for each of slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelvodorConsultPrescriptionListNewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts require the views under these ids to be a SwipeMenuLayout and a
        // PrescriptionLabelLayout; any other view type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (SwipeMenuLayout) bindings[1]
            , (PrescriptionLabelLayout) bindings[2]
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
                // Bit 0x2 sits above data's bit 0x1 and stands for a full rebind; assigning it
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
        // Only BindingVariables.data, which equals BR.data, is accepted; any other id returns
        // false and changes nothing.
        if (BindingVariables.data == variableId) {
            // Null clears the item; a value of another type throws ClassCastException.
            setData((ConsultPrescriptionResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ConsultPrescriptionResultItem data) {
        this.mData = data;
        synchronized(this) {
            // Set under the same lock that executeBindings uses, so a change made during a pass
            // stays pending for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the data property, then requestRebind schedules a pass.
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
            // Read and zeroed in one locked step, so hasPendingBindings returns false until the
            // next setData or invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // data binds no view; the provider fills the label item from the same item.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
