/*
 * Renders one row of an authorization list from MyAuthorizationItemOutData: an icon, the source
 * name and a status text. getItemView inflates a row only when none is recycled and stores its
 * ViewHolder as the tag. bindItemView then reads the holder back, colours the status and sets a
 * row click listener. The click opens MyAuthorizationDetailActivity for a result with request code
 * 1, passing the source code and whether the status was authorized.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.activity.MyAuthorizationDetailActivity;
import com.taobao.ecoupon.business.out.MyAuthorizationItemOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class MyAuthorizationProvider implements com.taobao.selvodor.adapter.provider.IViewProvider {
    public static transient IpChange $ipChange;

    class ViewHolder {
        JKUrlImageView icon;
        TextView status;
        TextView title;

        ViewHolder(View view) {
            this.icon = (JKUrlImageView) view.findViewById(R.id.selvodor_dr_portal_icon);
            this.title = (TextView) view.findViewById(R.id.selvodor_dr_portal_title);
            this.status = (TextView) view.findViewById(R.id.selvodor_dr_portal_status);
        }
    }

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object obj, int position) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, obj, new Integer(position)});
        }
        if (view == null) {
            // Inflated with a null parent; the holder is attached immediately because bindItemView
            // reads it from the tag.
            view = inflater.inflate(R.layout.selvodor_dr_portal_activity_my_authorization_list_item, null);
            view.setTag(new ViewHolder(view));
        }
        bindItemView(context, view, obj, position);
        return view;
    }

    private void bindItemView(final Context context, View convertView, Object obj, int position) {
        if ($ipChange != null) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, convertView, obj, new Integer(position)});
            return;
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final MyAuthorizationItemOutData item = (MyAuthorizationItemOutData) obj;
        // Only the exact statusCode "authorized" counts as open; any other value, including null,
        // counts as not authorized.
        final boolean open = "authorized".equals(item.statusCode);
        holder.icon.setImageUrl(item.picUrl);
        holder.title.setText(item.sourceText);
        holder.status.setText(item.displayText);
        // Authorized rows get gray status text, all others green.
        if (open) {
            holder.status.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_aaaaaa));
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
        }
        // A fresh listener on each bind captures this item and its open flag, replacing the
        // listener left by a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    IpChange ipChange = $ipChange;
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("source", item.sourceCode);
                bundle.putBoolean("authorized", open);
                // Request code 1 identifies this launch when its result comes back to the calling
                // screen.
                ActivityJumpUtil.getInstance().openActivityForResult(context, MyAuthorizationDetailActivity.class, bundle, 1);
            }
        });
    }
}
