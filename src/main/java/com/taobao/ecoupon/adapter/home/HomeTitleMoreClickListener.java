/*
 * Handles taps on a section title's "more" button by opening the section's url, unless the user
 * must first complete authentication.
 */
package com.taobao.ecoupon.adapter.home;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.ecoupon.adapter.provider.SectionTitleItem;

class HomeTitleMoreClickListener implements View.OnClickListener {
    final HomeTitleProvider provider;

    final SectionTitleItem item;

    HomeTitleMoreClickListener(HomeTitleProvider homeTitleProvider, SectionTitleItem sectionTitleItem) {
        this.provider = homeTitleProvider;

        this.item = sectionTitleItem;
    }

    @Override
    public void onClick(View view) {
        // A true result from openAuthenticationIfNeeded ends the click. The context is the
        // provider's, as set by its most recent getView.
        if (AuthenticationUtil.openAuthenticationIfNeeded(provider.context)) return;

        PageRouter.openPage(provider.context, this.item.url, false);
    }
}
