/*
 * Frame container that acts as a checkable tag, so state-list backgrounds redraw when it is
 * selected. setChecked and toggle change a single flag and refresh drawable state only when the
 * value actually changes. onCreateDrawableState then merges the checked state in while the flag is
 * set, and getTagView returns the first child. As in the other views, each method forwards to the
 * static hook when it is set.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 选中状态改变时刷新背景状态
 */
public class TagView extends FrameLayout implements Checkable {
    public static transient IpChange $ipChange;
    /**
     * Starts false and changes only through setChecked, which toggle also uses.
     */
    private boolean isChecked;
    /**
     * Single-entry state set that is merged into the drawable state while checked.
     */
    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getTagView.()Landroid/view/View;", new Object[]{this});
        }
        // Returns null when no child has been added.
        return getChildAt(0);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        IpChange change = $ipChange;
        if (change != null) {
            return (int[]) change.ipc$dispatch("onCreateDrawableState.(I)[I", new Object[]{this, new Integer(extraSpace)});
        }
        // Reserves one extra slot so mergeDrawableStates has room for the checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECK_STATE);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(checked)});
            return;
        }
        // Skips the drawable refresh when the value is unchanged.
        if (isChecked != checked) {
            isChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isChecked.()Z", new Object[]{this})).booleanValue();
        }
        return isChecked;
    }

    @Override
    public void toggle() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toggle.()V", new Object[]{this});
            return;
        }
        setChecked(!isChecked);
    }

    /**
     * Lets the hook reach the superclass onCreateDrawableState, passing the first argument as
     * extraSpace. Unknown names throw InstantReloadException.
     */
    public static Object ipc$super(TagView view, String name, Object... args) {
        try {
            switch (name.hashCode()) {
                case -182681184:
                    return view.super$onCreateDrawableState(((Number) args[0]).intValue());
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/briretec/consult/view/TagView"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int[] super$onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }
}
