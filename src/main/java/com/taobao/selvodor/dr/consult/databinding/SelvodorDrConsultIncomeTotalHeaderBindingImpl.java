/*
 * Binds the income total header: a title, an amount, a tax line and an action label, with the tax
 * line and one container shown or hidden by a Boolean. Each overridden setter stores its value,
 * sets its own dirty bit under the instance lock and requests a rebind. executeBindings takes and
 * clears the bits and updates only the views whose inputs changed. A click on the action view goes
 * through handle, which opens the fragment's month picker with the current action text.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taobao.selvodor.business.out.ConsultIncomeAmountOutData;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.alijk.dr.consult.listener.ClickListener;
import com.taobao.selvodor.fragment.ConsultIncomeFragment;

public class SelvodorDrConsultIncomeTotalHeaderBindingImpl extends SelvodorDrConsultIncomeTotalHeaderBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 0x1 visible, 0x4 fragment, 0x8 amountData, 0x10 title, 0x20 actionText and 0x40
     * everything. No method shown here sets 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public SelvodorDrConsultIncomeTotalHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1–3 the title, amount and tax TextViews, 4 a LinearLayout, and
        // 5 the action view handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SelvodorDrConsultIncomeTotalHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings. A full invalidate
                // therefore rebinds every view and attaches the click listener.
                mDirtyFlags = 0x40L;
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
        // Unknown ids return false. A value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (BindingVariables.visible == variableId) {
            setVisible((Boolean) variable);
        }
        else if (BindingVariables.headerText == variableId) {
            setHeaderText((String) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((ConsultIncomeFragment) variable);
        }
        else if (BindingVariables.amountData == variableId) {
            setAmountData((ConsultIncomeAmountOutData) variable);
        }
        else if (BindingVariables.title == variableId) {
            setTitle((String) variable);
        }
        else if (BindingVariables.actionText == variableId) {
            setActionText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.visible);
        super.requestRebind();
    }
    public void setHeaderText(@Nullable String HeaderText) {
        this.mHeaderText = HeaderText;
    }
    @Override
    public void setFragment(@Nullable ConsultIncomeFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setAmountData(@Nullable ConsultIncomeAmountOutData AmountData) {
        this.mAmountData = AmountData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.amountData);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String title) {
        // executeBindings writes this into the first TextView whenever bit 0x10 or 0x40 is set.
        this.mTitleText = title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }
    @Override
    public void setActionText(@Nullable String actionText) {
        this.mActionText = actionText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.actionText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so setters that run during the pass
        // mark work for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Visible = mVisible;
        com.taobao.selvodor.business.out.ConsultIncomeAmountOutData amountData = mAmountData;
        java.lang.String title = mTitleText;
        java.lang.String actionText = mActionText;
        int VisibleInt0View0View8 = 0;
        boolean Visible1 = false;
        java.lang.String amountDataAmount = null;
        java.lang.String StringValueOfAmountDataTax = null;
        java.lang.String AmountDataTax = null;
        java.lang.String StringValueOfAmountDataTaxJavaLangString1 = null;

        // safeUnbox turns a null Boolean into false, so a visible value that is unset or null
        // gives GONE.
        if ((dirtyFlags & 0x41L) != 0) {

                // read safeUnbox(Visible)
                Visible1 = ViewDataBinding.safeUnbox(Visible);
            // The branch taken is recorded only as extra bits in the local copy; mDirtyFlags is
            // left alone.
            if((dirtyFlags & 0x41L) != 0) {
                if(Visible1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read safeUnbox(Visible) ? View.VISIBLE : View.GONE
                VisibleInt0View0View8 = ((Visible1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null amountData leaves the amount null. Example: a tax of "12.5" produces the tax line
        // "税费: 12.5元".
        if ((dirtyFlags & 0x48L) != 0) {

                if(amountData != null) {
                    // read amountData.amount
                    amountDataAmount = amountData.amount;
                    // read amountData.tax
                    AmountDataTax = amountData.tax;
                }
                else {
                        amountDataAmount = null;
                        AmountDataTax = null;
                }

                // read ("税费: ") + (amountData.tax)
                StringValueOfAmountDataTax = ("税费: ") + (AmountDataTax);

                // read (("税费: ") + (amountData.tax)) + ("元")
                StringValueOfAmountDataTaxJavaLangString1 = (StringValueOfAmountDataTax) + ("元");
        }
        // 0x50 means the title bit 0x10 or a full rebind 0x40.
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, amountDataAmount);
            TextViewBindingAdapter.setText(this.mboundView3, StringValueOfAmountDataTaxJavaLangString1);
        }
        // One visibility value drives both the tax TextView and the slot-4 LinearLayout, so they
        // are always shown or hidden together.
        if ((dirtyFlags & 0x41L) != 0) {
            this.mboundView3.setVisibility(VisibleInt0View0View8);
            this.mboundView4.setVisibility(VisibleInt0View0View8);
        }
        // 0x60 means the actionText bit 0x20 or a full rebind.
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.actionView, actionText);
        }
        // The listener is final, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionView.setOnClickListener(mCallback6);
        }
    }

    /**
     * Reads mFragment and mActionText into locals once, so the null check and the call see one
     * consistent pair. With no fragment set, the click does nothing. The text passed is the latest
     * stored value, even if it has not been bound to the view yet.
     */
    @Override
    public final void handle(int sourceId , android.view.View callbackArg_0) {

            // localize variables for thread safety
            // fragment
            com.taobao.selvodor.fragment.ConsultIncomeFragment fragment = mFragment;
            // actionText
            java.lang.String actionText = mActionText;
            // fragment != null
            boolean fragmentJavaLangObjectNull = false;

            fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {

            fragment.showMonthPicker(actionText);
        }
    }
}
