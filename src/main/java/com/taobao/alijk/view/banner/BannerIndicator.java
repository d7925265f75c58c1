/*
 * Interface for a page indicator view that is told the total page count and the current index.
 */
package com.taobao.alijk.view.banner;

import android.view.View;

public interface BannerIndicator {  // 显示当前banner是第几页的控件

    public abstract View getView();

    public abstract void setIndex(int i);

    public abstract void setTotal(int i);
}
