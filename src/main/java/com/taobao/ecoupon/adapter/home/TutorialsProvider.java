/*
 * Renders one tutorial entry in a list of tutorials. It chooses the background and padding from
 * whether the item is first, last or both. bindTutorial sets the title, attaches a
 * TutorialClickListener and shows a learner count only when pv is positive. Views are inflated
 * once and reused, with a holder kept in the tag.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.ecoupon.business.out.MdeerItem;

public class TutorialsProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        View view;
        TutorialsViewHolder holder;

        if (convertView == null) {
            view = inflater.inflate(PortalResources.Layout2.selvodor_home_tutorials_item, null, false);
            holder = new TutorialsViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TutorialsViewHolder)view.getTag();
        }

        MdeerItem tutorialItem = (MdeerItem)data;
        applyBackground(context, holder, tutorialItem.isFirst, tutorialItem.isLast);
        bindTutorial(context, holder, tutorialItem);

        return view;
    }

    /**
     * Four cases are checked in order. A lone item (first and last) gets the header actions
     * background, the first item a top-rounded one, and the last a bottom-rounded one with 30dp
     * bottom padding; any middle item gets plain white. Every case sets padding, so recycled views
     * never keep another case's padding.
     */
    private void applyBackground(Context context, TutorialsViewHolder holder, boolean first, boolean last) {
        int padding10dp = SystemUtils.dipToPixels(context, 10.0F);
        int padding15dp = SystemUtils.dipToPixels(context, 15.0F);
        // This is three times the converted 10dp value rather than a separate conversion; for
        // example, if 10dp converts to 30px, this is 90px.
        int padding30dp = padding10dp * 3;

        // The combined case has to be checked first, because the first-only or last-only check
        // would otherwise catch a lone item.
        if (first && last) {
            holder.container.setBackgroundResource(PortalResources.Drawable2.selvodor_home_header_actions_bg);
            holder.container.setPadding(padding15dp, padding10dp, padding15dp, padding10dp);
            return;
        }
        if (first) {
            holder.container.setBackgroundResource(PortalResources.Drawable2.selvodor_home_white_top_round_bg);
            holder.container.setPadding(padding15dp, padding10dp, padding15dp, padding10dp);
            return;
        }
        if (last) {
            holder.container.setBackgroundResource(PortalResources.Drawable2.selvodor_home_white_bottom_round_bg);
            holder.container.setPadding(padding15dp, padding10dp, padding15dp, padding30dp);
            return;
        }

        int color = context.getResources().getColor(PortalResources.Color2.selvodor_ui_color_white_ffffff);
        holder.container.setBackgroundColor(color);
        holder.container.setPadding(padding15dp, padding10dp, padding15dp, padding10dp);
    }

    private void bindTutorial(Context context, TutorialsViewHolder holder, MdeerItem item) {
        holder.desc.setText(item.title);
        holder.container.setOnClickListener(new TutorialClickListener(this, item, context));

        // Visibility is reset to visible first; for pv of zero or less the label is then hidden
        // and the method returns. For example, pv 0 hides the label and pv 12 shows "12人学习".
        holder.pv.setVisibility(View.VISIBLE);
        if (item.pv <= 0) {
            holder.pv.setVisibility(View.GONE);
            return;
        }

        holder.pv.setText(String.format("%d人学习", item.pv));
        holder.pv.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the container, title, count and divider views of a tutorial row; it is stored in the
     * row's tag for reuse.
     */
    class TutorialsViewHolder {
        View container;
        TextView desc;
        TextView pv;
        View divider;

        TutorialsViewHolder(View view) {
            container = view.findViewById(PortalResources.Id.home_tutorials_item_container);
            desc = (TextView)view.findViewById(PortalResources.Id.home_tutorials_item_desc);
            pv = (TextView)view.findViewById(PortalResources.Id.home_tutorials_item_pv);
            divider = view.findViewById(PortalResources.Id.home_tutorials_item_divider);
        }
    }
}
