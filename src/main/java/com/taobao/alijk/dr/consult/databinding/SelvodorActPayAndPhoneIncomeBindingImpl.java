/*
 * mapBindings finds the root layout and the list. Because the layout declares no variables, the
 * dirty-flag cycle does nothing except set and clear its single full-refresh bit.
 */
package com.taobao.alijk.dr.consult.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.consult.ConsultResources;

public class SelvodorActPayAndPhoneIncomeBindingImpl extends SelvodorActPayAndPhoneIncomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;


    /**
     * Only bit 1, the full refresh, is used. The field starts with every bit set.
     */
    private long mDirtyFlags = -1L;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // The list is found by id into slot 1 of a two-slot array. Slot 0 is the root.
        VIEWS_WITH_IDS.put(ConsultResources.Id.list, 1);
    }

    public SelvodorActPayAndPhoneIncomeBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    // bindings 为 mapBindings 收集到的视图
    private SelvodorActPayAndPhoneIncomeBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TMPullToRefreshListView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first pass clears
        // the flags.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Stores nothing and reports every variable id as accepted.
        return true;
    }


    // 没有需要绑定的变量，只清除脏标记
    @Override
    protected void executeBindings() {
        // No view depends on data, so the pass only resets the flags.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
