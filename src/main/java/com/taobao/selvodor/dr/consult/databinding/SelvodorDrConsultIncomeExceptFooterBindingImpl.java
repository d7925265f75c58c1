/*
 * Binds a footer of three LinearLayout rows to a status string and a ConsultIncomeFragment. Each
 * setter stores its variable, sets its dirty bit under the instance lock and requests a rebind.
 * executeBindings later takes and clears those bits and shows the row whose string matches, or no
 * row at all. Click listeners are attached only on a full rebind, and a click on any row comes
 * back through handle, which calls reload on the fragment if one is set. mDirtyFlags is the state
 * shared between the setters and the binding pass.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.alijk.dr.consult.listener.ClickListener;
import com.taobao.selvodor.fragment.ConsultIncomeFragment;

public class SelvodorDrConsultIncomeExceptFooterBindingImpl extends SelvodorDrConsultIncomeExceptFooterBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 0x1 fragment, 0x2 footerText, 0x4 everything (set by invalidateAll). It starts
     * with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public SelvodorDrConsultIncomeExceptFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0 and the three rows in slots 1–3. No included layouts or
        // id map are given, so every view here is matched by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelvodorDrConsultIncomeExceptFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable fields are tracked, which is why
        // onFieldChange just returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 3);
        mCallback3 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 2);
        // Marks everything dirty, so the first binding pass sets the listeners and visibility
        // before any variable is set. With footerText still null, all three rows end up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, because 0x4 alone already triggers every
                // branch of executeBindings.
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
        // Returns false for ids this layout does not declare, so the caller can tell the value was
        // not applied. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setIncomeFragment((ConsultIncomeFragment) variable);
        }
        else if (BindingVariables.footerText == variableId) {
            setFooterText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIncomeFragment(@Nullable ConsultIncomeFragment IncomeFragment) {
        // Only bit 0x1 is set, and no mask tested in executeBindings contains it, so no view is
        // redrawn. handle simply reads the new fragment on the next click.
        this.mIncomeFragment = IncomeFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setFooterText(@Nullable String footerText) {
        // Bit 0x2 falls inside the 0x6 mask, so the next pass recomputes all three row
        // visibilities.
        this.mFooterText = footerText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.footerText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock. A setter that runs during this pass
        // then sets fresh bits for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String footerTextString = mFooterText;
        boolean footerTextStringErrorJavaLangStringEquals = false;
        boolean footerTextStringNetErrorJavaLangStringEquals1 = false;
        boolean footerTextStringEmptyJavaLangStringEquals = false;
        int footerTextStringNetErrorJavaLangStringEquals8 = 0;
        int footerTextStringErrorJavaLangStringEquals80 = 0;
        int footerTextStringEmptyJavaLangStringEquals81 = 0;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null footerText leaves all three tests false, which hides every row.
                if (footerTextString != null) {
                    // read footerText.equals("error")
                    footerTextStringErrorJavaLangStringEquals = footerTextString.equals("error");
                    // read footerText.equals("netError")
                    footerTextStringNetErrorJavaLangStringEquals1 = footerTextString.equals("netError");
                    // read footerText.equals("empty")
                    footerTextStringEmptyJavaLangStringEquals = footerTextString.equals("empty");
                }
            // Records the outcome of each test as extra bits in the local copy only; mDirtyFlags
            // is not touched.
            if((dirtyFlags & 0x6L) != 0) {
                if(footerTextStringErrorJavaLangStringEquals) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(footerTextStringNetErrorJavaLangStringEquals1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(footerTextStringEmptyJavaLangStringEquals) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read footerText.equals("error") ? View.VISIBLE : View.GONE
                footerTextStringErrorJavaLangStringEquals80 = ((footerTextStringErrorJavaLangStringEquals) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read footerText.equals("netError") ? View.VISIBLE : View.GONE
                footerTextStringNetErrorJavaLangStringEquals8 = ((footerTextStringNetErrorJavaLangStringEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read footerText.equals("empty") ? View.VISIBLE : View.GONE
                footerTextStringEmptyJavaLangStringEquals81 = ((footerTextStringEmptyJavaLangStringEquals) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The callbacks are final, so they are attached only on a full rebind (0x4).
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback5);
        }
        // Example: "netError" gives row 1 GONE, row 2 VISIBLE and row 3 GONE. "empty" shows only
        // row 1, "error" shows only row 3, and any other value hides all three.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setVisibility(footerTextStringEmptyJavaLangStringEquals81);
            this.mboundView2.setVisibility(footerTextStringNetErrorJavaLangStringEquals8);
            this.mboundView3.setVisibility(footerTextStringErrorJavaLangStringEquals80);
        }
    }

    @Override
    public final void handle(int sourceId , android.view.View callbackArg_0) {

        // All three ids do the same thing: reload the fragment if one is set. Any other id does
        // nothing. mIncomeFragment is read once into a local so that the null check and the call
        // use the same reference, even if the setter runs in between.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // fragment
                com.taobao.selvodor.fragment.ConsultIncomeFragment incomeFragment = mIncomeFragment;
                // fragment != null
                boolean incomeFragmentJavaLangObjectNull = false;

                incomeFragmentJavaLangObjectNull = (incomeFragment) != (null);
                if (incomeFragmentJavaLangObjectNull) {

                    incomeFragment.reload();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                com.taobao.selvodor.fragment.ConsultIncomeFragment incomeFragment = mIncomeFragment;
                // fragment != null
                boolean incomeFragmentJavaLangObjectNull = false;

                incomeFragmentJavaLangObjectNull = (incomeFragment) != (null);
                if (incomeFragmentJavaLangObjectNull) {

                    incomeFragment.reload();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.taobao.selvodor.fragment.ConsultIncomeFragment incomeFragment = mIncomeFragment;
                // fragment != null
                boolean incomeFragmentJavaLangObjectNull = false;

                incomeFragmentJavaLangObjectNull = (incomeFragment) != (null);
                if (incomeFragmentJavaLangObjectNull) {

                    incomeFragment.reload();
                }
                break;
            }
        }
    }
}
