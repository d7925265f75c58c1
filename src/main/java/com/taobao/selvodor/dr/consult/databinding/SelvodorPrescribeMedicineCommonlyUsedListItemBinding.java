/*
 * Declares the binding for one commonly used medicine row. It holds four view references taken
 * from the inflated row layout and three bindable variables: item, text and selected. How those
 * variables reach the views is left to a concrete subclass. Callers set the variables through the
 * abstract setters, and the subclass applies them to the views later.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.business.out.CommonlyUsedMedicineItem;
import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public abstract class SelvodorPrescribeMedicineCommonlyUsedListItemBinding extends ViewDataBinding {
    @NonNull
    public final JKUrlImageView imageView;
    @NonNull
    public final JKUrlImageView selectedImageView;
    @NonNull
    public final RelativeLayout selectedLayout;
    @NonNull
    public final SwipeMenuLayout swipeMenuLayout;
    /**
     * Backing fields for the bindable variables. The subclass reads them when it applies bindings,
     * and its setters write them.
     */
    @Bindable
    protected CommonlyUsedMedicineItem mItem;
    @Bindable
    protected String mText;
    @Bindable
    protected boolean mSelected;

    /**
     * The views arrive already resolved from the layout. _localFieldCount tells the base class how
     * many observable fields it tracks.
     */
    protected SelvodorPrescribeMedicineCommonlyUsedListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, JKUrlImageView imageView, JKUrlImageView selectedImageView, RelativeLayout selectedLayout, SwipeMenuLayout swipeMenuLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.selectedImageView = selectedImageView;
        this.selectedLayout = selectedLayout;
        this.swipeMenuLayout = swipeMenuLayout;
    }

    /**
     * In the subclass, each setter stores its value, sets a dirty bit and queues a rebind instead
     * of touching the views directly.
     */
    public abstract void setItem(@Nullable CommonlyUsedMedicineItem item);

    public abstract void setText(@Nullable String text);

    public abstract void setSelected(boolean selected);
}
