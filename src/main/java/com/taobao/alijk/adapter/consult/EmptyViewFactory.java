/*
 * Supplies the placeholder row shown for an empty list. It inflates the empty layout once and tags
 * it with a holder that keeps no views; the data and position arguments are never read.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.dr.portal.PortalResources;

public class EmptyViewFactory implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            // Passing a null root with attachToRoot false means the list view attaches the row
            // later.
            convertView = inflater.inflate(PortalResources.Layout.alih_quick_consult_empty_layout, null, false);
            convertView.setTag(new EmptyViewHolder(convertView));
        }else{
            convertView.getTag();
        }
        return convertView;
    }

    private class EmptyViewHolder {
        public EmptyViewHolder(View convertView) {
        }
    }
}
