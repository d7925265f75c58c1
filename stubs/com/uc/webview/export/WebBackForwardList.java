// Stand-in for the UC WebBackForwardList (com.uc.webview.export): the history of a UC web view.
package com.uc.webview.export;

public class WebBackForwardList extends android.webkit.WebBackForwardList {
    private final android.webkit.WebBackForwardList base;

    WebBackForwardList(android.webkit.WebBackForwardList base) {
        this.base = base;
    }

    @Override
    public WebHistoryItem getCurrentItem() {
        android.webkit.WebHistoryItem item = base.getCurrentItem();
        return item == null ? null : new WebHistoryItem(item);
    }

    @Override
    public int getCurrentIndex() {
        return base.getCurrentIndex();
    }

    @Override
    public WebHistoryItem getItemAtIndex(int index) {
        android.webkit.WebHistoryItem item = base.getItemAtIndex(index);
        return item == null ? null : new WebHistoryItem(item);
    }

    @Override
    public int getSize() {
        return base.getSize();
    }

    /**
     * Shares the wrapped list rather than copying it; the system clone returns a copy.
     */
    @Override
    protected WebBackForwardList clone() {
        return new WebBackForwardList(base);
    }
}
