/*
 * Supplies the static title row for the product usage guide section. Data and position are not
 * used, so the row shows only what its layout defines. A holder is created and stored in the tag
 * when a view is first inflated, and reused views are returned unchanged.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;

public class UseGuideTitleProvider implements ViewProvider {

    private Context context;

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        this.context = context;
        View view;
        UseGuideTitleViewHolder useGuideTitleViewHolder;

        if (convertView == null) {
            view = inflater.inflate(PortalResources.Layout2.selvodor_home_product_use_guide_title_item, null, false);
            useGuideTitleViewHolder = new UseGuideTitleViewHolder(view);
            view.setTag(useGuideTitleViewHolder);
        } else {
            view = convertView;
            view.getTag();
        }

        return view;
    }

    class UseGuideTitleViewHolder {
        TextView title;

        UseGuideTitleViewHolder(View view) {
            title = view.findViewById(PortalResources.Id.selvodor_title_left);
        }
    }

}
