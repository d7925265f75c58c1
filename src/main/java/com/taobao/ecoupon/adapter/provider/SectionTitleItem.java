package com.taobao.ecoupon.adapter.provider;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.HomeTitleProvider;

/**
 * A section header of the home list: its title and, when moreText is set, a "more" button that
 * opens url. Rendered by HomeTitleProvider.
 */
public class SectionTitleItem implements ViewProviderSupplier {
    public String title;
    public String moreText;
    public String url;

    public SectionTitleItem(String title) {
        this.title = title;
    }

    public SectionTitleItem(String title, String moreText, String url) {
        this.title = title;
        this.moreText = moreText;
        this.url = url;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return HomeTitleProvider.class;
    }
}
