/*
 * Finds the root layout, the tab strip and the view pager by slot and passes the two children to
 * the abstract binding. Nothing is bound by expression, so a rebind only clears bit 0x1.
 * invalidateAll sets that bit at the end of construction, and hasPendingBindings checks it.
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

public class SelvodorActMyQrCodeBindingImpl extends SelvodorActMyQrCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;
    static {
        sIncludes = null;
        // R.id.sliding_tab goes to slot 1 and R.id.view_pager to slot 2; slot 0 is the root.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.sliding_tab, 1);
        sViewIdMap.put(R.id.view_pager, 2);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public SelvodorActMyQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIdMap));
    }
    private SelvodorActMyQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taobao.alijk.view.SlidingTabLayout) bindings[1]
            , (com.taobao.alijk.view.NoScrollViewPager) bindings[2]
            );
        // Slot 0 must hold a RelativeLayout, otherwise this cast throws ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with bit 0x1, so one rebind is pending right after
        // construction.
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
        // Clearing is the whole rebind, as no view value depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
