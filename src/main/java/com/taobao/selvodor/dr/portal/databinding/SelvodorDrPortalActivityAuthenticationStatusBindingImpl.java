/*
 * Maps four layout ids to slots and builds the abstract binding from the located views. It then
 * runs a one-bit dirty cycle with nothing to bind: invalidateAll sets bit 0x1 and requests a
 * rebind, hasPendingBindings reports the bit, and executeBindings clears it.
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

public class SelvodorDrPortalActivityAuthenticationStatusBindingImpl extends SelvodorDrPortalActivityAuthenticationStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;
    static {
        sIncludes = null;
        sViewIdMap = new SparseIntArray();
        // Slot numbers are icon 1, title 2, content 3 and submit 4; slot 0 is the root.
        sViewIdMap.put(R.id.icon, 1);
        sViewIdMap.put(R.id.title, 2);
        sViewIdMap.put(R.id.content, 3);
        sViewIdMap.put(R.id.submit, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public SelvodorDrPortalActivityAuthenticationStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIdMap));
    }
    private SelvodorDrPortalActivityAuthenticationStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // contentText comes first in the abstract constructor, so bindings[3] is passed before
        // bindings[1]. A cast that does not match the view in its slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending right after construction.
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
        // The rebind has no view work, so it only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
