/*
 * Builds list rows with the usual view-recycling pattern. A new row is made by createView, wrapped
 * by view2Holder, and stored as the view's tag; a recycled row reuses the holder in its tag.
 * Either way, bindView then fills the row with the item's data, and subclasses supply those three
 * steps. When the static $ipChange is set, getItemView hands its receiver and arguments to
 * ipc$dispatch and returns that result instead.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public abstract class BaseProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;",
                    new Object[]{this, context, convertView, inflater, data, new Integer(position)});
        }

        BaseViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = createView(context, inflater, position);
            holder = view2Holder(view, context);
            view.setTag(holder);
        } else {
            // Relies on the holder tagged when this view was created, so a convertView built
            // outside this provider would fail this cast.
            holder = (BaseViewHolder) view.getTag();
        }
        bindView(context, holder, data, position, inflater);
        return view;
    }

    public abstract void bindView(Context context, BaseViewHolder holder, Object data, int position, LayoutInflater inflater);

    public abstract View createView(Context context, LayoutInflater inflater, int position);

    public abstract BaseViewHolder view2Holder(View view, Context context);

    public static class BaseViewHolder {

    }
}
