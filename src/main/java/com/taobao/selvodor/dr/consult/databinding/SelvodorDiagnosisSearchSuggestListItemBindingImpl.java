/*
 * Binds one suggested-keyword row, where the data variable drives the text in slot 1. setData
 * stores the item, sets bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the object lock and rewrites the text when
 * either bit is set, using mask 0x3.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taobao.selvodor.business.out.DiagnosisSuggestItem;
import com.taobao.selvodor.dr.consult.BindingVariables;

/**
 * Slot 1 shows data.diagnoseName.
 */
public class SelvodorDiagnosisSearchSuggestListItemBindingImpl extends SelvodorDiagnosisSearchSuggestListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. The two slots hold only the root and the text view that has
        // an expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public SelvodorDiagnosisSearchSuggestListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SelvodorDiagnosisSearchSuggestListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes the text, which is null if no item has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the data id is accepted. Any other id returns false and stores nothing.
        if (BindingVariables.data == variableId) {
            setData((DiagnosisSuggestItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable DiagnosisSuggestItem data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.data);
        // Observers of the data property are told first; the view itself is updated only when the
        // scheduled executeBindings runs.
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
            // Copying and zeroing under the lock keeps the bits that a concurrent setData sets, so
            // they drive the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.selvodor.business.out.DiagnosisSuggestItem data = mData;
        java.lang.String dataDiagnoseName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, dataDiagnoseName stays null and the text view is given null.
                if (data != null) {
                    // read data.diagnoseName
                    dataDiagnoseName = data.diagnoseName;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataDiagnoseName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
