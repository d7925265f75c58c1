/*
 * Setters mark dirty bits, and executeBindings derives the shown price, the hint visibility and
 * the icon from the item and position before writing them to the row's views. The bits are 1 for
 * the item, 2 for the click adapter, 4 for the position and 8 for a full refresh. Higher bits are
 * set only on a local copy during a pass. A click anywhere on the row reaches handle, which hands
 * the current item to the adapter.
 */
package com.taobao.alijk.dr.consult.databinding;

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

import com.taobao.selvodor.adapter.consult.IncomeItemAdapter;
import com.taobao.selvodor.databinding.DataBindingAttrAdapter;
import com.taobao.selvodor.business.out.ConsultIncomeItem;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.alijk.dr.consult.listener.ClickListener;

public class SelvodorConsultIncomeListItemBindingImpl extends SelvodorConsultIncomeListItemBinding
        implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;


    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView dateView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView hintView;

    @Nullable
    private final View.OnClickListener clickHandler;

    static {
        VIEWS_WITH_IDS = null;
        INCLUDES = null;
    }



    public SelvodorConsultIncomeListItemBindingImpl(@Nullable DataBindingComponent component,
                                                 @NonNull View view) {
        // Six slots, all found through binding tags because there is no id table: 0 root, 1 icon,
        // 2 label, 3 date, 4 price and 5 hint.
        this(component, view, mapBindings(component, view, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    // bindings 为 mapBindings 收集到的视图
    private SelvodorConsultIncomeListItemBindingImpl(DataBindingComponent component, View root,
                                                  Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateView = (TextView) bindings[3];
        this.dateView.setTag(null);
        this.priceView = (TextView) bindings[4];
        this.priceView.setTag(null);
        this.hintView = (TextView) bindings[5];
        this.hintView.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);
        // There is only one listener, on the root layout, so handle never inspects the integer it
        // receives.
        this.clickHandler = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 covers every step in executeBindings, including attaching the row click
            // listener.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false, so the caller can see the value was not applied.
        if (BindingVariables.item == variableId) {
            setItem((ConsultIncomeItem) variable);
        } else if (BindingVariables.clickListener == variableId) {
            setClickListener((IncomeItemAdapter) variable);
        } else {
            if (BindingVariables.position != variableId) {
                return false;
            }
            setPosition((Integer) variable);
        }
        return true;
    }


    @Override
    public void setItem(@Nullable ConsultIncomeItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable IncomeItemAdapter clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.clickListener);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingVariables.position);
        super.requestRebind();
    }


    // 根据变量设置视图值
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock. The extra bits set below change only
            // this local copy, so they never reach mDirtyFlags.
            this.mDirtyFlags = 0L;
        }
        ConsultIncomeItem item = this.item;
        Integer position = this.position;
        String categoryCode = null;
        boolean cmp4 = false;
        java.lang.String price = null;
        int nposition = 0;
        boolean familyDoctorCategory = false;
        java.lang.String displayPrice = null;
        String dateStr = null;
        boolean priceLeftGreater = false;
        java.lang.String concatPrice = null;
        java.lang.String string
                = null;
        // The mask 9 means the item or a full refresh changed, and only then are the item fields
        // read. With a null item, the date and label are set to null and the hint is hidden.
        if ((dirtyFlags & 9L) != 0L) {
            if (item != null) {
                categoryCode = item.categoryCode;
                price = item.price;
                dateStr = item.dateStr;
                string = item.categoryName;
            }
            if (categoryCode != null) {
                // Bit 32 marks the paid-telephone category, which already means the hint is shown.
                // Bit 16 means the family-doctor check below still has to run.
                cmp4 = categoryCode.equals("advisory_paid_telephone_month_sum");
            }
            if ((dirtyFlags & 9L) != 0L) {
                if (cmp4) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // 负数金额已带符号，无需再加 "+ "
            if (price != null) {
                // For example, "-3.00" sets bit 128 and is shown unchanged, while "12.50" sets bit
                // 64 and becomes "+ 12.50".
                priceLeftGreater = price.startsWith("-");
            }
            if ((dirtyFlags & 9L) != 0L) {
                if (priceLeftGreater) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
        }
        if ((dirtyFlags & 12L) != 0L) {
            // A null position unboxes to 0.
            nposition = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 64L) != 0L) {
            concatPrice = "+ ";
            concatPrice = concatPrice + price;
        }
        if ((dirtyFlags & 16L) != 0L) {
            if (categoryCode != null) {
                familyDoctorCategory = categoryCode.equals("family_doctor_month_sum");
            }
        }
        if ((dirtyFlags & 9L) != 0L) {
            if (cmp4) {
                // The hint shows for either of the two category codes. Any other code, or no code,
                // leaves familyDoctorCategory false.
                familyDoctorCategory = true;
            }

            displayPrice = priceLeftGreater ? price : concatPrice;
            if ((dirtyFlags & 9L) != 0L) {
                if (familyDoctorCategory) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

        }

        if ((dirtyFlags & 12L) != 0L) {
            // The icon is chosen from the row position, not from the item.
            DataBindingAttrAdapter.setSrc(this.icon, nposition);
        }

        if ((8L & dirtyFlags) != 0L) {
            // The listener is attached only on a full refresh, because the listener object never
            // changes.
            this.rootLayout.setOnClickListener(clickHandler);
        }

        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setText(this.dateView, dateStr);
            TextViewBindingAdapter.setText(this.priceView, displayPrice);
            // GONE is used rather than INVISIBLE, so rows without the hint leave no empty space
            // for it.
            this.hintView.setVisibility(familyDoctorCategory ? android.view.View.VISIBLE :
                    android.view.View.GONE);
            TextViewBindingAdapter.setText(this.label, string);

        }
    }


    @Override
    public final void handle(int flag, View view) {
        // The adapter and item are read at click time, so a setClickListener call takes effect
        // without a rebind. With no adapter the click is dropped, and a null item is passed
        // through as is.
        final IncomeItemAdapter clickListener = this.clickListener;
        final ConsultIncomeItem item = this.item;
        final boolean listener = (clickListener != null);
        if (listener) {
            clickListener.onItemClick(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
