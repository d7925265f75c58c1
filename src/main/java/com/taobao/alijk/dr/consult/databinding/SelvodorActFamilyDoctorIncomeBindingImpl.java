/*
 * Setters record which variable changed in a dirty bitmask and request a rebind. executeBindings
 * later copies the message into the summary text and, on a full invalidation, attaches the click
 * listener. A click on the summary text comes back through handle, which reads the activity and
 * message at that moment and calls the activity's showMonthPicker with the message.
 */
package com.taobao.alijk.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.activity.FamilyDoctorIncomeActivity;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.dr.consult.listener.ClickListener;

public class SelvodorActFamilyDoctorIncomeBindingImpl extends SelvodorActFamilyDoctorIncomeBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;


    /**
     * Bitmask of pending changes: 1 is the activity, 2 the message and 4 a full refresh. Because
     * it starts with every bit set, nothing counts as clean before the first bind.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener;

    static {
        INCLUDES = null;
        // Views found by id rather than by binding tag go into these slots of the mapBindings
        // array: the error container at 2 and the list at 3. Slot 0 is the root and slot 1 the
        // summary text.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ConsultResources.Id.error_container, 2);
        VIEWS_WITH_IDS.put(ConsultResources.Id.list, 3);
    }


    public SelvodorActFamilyDoctorIncomeBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    // bindings 为 mapBindings 收集到的视图
    private SelvodorActFamilyDoctorIncomeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (RelativeLayout) bindings[2],
                (TMPullToRefreshListView) bindings[3],
                (TextView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryText.setTag(null);
        this.setRootTag(root);
        // The integer 1 is passed back to handle on click, but handle ignores it because only one
        // view here is clickable.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not ORed, because bit 4 alone makes every step in
            // executeBindings run.
            mDirtyFlags = 4L;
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
        if (BindingVariables.activity == variableId) {
            setActivity((FamilyDoctorIncomeActivity) variable);
        } else {
            // The message variable is registered under the title id, so a setVariable call with
            // BindingVariables.title lands in setMessage. Any other id returns false.
            if (BindingVariables.title != variableId) {
                return false;
            }
            setMessage((String) variable);
        }
        return true;
    }


    @Override
    public void setActivity(@Nullable FamilyDoctorIncomeActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.activity);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable String message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }


    // 根据变量设置视图值
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during binding
            // marks a new pass instead of being lost.
            mDirtyFlags = 0L;
        }
        String msg = this.message;
        if ((4L & dirtyFlags) != 0L) {
            summaryText.setOnClickListener(clickListener);
        }
        // The mask 6 means the message or a full refresh changed. A change to the activity alone
        // (bit 1) updates no view, because handle reads the activity only when clicked.
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryText, msg);
        }
    }


    @Override
    public final void handle(int flag, View view) {
        final FamilyDoctorIncomeActivity activity = this.activity;
        final String msg = this.message;
        final boolean monthPickerListener = (activity != null);
        if (monthPickerListener) {
            activity.showMonthPicker(msg);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
