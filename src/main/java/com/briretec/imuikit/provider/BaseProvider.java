/*
 * Base item-view provider that applies the holder pattern to chat rows. getItemView either creates
 * a view and its holder through the abstract createView and view2Holder, or reuses a recycled
 * view, and in both cases then hands filling to bindView. The lifecycle callbacks default to doing
 * nothing.
 */
package com.briretec.imuikit.provider;

import android.view.LayoutInflater;
import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.taobao.alijk.adapter.consult.LifecycleCallbacks;

public abstract class BaseProvider implements ItemViewProvider, LifecycleCallbacks {

    @Override
    public View getItemView(ChatContext context, View convertView, LayoutInflater inflater, Object item,
                            int position) {
        View contentView = null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row position is passed as createView's viewType argument.
            contentView = createView(context, inflater, position);
            viewHolder = view2Holder(contentView, context);
            contentView.setTag(viewHolder);
        } else {
            // Assumes the recycled view was built by this method, since only then does its tag
            // hold a ViewHolder; otherwise the cast fails or the holder is null.
            viewHolder = (ViewHolder) convertView.getTag();
            contentView = convertView;
        }
        bindView(context, viewHolder, item, position, inflater);
        return contentView;
    }

    protected abstract void bindView(ChatContext context, ViewHolder viewHolder, Object item, int position,
                                     LayoutInflater inflater);

    protected abstract ViewHolder view2Holder(View view, ChatContext context);

    protected abstract View createView(ChatContext context, LayoutInflater inflater, int viewType);

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Holds nothing itself; subclasses add the child-view fields.
     */
    public static class ViewHolder {
    }

}
