/*
 * Binds one list row to a ConsultPhoneListItem: the patient photo and name, the service item name
 * and the first dialog text. setItem stores the item, sets dirty bit 0x1 under the instance lock
 * and requests a rebind. executeBindings takes and clears the bits, walks the item's nested
 * objects with a null check at each level, and writes the four values. The nine views found by id
 * are exposed through the base class but are not written here.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.selvodor.business.out.vo.ConsultPhoneDialogVO;
import com.taobao.selvodor.business.out.vo.ConsultPhonePatientVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneServiceVO;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class SelvodorDrConsultPhoneListItemBindingImpl extends SelvodorDrConsultPhoneListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5–13 are found by resource id. Slots 0–4 hold the root, the photo, the name and
        // two text views, and only those have their tags cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_water_mark_ll, 5);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_describe_rl, 6);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_describe_iv, 7);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_describe_image_count_tv, 8);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_report_iv, 9);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_status_rl, 10);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_status_if, 11);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_status_tv, 12);
        sViewsWithIds.put(ConsultResources.Id.selvodor_dr_consult_phone_list_item_call_tv, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public SelvodorDrConsultPhoneListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0–4 for the bound views and 5–13 for the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SelvodorDrConsultPhoneListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: callText 13, imageCountText 8, describeImage 7, describeLayout 6, photoImage
        // 1, nameText 2, reportImage 9, statusIcon 11, statusLayout 10, statusText 12,
        // watermarkLayout 5. It must agree with the id map above and with the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (JKUrlImageView) bindings[7]
            , (RelativeLayout) bindings[6]
            , (JKUrlImageView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[9]
            , (IconFont) bindings[11]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[5]
            );
        this.photoImage.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. Together with setItem's 0x1 this gives the mask 0x3, so
                // either bit triggers all four writes.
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
        // Unknown ids return false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BindingVariables.item == variableId) {
            setItem((ConsultPhoneListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ConsultPhoneListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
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
            // The bits are snapshotted and cleared under the lock, so a setItem that runs during
            // the pass marks work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConsultPhoneListItem item = mItem;
        String itemPatientVOPhotoUrl = null;
        String itemPatientVOName = null;
        String itemItemVOItemName = null;
        String itemFirstDialogVOText = null;
        ConsultPhoneDialogVO itemFirstDialogVO = null;
        ConsultPhoneServiceVO itemItemVO = null;
        ConsultPhonePatientVO itemPatientVO = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Any null link leaves its strings null. A null item nulls all four values, while
                // a null patientVO nulls only the photo URL and the name.
                if(item != null) {
                    // read item.firstDialogVO
                    itemFirstDialogVO = item.firstDialogVO;
                    // read item.itemVO
                    itemItemVO = item.itemVO;
                    // read item.patientVO
                    itemPatientVO = item.patientVO;
                }

                if (itemFirstDialogVO != null) {
                    // read item.firstDialogVO.text
                    itemFirstDialogVOText = itemFirstDialogVO.text;
                }
                if (itemItemVO != null) {
                    // read item.itemVO.itemName
                    itemItemVOItemName = itemItemVO.itemName;
                }
                if (itemPatientVO != null) {
                    // read item.patientVO.name
                    itemPatientVOName = itemPatientVO.name;
                    // read item.patientVO.photoUrl
                    itemPatientVOPhotoUrl = itemPatientVO.photoUrl;
                }
        }
        // All four views are written together. Example: if itemVO is null but patientVO and
        // firstDialogVO are set, the photo URL, name and dialog text are written and the
        // service-name view gets null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.photoImage.setImageUrl(itemPatientVOPhotoUrl);
            TextViewBindingAdapter.setText(this.nameText, itemPatientVOName);
            TextViewBindingAdapter.setText(this.mboundView3, itemItemVOItemName);
            TextViewBindingAdapter.setText(this.mboundView4, itemFirstDialogVOText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
