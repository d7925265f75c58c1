/*
 * Implements the detail binding with two clickable text views. Setters mark a dirty bit and
 * request a rebind, and executeBindings writes the title and subtitle text for whichever bits are
 * set. A full invalidation also attaches one ClickListener to each view. Clicks return through
 * handle, which uses the listener's integer to choose between passing the current title to
 * showMonthPicker and passing the current subtitle to showCategoryPicker.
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
import com.taobao.alijk.activity.FamilyDoctorIncomeDetailActivity;
import com.taobao.selvodor.dr.consult.BindingVariables;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.dr.consult.listener.ClickListener;

public class SelvodorActFamilyDoctorIncomeDetailBindingImpl extends SelvodorActFamilyDoctorIncomeDetailBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;


    /**
     * Pending-change bits: 1 is the subtitle, 2 the activity, 4 the title and 8 a full refresh.
     * Every bit stays set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;

    @Nullable
    private final View.OnClickListener titleClickListener;
    @Nullable
    private final View.OnClickListener subtitleClickListener;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // The error container and the list are located by id into slots 3 and 4. Slots 1 and 2,
        // the title and subtitle views, are found through binding tags.
        VIEWS_WITH_IDS.put(ConsultResources.Id.error_container, 3);
        VIEWS_WITH_IDS.put(ConsultResources.Id.list, 4);
    }


    public SelvodorActFamilyDoctorIncomeDetailBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Five slots: root, title, subtitle, error container and list.
        this(component, view, mapBindings(component, view, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    // bindings 为 mapBindings 收集到的视图
    private SelvodorActFamilyDoctorIncomeDetailBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (RelativeLayout) bindings[3],
                (TMPullToRefreshListView) bindings[4]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.setRootTag(root);
        // The integers 1 and 2 are the values handle switches on, so they must match its cases: 1
        // for the title view and 2 for the subtitle view.
        this.titleClickListener = new ClickListener(this, 1);
        this.subtitleClickListener = new ClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 8 is enough, because every step in executeBindings also tests it.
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
        // Dispatches by variable id. An id this layout does not declare returns false, so the
        // caller knows the value was not applied.
        if (BindingVariables.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (BindingVariables.activity == variableId) {
            setActivity((FamilyDoctorIncomeDetailActivity) variable);
        } else {
            if (BindingVariables.title != variableId) {
                return false;
            }
            setTitle((String) variable);
        }
        return true;
    }


    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.subtitle);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable FamilyDoctorIncomeDetailActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.activity);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }


    // 根据变量设置视图值
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are cleared under the lock before any view is touched, so a setter running at
            // the same time schedules another pass.
            this.mDirtyFlags = 0L;
        }
        String subTitle = this.subtitle;
        String title = this.title;
        if ((8L & dirtyFlags) != 0L) {
            titleView.setOnClickListener(titleClickListener);
            subtitleView.setOnClickListener(subtitleClickListener);
        }
        // The mask 12 means the title or a full refresh changed, and the mask 9 means the subtitle
        // or a full refresh changed. A change to the activity alone updates no view, because
        // handle reads it only at click time.
        if ((12L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subTitle);
        }
    }


    @Override
    public final void handle(int flag, View view) {
        // Flag values other than 1 and 2 match no case and do nothing.
        switch (flag) {
            case 2: {
                final String subTitle = this.subtitle;
                final FamilyDoctorIncomeDetailActivity activity = this.activity;
                // No picker is shown while the activity is unset. The subtitle is read at click
                // time, so the latest value is passed even if no rebind has run yet.
                final boolean listener = (activity != null);
                if (listener) {
                    activity.showCategoryPicker(subTitle);
                }
                return;
            }
            case 1: {
                final String title = this.title;
                final FamilyDoctorIncomeDetailActivity activity = this.activity;
                final boolean listener = (activity != null);
                if (listener) {
                    activity.showMonthPicker(title);
                }
                return;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
