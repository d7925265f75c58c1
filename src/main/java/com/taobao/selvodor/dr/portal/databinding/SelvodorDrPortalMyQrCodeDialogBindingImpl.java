/*
 * Concrete binding for that dialog that only locates views and carries no variables, so its single
 * dirty bit just records that the pass after construction is pending. mapBindings fills three
 * slots: the tagged root at 0, and the view pager and close button at 1 and 2 through their ids.
 * The private constructor hands these to the superclass in the superclass's own parameter order.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelvodorDrPortalMyQrCodeDialogBindingImpl extends SelvodorDrPortalMyQrCodeDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.viewpager, 1);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.close, 2);
    }

    // StateFields
    private long mDirtyFlags = -1L;
    public SelvodorDrPortalMyQrCodeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelvodorDrPortalMyQrCodeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: slot 2 goes to close, slot 0 to rootLayout and
        // slot 1 to viewpager.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.rootLayout.setTag(null);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so this only clears the flag that invalidateAll set, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
