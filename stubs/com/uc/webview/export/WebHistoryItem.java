// Stand-in for the UC WebHistoryItem (com.uc.webview.export): one history entry of a UC web view.
package com.uc.webview.export;

import android.graphics.Bitmap;

public class WebHistoryItem extends android.webkit.WebHistoryItem {
    private final android.webkit.WebHistoryItem base;

    WebHistoryItem(android.webkit.WebHistoryItem base) {
        this.base = base;
    }

    @Override
    public int getId() {
        return base.getId();
    }

    @Override
    public String getUrl() {
        return base.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return base.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return base.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return base.getFavicon();
    }

    /**
     * Shares the wrapped item; the system clone returns a copy instead.
     */
    @Override
    protected WebHistoryItem clone() {
        return new WebHistoryItem(base);
    }
}
