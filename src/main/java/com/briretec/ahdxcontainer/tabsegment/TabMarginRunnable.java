/*
 * Posted by TabSegmentWidget while tabs render; it spaces tabs by setting horizontal margins on
 * each tab view. Inner edges get the given margin, which is half the configured tabGap, while the
 * outer edges of the first and last tab get zero. This gives the strip no margin at its ends. It
 * also turns off child and padding clipping on the tabs' shared parent, then requests a new layout
 * so the margins take effect.
 */
package com.briretec.ahdxcontainer.tabsegment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

class TabMarginRunnable implements Runnable {

    final TabSegmentWidget owner;
    final TabLayout layout;
    final int margin;

    TabMarginRunnable(TabSegmentWidget owner, TabLayout layout, int margin) {
        this.owner = owner;
        this.layout = layout;
        this.margin = margin;
    }

    @Override
    public void run() {
        try {
            if (layout.getTabCount() <= 0) {
                return;
            }
            Tab tab = layout.getTabAt(0);
            if (tab == null) {
                return;
            }
            // The tabs are expected to sit directly in a LinearLayout strip; any other parent, or
            // none, ends the run with nothing changed.
            if ((tab.view.getParent() == null) || (!(tab.view.getParent() instanceof LinearLayout))) {
                return;
            }
            LinearLayout parent = (LinearLayout) tab.view.getParent();
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
            // Example with three tabs and margin 8: tab 0 gets left 0 and right 8, tab 1 gets 8
            // and 8, and tab 2 gets 8 and 0. This leaves 16 between each pair of neighbours.
            if (layout.getTabCount() >= 2) {
                for (int index = 0; index < layout.getTabCount(); ++index) {
                    Tab t = layout.getTabAt(index);
                    if (t != null && t.view.getLayoutParams() != null) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) t.view.getLayoutParams();
                        layoutParams.leftMargin = margin;
                        layoutParams.rightMargin = margin;
                        if (index == 0) {
                            layoutParams.leftMargin = 0;
                        } else if (index == layout.getTabCount() - 1) {
                            layoutParams.rightMargin = 0;
                        }
                    }
                }
            } else {
                // A single tab gets no horizontal margin on either side.
                if (tab.view.getLayoutParams() != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.view
                        .getLayoutParams();
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                }
            }
            parent.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
