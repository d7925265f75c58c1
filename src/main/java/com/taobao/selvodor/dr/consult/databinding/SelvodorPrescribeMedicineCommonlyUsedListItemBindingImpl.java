/*
 * Concrete binding for the medicine row. Each setter stores its value, sets a dirty bit and asks
 * for a rebind. executeBindings later copies only the dirty values into the views. The name text
 * follows text, the price text and image follow item, and the price visibility follows selected.
 * mDirtyFlags is the state the setters and executeBindings share, and it is always accessed under
 * synchronized(this) so bits set on one thread are not lost by another.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taobao.selvodor.business.out.CommonlyUsedMedicineItem;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class SelvodorPrescribeMedicineCommonlyUsedListItemBindingImpl extends SelvodorPrescribeMedicineCommonlyUsedListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView priceText;
    // dirty bits: 0x1 text, 0x2 selected, 0x4 item, 0x8 invalidate all
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Views that have layout ids map to slots 4 and 5 of the bindings array. The other slots
        // are filled by mapBindings from the row layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected_layout, 4);
        sViewsWithIds.put(R.id.selected_image, 5);
    }

    public SelvodorPrescribeMedicineCommonlyUsedListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of view slots: 0 is the root row, 1 the image, 2 the name, 3 the price,
        // 4 the selected layout and 5 the selected image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SelvodorPrescribeMedicineCommonlyUsedListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (JKUrlImageView) bindings[1]
                , (JKUrlImageView) bindings[5]
                , (RelativeLayout) bindings[4]
                , (SwipeMenuLayout) bindings[0]
        );
        // Starts with every bit set. invalidateAll below then narrows this to the 0x8 bit, which
        // every mask in executeBindings includes.
        this.mDirtyFlags = -1L;
        this.nameText = (TextView) bindings[2];
        // Tags are cleared once the views are resolved. setRootTag then stores this binding on the
        // root view.
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.imageView.setTag(null);
        this.swipeMenuLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already selects every view group in
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        // Queues executeBindings rather than running it now, so several setter calls made before
        // the next pass collapse into one update.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so a generic caller can tell the
        // variable was ignored.
        boolean variableSet = true;
        if (BindingVariables.text == variableId) {
            setText((String) variable);
        } else if (BindingVariables.selected == variableId) {
            setSelected((Boolean) variable);
        } else if (BindingVariables.item == variableId) {
            setItem((CommonlyUsedMedicineItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners about the change first, then queues the view update.
        notifyPropertyChanged(BindingVariables.text);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable CommonlyUsedMedicineItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setter that runs during the pass then
        // sets fresh bits and triggers another rebind instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        java.lang.String priceLabel = null;
        boolean selected = mSelected;
        java.lang.String itemShowPrice = null;
        int priceTextVisibility = 0;
        CommonlyUsedMedicineItem item = mItem;
        java.lang.String itemPicUrl = null;
        java.lang.String priceWithPrefix = null;

        // 0xa is selected (0x2) plus invalidate-all (0x8).
        if ((dirtyFlags & 0xaL) != 0) {


            if ((dirtyFlags & 0xaL) != 0) {
                if (selected) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // read priceTextVisibility = (selected) ? 0 : 8
            priceTextVisibility = ((selected) ? (0) : (8));
        }
        // 0xc is item (0x4) plus invalidate-all (0x8).
        if ((dirtyFlags & 0xcL) != 0) {



            // With a null item, both itemShowPrice and itemPicUrl stay null, so the image URL is
            // set to null.
            if (item != null) {
                // read item.showPrice
                itemShowPrice = item.showPrice;
                // read item.picUrl
                itemPicUrl = item.picUrl;
            }


            // The price text is a fixed prefix, then the raw showPrice, then a fixed suffix. For
            // showPrice "12.5" the result is prefix + "12.5" + suffix, and a null showPrice is
            // concatenated as the four characters null.
            priceWithPrefix = "\u53c2\u8003\u4ef7\uff1a" + itemShowPrice;
            priceLabel = priceWithPrefix + "\u5143";
        }
        // 0x9 is text (0x1) plus invalidate-all (0x8), so a text change touches only nameText.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, text);
        }
        // The price and the image are rewritten together because both come from item.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.priceText, priceLabel);
            this.imageView.setImageUrl(itemPicUrl);
        }
        // Guarded by its own mask, so a selection change alone does not rewrite the price text or
        // the image.
        if ((dirtyFlags & 0xaL) != 0) {

            this.priceText.setVisibility(priceTextVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
