/*
 * Binds a layout made of a root LinearLayout and one TMPullToRefreshListView with id list_view,
 * and the layout carries no variables or expressions. The public constructor has mapBindings fill
 * a two-slot array from the inflated tree. The private constructor then hands the list to the
 * base, tags the root and calls invalidateAll. mDirtyFlags, guarded by synchronized(this), is the
 * only state, and invalidateAll, hasPendingBindings and executeBindings all read or write it.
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
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;

/**
 * The list view id is mapped to slot 1 and handed to the base as listView. Slot 0 is the root
 * LinearLayout. There is nothing to bind.
 */
public class SelvodorFrgDiagnosisSearchBindingImpl extends SelvodorFrgDiagnosisSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 1 must match the bindings[1] cast in the private constructor and must stay below
        // the array size 2 passed to mapBindings.
        sViewsWithIds.put(R.id.list_view, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SelvodorFrgDiagnosisSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SelvodorFrgDiagnosisSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TMPullToRefreshListView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that the layout put on its root for mapBindings, now that slot 0 has been
        // read.
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root, which is how
        // DataBindingUtil.getBinding(root) later finds it.
        setRootTag(root);
        // Sets the dirty bit, so hasPendingBindings reports true until the first pass runs.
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
        // There is nothing to bind. A pass only clears the flags, so hasPendingBindings turns
        // false.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
