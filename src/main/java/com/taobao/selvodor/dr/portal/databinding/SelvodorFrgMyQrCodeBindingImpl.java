/*
 * Binds the QR-code screen layout to one data object, showing its doctorPic in the avatar image
 * and its doctorName in a text view held only in this class. Setting the data records bit 0x1 and
 * requests a rebind, and the constructor's invalidateAll records 0x2. executeBindings takes both
 * bits under the lock; if either is set, it reads the two fields and pushes them to the views. The
 * other fifteen views are only located through the id table and receive nothing here.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelvodorFrgMyQrCodeBindingImpl extends SelvodorFrgMyQrCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 17 are filled by these id lookups; slots 0 to 2 are the tagged root, the
        // avatar and the name text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.tv_doctor_title, 3);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.my_qrcode_iv, 4);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_coverage, 5);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_coverage_background, 6);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.hint_of_auth_and_refused_tv, 7);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.hint_of_review_tv, 8);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.skip_to_auth_btn, 9);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_code_intro_text, 10);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_code_switch, 11);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_code_switch_place_holder2, 12);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_code_switch_btn, 13);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_code_switch_text, 14);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.scan_terminal_icon, 15);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_code_switch_place_holder, 16);
        sViewsWithIds.put(com.taobao.selvodor.dr.portal.PortalResources.Id.qr_share_btn_layout, 17);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    // StateFields
    private long mDirtyFlags = -1L;
    public SelvodorFrgMyQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SelvodorFrgMyQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the slot the view was mapped to and the position of the
        // matching superclass parameter. For example, slot 0, the root, becomes contentLayout and
        // slot 3 becomes doctorTitle.
        super(bindingComponent, root, 0
            , (com.taobao.selvodor.view.widget.JKUrlImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.taobao.selvodor.view.widget.JKUrlImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.doctorAvatar.setTag(null);
        // The name text lives at slot 2 and is kept only in this class, because the base class has
        // no field for it.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first pass after construction writes the
                // views even if no data was ever set.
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
        if (com.taobao.selvodor.dr.portal.BR.myQrCodeData == variableId) {
            setMyQrCodeData((com.taobao.ecoupon.business.out.MyQrCodeOutData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyQrCodeData(@Nullable com.taobao.ecoupon.business.out.MyQrCodeOutData MyQrCodeData) {
        this.mMyQrCodeData = MyQrCodeData;
        synchronized(this) {
            // Example: 0x1 & 0x3 is nonzero, so the next pass re-reads both fields and rewrites
            // both views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taobao.selvodor.dr.portal.BR.myQrCodeData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock keeps a setMyQrCodeData call made during
        // this pass from being wiped before it is applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.ecoupon.business.out.MyQrCodeOutData myQrCodeData = mMyQrCodeData;
        java.lang.String myQrCodeDataDoctorName = null;
        java.lang.String myQrCodeDataDoctorPic = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With null data both locals stay null, and those nulls are still passed to the
                // two views below.
                if (myQrCodeData != null) {
                    // read myQrCodeData.doctorName
                    myQrCodeDataDoctorName = myQrCodeData.doctorName;
                    // read myQrCodeData.doctorPic
                    myQrCodeDataDoctorPic = myQrCodeData.doctorPic;
                }
        }
        // This uses the same mask as the read above, so values are written only when they were
        // just read.
        if ((dirtyFlags & 0x3L) != 0) {
            this.doctorAvatar.setImageUrl(myQrCodeDataDoctorPic);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, myQrCodeDataDoctorName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field ever reports here.
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): myQrCodeData
        flag 1 (0x2L): null
    flag mapping end*/
}
