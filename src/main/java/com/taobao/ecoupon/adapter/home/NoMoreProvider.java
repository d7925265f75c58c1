/*
 * Supplies the fixed end-of-list row. It ignores data and position and inflates the layout only
 * when no view is recycled, so all the row's content comes from the layout itself.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;

public class NoMoreProvider implements ViewProvider {

    private Context context;

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        this.context = context;
        View view;
        NoMoreViewHolder noMoreTitleViewHolder;

        // A fresh view gets a holder stored in its tag; a reused view is returned as it is, since
        // nothing is bound.
        if (convertView == null) {
            view = inflater.inflate(PortalResources.Layout2.selvodor_no_more_item, null, false);
            noMoreTitleViewHolder = new NoMoreViewHolder(view);
            view.setTag(noMoreTitleViewHolder);
        } else {
            view = convertView;
            view.getTag();
        }

        return view;
    }

    class NoMoreViewHolder {
        TextView title;

        NoMoreViewHolder(View view) {
            title = view.findViewById(PortalResources.Id.selvodor_no_more_title);
        }
    }

}
