/*
 * Locates the layout's root and three child views by slot, hands the children to the abstract
 * binding, and keeps a single dirty bit. invalidateAll sets bit 0x1 and requests a rebind, and
 * hasPendingBindings reports that bit. executeBindings clears the bit without touching any view,
 * since no value is bound.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.dr.portal.R;

public class SelvodorActRealNameInfoBindingImpl extends SelvodorActRealNameInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;
    static {
        sIncludes = null;
        sViewIdMap = new SparseIntArray();
        // Slots 1 to 3 come from these ids; slot 0 is the root layout.
        sViewIdMap.put(R.id.id_card_layout, 1);
        sViewIdMap.put(R.id.bottom_button_layout, 2);
        sViewIdMap.put(R.id.submit_btn, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public SelvodorActRealNameInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdMap));
    }
    private SelvodorActRealNameInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the abstract constructor's parameters, so bindings[2], the bottom bar, is
        // passed before bindings[1], the upload view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.taobao.alijk.view.DoctorIdCardUploadLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then marks the first
        // rebind as pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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

            return true;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll and hasPendingBindings, so all three see a
        // consistent value of mDirtyFlags.
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
