/*
 * Concrete data binding for the developer settings layout. A static table maps thirteen view ids
 * to slots 1–13 of a 14-slot array that mapBindings fills from the root view; slot 0 holds the
 * root ConstraintLayout. The private constructor casts each slot into the matching superclass
 * field. Since the layout binds no variables, the dirty flag only records whether the initial
 * rebind has run: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.briretec.debug_tools.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.debug_tools.AppResources;

public class AhDebugToolsActivityDevSimpleSettingsBindingImpl extends AhDebugToolsActivityDevSimpleSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must agree with the bindings[] indexes cast in the private
        // constructor. For example, tv_kill is slot 3 and becomes killButton.
        sViewsWithIds.put(AppResources.Id.vgp_title,1);
        sViewsWithIds.put(AppResources.Id.tv_title,2);
        sViewsWithIds.put(AppResources.Id.tv_kill,3);
        sViewsWithIds.put(AppResources.Id.switch_debug_secure_no,4);
        sViewsWithIds.put(AppResources.Id.tv_biz_evn,5);
        sViewsWithIds.put(AppResources.Id.spinner_biz_evn,6);
        sViewsWithIds.put(AppResources.Id.tv_account_evn,7);
        sViewsWithIds.put(AppResources.Id.spinner_account_evn,8);
        sViewsWithIds.put(AppResources.Id.switch_upaas_test_env,9);
        sViewsWithIds.put(AppResources.Id.switch_cms_test_env,10);
        sViewsWithIds.put(AppResources.Id.tv_show_cms_list,11);
        sViewsWithIds.put(AppResources.Id.tv_force_update_cms,12);
        sViewsWithIds.put(AppResources.Id.vgp_other_env,13);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public AhDebugToolsActivityDevSimpleSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root plus the thirteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds
        ));
    }

    private AhDebugToolsActivityDevSimpleSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Slot 0 is the root view. Its tag is cleared, setRootTag attaches this binding to root,
        // and invalidateAll then schedules the first pass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists because nothing is bound. The lock guards the same
                // field that hasPendingBindings reads and executeBindings clears.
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
        // No variables are declared, so any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
