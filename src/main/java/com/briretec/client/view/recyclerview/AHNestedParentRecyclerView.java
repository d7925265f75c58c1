package com.briretec.client.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Parent list of a nested page whose child list scrolls on after the parent reaches its bottom.
 * Scroll events of the parent, and of the child once it is known, go to the outer listener.
 */
public class AHNestedParentRecyclerView extends AHNestedParentRecyclerView2 {

    /**
     * Supplies the child list currently shown.
     */
    public abstract static class ItemTyped extends ChildRecyclerViewHelper {
    }

    RecyclerView.OnScrollListener outerScrollListener;

    public AHNestedParentRecyclerView(@NonNull Context context) {
        super(context);
        addOnScrollListener(new ParentScrollListener(this));
    }

    public AHNestedParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new ParentScrollListener(this));
    }

    public void setOuterScrollListener(RecyclerView.OnScrollListener listener) {
        outerScrollListener = listener;
        post(new ScrollNotifyTask(this));
    }

    public void setChildRecyclerViewHelper(ItemTyped helper) {
        super.setChildRecyclerViewHelper(helper);
        RecyclerView child = helper == null ? null : helper.getCurRecyclerView();
        if (child != null) {
            child.addOnScrollListener(new ParentScrollForwarder(this));
        }
    }

    final void updateScrollState() {
        updateBottomState();
    }
}
