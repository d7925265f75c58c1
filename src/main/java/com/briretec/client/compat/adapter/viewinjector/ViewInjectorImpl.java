/*
 * Carries out the ViewInjector setters for an AHViewHolder. Every lookup goes through the holder's
 * id cache, so repeated calls on the same id skip findViewById. The class implements the raw
 * interface, so the setX2 methods return ViewInjector. Each one delegates to an applyX method that
 * returns this as ViewInjectorImpl, which keeps the full type for chaining.
 */
package com.briretec.client.compat.adapter.viewinjector;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

/**
 * <p>
 * viewInjector获取接口，获取view 时可以将view进行统一缓存
 *
 */
public class ViewInjectorImpl implements ViewInjector {

    private AHViewHolder holder;

    @Override
    public ViewInjector setOnClickListener2(int viewId, View.OnClickListener onClickListener) {
        return applyOnClickListener(viewId, onClickListener);
    }

    @Override
    public ViewInjector setText2(int viewId, CharSequence text) {
        return applyText(viewId, text);
    }

    @Override
    public ViewInjector setVisibility2(int viewId, int visibility) {
        return applyVisibility(viewId, visibility);
    }

    @Override
    public ViewInjector setBackgroundResource2(int viewId, int resid) {
        return applyBackgroundResource(viewId, resid);
    }

    @Override
    public ViewInjector setTextColor(int viewId, @ColorRes int textColor) {
        return applyTextColor(viewId, textColor);
    }

    public ViewInjectorImpl(AHViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Delegates to the holder's cache; for an id not found, this returns null, and the apply
     * methods below then throw NullPointerException.
     */
    @Override
    public final View findView(int id) {
        return holder.findView(id);
    }


    public ViewInjectorImpl applyText(int viewId, CharSequence value) {
        // The target view must be a TextView or a subclass, or the cast throws ClassCastException.
        TextView view = (TextView) findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewInjectorImpl applyTextColor(int viewId, @ColorRes int textColor) {
        TextView view = (TextView) findView(viewId);
        // textColor must be a color resource id, which is resolved here to an ARGB value; passing
        // an already resolved color int makes the lookup throw Resources.NotFoundException.
        view.setTextColor(view.getResources().getColor(textColor));
        return this;
    }

    public ViewInjectorImpl applyBackgroundResource(int viewId, int resid) {
        View view = findView(viewId);
        // resid is a drawable or color resource id, not a color value.
        view.setBackgroundResource(resid);
        return this;
    }

    public ViewInjectorImpl applyVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        // Expects View.VISIBLE, INVISIBLE or GONE.
        view.setVisibility(visibility);
        return this;
    }

    public ViewInjectorImpl applyOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        // Passing null removes the listener, but setOnClickListener also makes the view clickable.
        view.setOnClickListener(listener);
        return this;
    }
}
