/*
 * Binds one layout and shows or hides three text views according to the authenticated flag.
 * setAuthenticated and invalidateAll set bits in mDirtyFlags under the object lock and ask for a
 * rebind. executeBindings later takes and clears those bits and applies the visibilities when
 * either of the low two bits is set. Bit 0x1 marks a changed flag and bit 0x2 marks a full
 * refresh. The constructor requests a full refresh so that the first pass always runs.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.dr.portal.BR;
import com.taobao.selvodor.dr.portal.R;

public class SelvodorActAuthenticationBindingImpl extends SelvodorActAuthenticationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdMap;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array that the private constructor receives.
        // Slot 0 is the root, and slots 1 to 3 hold the two verified texts and the unverified
        // text.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.header_bg, 4);
        sViewIdMap.put(R.id.prof_cert_layout, 5);
        sViewIdMap.put(R.id.id_card_layout, 6);
        sViewIdMap.put(R.id.work_card_img, 7);
        sViewIdMap.put(R.id.bottom_button_layout, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public SelvodorActAuthenticationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are allocated: the root plus indices 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewIdMap));
    }
    private SelvodorActAuthenticationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.taobao.alijk.view.DoctorIdCardUploadLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.taobao.alijk.view.DoctorProfCertUploadLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.taobao.alijk.view.JKUploadPictureFullView) bindings[7]
            );
        // The three text views whose visibility is bound have their tags cleared once they are
        // located.
        this.verifiedHint.setTag(null);
        this.verifiedTip.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unverifiedHint.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies the visibilities even if
        // setAuthenticated is never called. This also replaces the all-ones initial value of
        // mDirtyFlags.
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
        if (BR.authenticated == variableId) {
            // The cast unboxes a Boolean, so a null or non-Boolean argument throws instead of
            // returning false.
            setAuthenticated((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthenticated(boolean Authenticated) {
        // Bit 0x1 means only this flag changed. notifyPropertyChanged informs registered listeners
        // before the rebind is scheduled.
        this.authenticated = Authenticated;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.authenticated);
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
            // The flags are taken and cleared in one locked step. A setAuthenticated call made
            // during the rest of this method therefore marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean authenticated = this.authenticated;
        int unverifiedVisibility = 0;
        int verifiedVisibility;

        // Mask 0x3 covers both the changed-flag bit and the full-refresh bit.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if(authenticated) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            boolean notAuthenticated = !authenticated;
            // Example: true gives VISIBLE for both verified texts and GONE for the unverified one.
            // False gives GONE for the verified texts and leaves unverifiedVisibility at 0, which
            // is View.VISIBLE.
            verifiedVisibility = authenticated ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x3L) != 0) {
                if (notAuthenticated) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (!notAuthenticated) {
                unverifiedVisibility = View.GONE;
            }
        }
        else {
            // This assignment only satisfies definite assignment; no view is touched when neither
            // bit is set.
            verifiedVisibility = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.verifiedHint.setVisibility(verifiedVisibility);
            this.verifiedTip.setVisibility(verifiedVisibility);
            this.unverifiedHint.setVisibility(unverifiedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
