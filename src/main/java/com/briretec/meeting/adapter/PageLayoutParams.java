/*
 * Layout params for a pager page: the given size, centered inside its RelativeLayout wrapper by
 * the CENTER_IN_PARENT rule.
 */
package com.briretec.meeting.adapter;

import android.widget.RelativeLayout;

class PageLayoutParams extends RelativeLayout.LayoutParams {

    final AHMeetingMainViewPagerAdapter adapter;

    PageLayoutParams(AHMeetingMainViewPagerAdapter adapter, int width, int height) {
        super(width, height);
        this.adapter = adapter;
        this.addRule(RelativeLayout.CENTER_IN_PARENT);
    }
}
