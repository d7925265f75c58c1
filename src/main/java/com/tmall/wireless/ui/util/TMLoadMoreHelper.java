/*
 * Holds fixed hint texts for a list's load-more footer. LoadMoreView finds the footer layout and
 * its inner footer inside a given container. It lets callers insert, append or remove child views
 * and toggle the inner footer's visibility.
 */
package com.tmall.wireless.ui.util;

import android.view.View;
import android.widget.LinearLayout;

import com.briretec.client.ae.ResourceIds;

public class TMLoadMoreHelper {

    public static final String LoadMoreHint_Finish = "没有更多内容了";
    public static final String LoadMoreHint_Loadmore_fail = "点击重新加载";
    public static final String LoadMoreHint_Loading = "正在加载";
    public static final String LoadMoreHint_ClickGetMore = "点击加载更多";
    
    public static class LoadMoreView{
        private LinearLayout footer;
        public View innerFooter;
        public LoadMoreView(View container) {
            footer = (LinearLayout) container.findViewById(ResourceIds.id.list_getmore_parent);
            innerFooter = container.findViewById(ResourceIds.id.list_getmore_foot);
        }
        public void addTopView(View view) {
            if (footer != null) {
                // Index 0 places the view before all existing children.
                footer.addView(view, 0);
            }
        }
        public void addBottmoView(View view) {
            if (footer != null) {
                footer.addView(view);
            }
        }
        public void removeView(View view) {
            if (footer != null) {
                footer.removeView(view);
            }
        }
        /**
         * Requires the container to have held the inner footer id, because innerFooter is used
         * without a null check.
         */
        public void setInnerFooterVisiblility(int visible) {
            innerFooter.setVisibility(visible);
        }
    }
}
