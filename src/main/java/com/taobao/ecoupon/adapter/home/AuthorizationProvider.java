/*
 * Renders one row of the authorization list from a MyAuthorizationItemOutData. It inflates a row
 * or reuses one, fills icon, title and status text, and colors the status by whether statusCode
 * equals "authorized". It then attaches a click listener that opens the detail screen. A view
 * holder kept in the view's tag caches the three child views, so recycled rows skip the lookups.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.MyAuthorizationItemOutData;

public class AuthorizationProvider implements ViewProvider {
    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        View view = null;

        // A reused row already carries its holder in the tag from the inflate branch, and
        // bindAuthorization casts that tag without checking it.
        if(convertView != null){
            view = convertView;
        }else{
            view = inflater.inflate(PortalResources.Layout2.selvodor_dr_portal_activity_my_authorization_list_item, null);
            AuthorizationViewHolder viewHolder = new AuthorizationViewHolder(view);
            view.setTag(viewHolder);
        }
        bindAuthorization(context, view, data, position);
        return view;
    }

    private void bindAuthorization(Context context, View view, Object data, int position) {
        Resources resources = context.getResources();
        AuthorizationViewHolder holder = (AuthorizationViewHolder)view.getTag();
        MyAuthorizationItemOutData item = (MyAuthorizationItemOutData)data;
        // Any statusCode other than exactly "authorized", null included, counts as not authorized.
        // equals is called on the literal, so a null code does not throw.
        boolean isAuthorized = "authorized".equals(item.statusCode);

        holder.icon.setImageUrl(item.picUrl);
        holder.title.setText(item.sourceText);
        holder.status.setText(item.displayText);

        // Both branches set a color, so a recycled row never keeps the previous item's status
        // color.
        if(isAuthorized){
            holder.status.setTextColor(resources.getColor(PortalResources.Color2.selvodor_ui_color_gray_aaaaaa));
        }else{
            holder.status.setTextColor(resources.getColor(PortalResources.Color2.selvodor_ui_color_green_00b4a4));
        }

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // item it currently shows.
        view.setOnClickListener(new AuthorizationClickListener(this, item, isAuthorized, context));
    }

    class AuthorizationViewHolder {
        JKUrlImageView icon;
        TextView title;
        TextView status;

        AuthorizationViewHolder(View view) {
            icon = (JKUrlImageView)view.findViewById(PortalResources.Id.selvodor_dr_portal_icon);
            title = (TextView)view.findViewById(PortalResources.Id.selvodor_dr_portal_title);
            status = (TextView)view.findViewById(PortalResources.Id.selvodor_dr_portal_status);
        }
    }
}
