/*
 * Two-way binding between two text fields and two string variables, crosswise: codeInput shows
 * spreadLink and linkInput shows spreadCode, and edits flow back the same crossed way through the
 * two listener classes. Setters record a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and pushes only the affected values into the
 * views. Text watchers are installed on the full-invalidation bit, which the constructor sets
 * through invalidateAll.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelvodorDrPortalActivitySpreadCodeBindingImpl extends SelvodorDrPortalActivitySpreadCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 6 of the bindings array are filled by looking up these view ids; slots 0 to 2
        // are the tagged root and the two input fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.check, 3);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.agreement, 4);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.submit, 5);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.unbind, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private androidx.databinding.InverseBindingListener editTextListener = new SpreadCodeEditTextListener(this);
    private androidx.databinding.InverseBindingListener textViewListener = new SpreadCodeSecondEditTextListener(this);

    // StateFields
    private long mDirtyFlags = -1L;
    public SelvodorDrPortalActivitySpreadCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SelvodorDrPortalActivitySpreadCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.codeInput.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.linkInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing them. 0x4 alone makes every block of
                // executeBindings run, because it falls inside the 0x6, 0x4 and 0x5 masks.
                mDirtyFlags = 0x4L;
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
        // The id is matched against ids from two BR classes; an unmatched id leaves the value
        // unused and returns false.
        if (com.briretec.manager.BR.spreadCode == variableId) {
            setSpreadCode((String) variable);
        }
        else if (com.taobao.selvodor.dr.portal.BR.spreadLink == variableId) {
            setSpreadLink((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpreadCode(@Nullable String SpreadCode) {
        this.spreadCode = SpreadCode;
        synchronized(this) {
            // Bit 0x1 falls only inside the 0x5 mask in executeBindings, so setting the code
            // refreshes linkInput and leaves codeInput alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.briretec.manager.BR.spreadCode);
        super.requestRebind();
    }
    @Override
    public void setSpreadLink(@Nullable String SpreadLink) {
        this.spreadLink = SpreadLink;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taobao.selvodor.dr.portal.BR.spreadLink);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means a setter called during this
        // pass marks a fresh bit for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String spreadCode = this.spreadCode;
        String spreadLink = this.spreadLink;
        // Example: after setSpreadLink the flags are 0x2. 0x2 & 0x6 is nonzero, so codeInput gets
        // the link. 0x2 & 0x4 and 0x2 & 0x5 are zero, so no watcher is reinstalled and linkInput
        // is untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, spreadLink);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Null before, on and after callbacks leave only the inverse listener, so each text
            // change in either field calls that listener's onChange, which calls a setter here.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.linkInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkInput, spreadCode);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable field is
        // registered and there is nothing to react to here.
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): mSpreadCode
        flag 1 (0x2L): mSpreadLink
        flag 2 (0x4L): null
    flag mapping end*/
}
