/*
 * Opens the "more" bubble popup anchored on the clicked view, with a search row and, for some
 * session statuses, one filter item per category. The built popup is stored in
 * statusTabView.progressDialog. ChatStatusSearchClickListener and FilterCategoryClickListener
 * later dismiss it through that field, so they must only run after this click has set it.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briretec.client.view.popup.BubblePopup;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.ecoupon.business.out.ShowCategory;

import java.util.List;

class ChatStatusMoreMenuClickListener implements View.OnClickListener {
    final HomeChatStatusTabView statusTabView;
    final Context context;

    ChatStatusMoreMenuClickListener(HomeChatStatusTabView homeChatStatusTabView, Context context) {
        this.statusTabView = homeChatStatusTabView;
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // The content is inflated anew on each click, so the filter items added below never pile
        // up across openings.
        View inflate = LayoutInflater.from(this.context).inflate(PortalResources.Layout2.alih_chat_status_tab_more_action_view, null);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(PortalResources.Id.more_action_search);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(PortalResources.Id.more_action_filter_types_layout);
        // Builds a new popup on every click and replaces the previous reference; -1 is opaque
        // white as an ARGB color and 80 is Gravity.BOTTOM.
        this.statusTabView.progressDialog = ((BubblePopup.Builder) ((BubblePopup.Builder) ((BubblePopup.Builder) new BubblePopup.Builder(view).setFocusable(true).setOutsideTouchable(true).setBackgroundDimEnable(true).setDimValue(0.3f).setRadius((float) SystemUtils.dipToPixels(this.context, 4.0f))).setBackgroundColor(-1)).setWidth(-1).setContentView(inflate).setArrowOffset((float) SystemUtils.dipToPixels(this.context, 4.0f)).setGravity(80)).build();
        relativeLayout.setOnClickListener(new ChatStatusSearchClickListener(this));
        // the type filter is only offered for statuses other than 0, 3 and 4
        if (this.statusTabView.sessionStatus != 0 && this.statusTabView.sessionStatus != 3 && this.statusTabView.sessionStatus != 4) {
            List<ShowCategory> showCategories = this.statusTabView.getShowCategories();
            for (ShowCategory showCategory : showCategories) {
                FilterItemView filterItemView = new FilterItemView(this.context, showCategory);
                filterItemView.setOnClickListener(new FilterCategoryClickListener(this, showCategory));
                linearLayout.addView(filterItemView);
                // Marks as selected the item whose typeId equals the tab view's current type, so
                // the popup reflects the active filter.
                if (showCategory.typeId == this.statusTabView.type) {
                    filterItemView.setStatus(true);
                }
            }
            this.statusTabView.progressDialog.show();
            return;
        }
        // 8 is View.GONE, which hides the filter row entirely for the excluded statuses.
        linearLayout.setVisibility(8);
        this.statusTabView.progressDialog.show();
    }
}
