/*
 * Finds the add-diagnosis page views by id and hands them to the base class in the order its
 * constructor takes them. With no variables and no expressions, the dirty-flag cycle only records
 * whether a first pass has run: invalidateAll sets bit 0x1 and executeBindings clears it.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briretec.manager.R;
import com.taobao.alijk.view.DiagnosisBar;
import com.taobao.alijk.view.NoScrollViewPager;

/**
 * Maps the eight views by id, slots 1 to 8 in field order. There is nothing to bind.
 */
public class SelvodorDrConsultAddDiagnosisMainLayoutBindingImpl extends SelvodorDrConsultAddDiagnosisMainLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number must match the index cast in the constructor below. For example,
        // R.id.view_pager is slot 7 and is cast to NoScrollViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.search_edit, 3);
        sViewsWithIds.put(R.id.search_x_icon, 4);
        sViewsWithIds.put(R.id.search_btn, 5);
        sViewsWithIds.put(R.id.main_animator_layout, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        sViewsWithIds.put(R.id.diagnosis_bar, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SelvodorDrConsultAddDiagnosisMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight id-mapped views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SelvodorDrConsultAddDiagnosisMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[6]
            , (NoScrollViewPager) bindings[7]
            , (DiagnosisBar) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the marker tag that mapBindings used on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit, so hasPendingBindings reports true until the first pass runs.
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
        // Nothing is observed, so no field change can call for a rebind.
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
