/*
 * Two-hook contract for reloading a paged list or fetching its next page.
 */
package com.briretec.client.videoplay.callback;

public interface PageLoadCallback {
    void onRefresh();

    void onLoadMore();
}
