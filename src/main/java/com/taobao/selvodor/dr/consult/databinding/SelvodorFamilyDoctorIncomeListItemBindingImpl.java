/*
 * Binds one family-doctor income row: item sets the label text, position sets the icon's image
 * resource, and listHandler receives clicks. Each setter sets its own dirty bit (0x1 listHandler,
 * 0x2 item, 0x4 position) and asks for a rebind, and invalidateAll sets 0x8. executeBindings takes
 * and clears the bits under the lock and updates only what they select. It attaches mCallback1 to
 * the root, a ClickListener built with this binding and source id 1, and handle reads the handler
 * and item at click time.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.briretec.manager.R;
import com.taobao.alijk.adapter.consult.FamilyDoctorIncomeItemProvider;
import com.taobao.alijk.dr.consult.listener.ClickListener;
import com.taobao.selvodor.business.out.FamilyDoctorIncomeItem;
import com.taobao.selvodor.dr.consult.BindingVariables;
import java.lang.Integer;

/**
 * Shows the icon whose resource id travels in position and item.categoryName as the label. A
 * click on the row hands the item to the list handler.
 */
public class SelvodorFamilyDoctorIncomeListItemBindingImpl extends SelvodorFamilyDoctorIncomeListItemBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // icon_image and label_text fill slots 1 and 2 and reach the base constructor as iconImage
        // and labelText, which executeBindings writes to.
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.label_text, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SelvodorFamilyDoctorIncomeListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelvodorFamilyDoctorIncomeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Sets 0x8 so the first pass sets the label, the icon and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BindingVariables.listHandler == variableId) {
            setListHandler((FamilyDoctorIncomeItemProvider) variable);
        }
        else if (BindingVariables.item == variableId) {
            setItem((FamilyDoctorIncomeItem) variable);
        }
        else if (BindingVariables.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListHandler(@Nullable FamilyDoctorIncomeItemProvider ListHandler) {
        this.mListHandler = ListHandler;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x1, so a new handler changes no view and only
            // takes effect when handle reads it on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.listHandler);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable FamilyDoctorIncomeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 alone makes the next pass reset only the icon.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.position);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taobao.selvodor.business.out.FamilyDoctorIncomeItem item = mItem;
        java.lang.Integer position = mPosition;
        java.lang.String itemCategoryName = null;
        int safeUnboxPosition = 0;

        // 0xa is item (0x2) or full pass (0x8). Example: setItem alone leaves flags at 0x2. Since
        // 0x2 & 0xa is nonzero the label updates, and since 0x2 & 0xc is 0 the icon is not reset.
        if ((dirtyFlags & 0xaL) != 0) {
                if (item != null) {
                    // read item.categoryName
                    itemCategoryName = item.categoryName;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read safeUnbox(position)
                safeUnboxPosition = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.labelText, itemCategoryName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.iconImage.setImageResource(safeUnboxPosition);
        }
        // The listener is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    /**
     * Only one callback exists (id 1). With no list handler set, the click does nothing.
     */
    @Override
    public final void handle(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            com.taobao.alijk.adapter.consult.FamilyDoctorIncomeItemProvider listHandler = mListHandler;
            // These values are read at click time, not taken from the last pass. A null item is
            // still passed to the handler.
            com.taobao.selvodor.business.out.FamilyDoctorIncomeItem item = mItem;

        if ((listHandler) != (null)) {
            listHandler.postListClickEvent(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
