/*
 * Locates the layout's root and ten child views by slot and hands the children to the abstract
 * binding's constructor. No expression is bound to any view, so the dirty-flag cycle is minimal.
 * invalidateAll sets bit 0x1 and asks for a rebind, hasPendingBindings reports whether that bit is
 * still set, and executeBindings just clears it.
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

public class SelvodorActInitPersenalInfoBindingImpl extends SelvodorActInitPersenalInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;
    static {
        sIncludes = null;
        // Each layout id maps to its slot in the bindings array. Slot 0 is the root layout, which
        // has no entry here.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.header_bg, 1);
        sViewIdMap.put(R.id.head, 2);
        sViewIdMap.put(R.id.disease_layout, 3);
        sViewIdMap.put(R.id.disease_title, 4);
        sViewIdMap.put(R.id.disease_text, 5);
        sViewIdMap.put(R.id.description_title, 6);
        sViewIdMap.put(R.id.description_text, 7);
        sViewIdMap.put(R.id.bottom_button_layout, 8);
        sViewIdMap.put(R.id.ignore_btn, 9);
        sViewIdMap.put(R.id.jump_to_profile_btn, 10);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public SelvodorActInitPersenalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus indices 1 through 10 from sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewIdMap));
    }
    private SelvodorActInitPersenalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's parameter order, not slot order, so each
        // cast must match the view type held in that slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.taobao.alijk.view.JKUploadAvatarView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is pending. This overwrites the all-ones
        // initial value of mDirtyFlags.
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
        // Clearing the flags is the whole rebind, since there are no values to push into views.
        // Afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
