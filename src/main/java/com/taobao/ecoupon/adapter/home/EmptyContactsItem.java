/*
 * Supplies the placeholder row for an empty contacts list: it inflates the empty-state layout once
 * and returns it unchanged, ignoring the data item and position.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;

public class EmptyContactsItem implements ViewProvider {
    @Override
    public View getView(
            Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            convertView = inflater.inflate(PortalResources.Layout2.selvodor_home_contacts_empty_provider, null);
        }
        return convertView;
    }
}
