/*
 * Applies one category from the "more" popup as the chat list's type filter, then closes that
 * popup.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.taobao.ecoupon.business.out.ShowCategory;

class FilterCategoryClickListener implements View.OnClickListener {
    final ChatStatusMoreMenuClickListener menuListener;
    final ShowCategory category;

    FilterCategoryClickListener(ChatStatusMoreMenuClickListener chatStatusMoreMenuClickListener, ShowCategory showCategory) {
        this.menuListener = chatStatusMoreMenuClickListener;
        this.category = showCategory;
    }


    @Override
    public void onClick(View view) {
        // The new type is stored before typeFilterListener is called, so the listener and any
        // later popup see it as current; clearCurrentTypeShop receives the category's name.
        this.menuListener.statusTabView.type = this.category.typeId;
        this.menuListener.statusTabView.clearCurrentTypeShop(this.category.typeName);
        if (this.menuListener.statusTabView.typeFilterListener != null) {
            this.menuListener.statusTabView.typeFilterListener.onTypeFilterChanged(this.menuListener.statusTabView.type);
        }
        this.menuListener.statusTabView.progressDialog.dismiss();
    }
}
