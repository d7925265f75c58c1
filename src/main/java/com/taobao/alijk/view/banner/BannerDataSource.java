/*
 * Interface that supplies a page count and the current page index.
 */
package com.taobao.alijk.view.banner;

public interface BannerDataSource {
    public abstract int getCount2();

    public abstract int getCurrentIndex();
}
