/*
 * Renders a section title row on the home list from a SectionTitleItem, with an optional "more"
 * button. getView stores the context and inflates a row or reuses one. bindTitle shows the button
 * only when moreText is non-empty, and wires it to HomeTitleMoreClickListener only when a url is
 * also present. The listener reads the stored context back when it is clicked.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.adapter.provider.SectionTitleItem;

public class HomeTitleProvider implements ViewProvider {

    /**
     * Overwritten on every getView call; HomeTitleMoreClickListener reads it on click.
     */
    Context context;

    class HomeTitleViewHolder {
        TextView title;
        View moreButton;
        TextView moreText;

        HomeTitleViewHolder(View view) {
            title = view.findViewById(PortalResources.Id.home_title_title);
            moreButton = view.findViewById(PortalResources.Id.home_title_more_btn);
            moreText = view.findViewById(PortalResources.Id.home_title_more);
        }
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        this.context = context;
        View view;
        HomeTitleViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(PortalResources.Layout2.selvodor_home_title_item, null, false);
            holder = new HomeTitleViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HomeTitleViewHolder)view.getTag();
        }

        bindTitle((SectionTitleItem)data, holder);

        return view;
    }

    private void bindTitle(SectionTitleItem item, HomeTitleViewHolder holder) {
        holder.title.setText(item.title);

        // With no moreText the button is hidden and its listener removed, so a recycled row drops
        // the previous section's action.
        if (TextUtils.isEmpty(item.moreText)) {
            holder.moreButton.setVisibility(View.GONE);
            holder.moreButton.setOnClickListener(null);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreText.setText(item.moreText);
            // A row with moreText but no url shows the button without attaching a new listener.
            if (!TextUtils.isEmpty(item.url)) {
                // This tracking event fires when a row with that exact title is bound, not when
                // the button is clicked, so it can fire again each time the row is rebound.
                if ("产品使用攻略".equals(item.title)) {
                    UTHelper.trackEvent("Page_Home_Tutorials_ALL_Button");
                }
                holder.moreButton.setOnClickListener(new HomeTitleMoreClickListener(this, item));
            }
        }
    }

}
