/*
 * Gives each item of a six-span meeting grid its width from the number of users on the page, so
 * rows fill evenly.
 */
package com.briretec.meeting.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.briretec.meeting.AHMeetingPageAdapter;

class PageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {


    final AHMeetingPageAdapter pageAdapter;
    final AHMeetingMainViewPagerAdapter adapter;

    PageSpanSizeLookup(AHMeetingMainViewPagerAdapter adapter, AHMeetingPageAdapter pageAdapter) {
        this.adapter = adapter;
        this.pageAdapter = pageAdapter;
    }

    @Override
    public int getSpanSize(int position) {

        // Up to 4 items: one fills the row (6), two or four sit two per row (3), and with three
        // the third takes the full row.
        if(pageAdapter.getItemCount() <= 4) {
            if(pageAdapter.getItemCount() == 3 && position == 2) {
                return 6;
            } else {
                if(pageAdapter.getItemCount() == 1) {
                    return 6;
                } else {
                    return 3;
                }
            }
        } else {
            // Five gives a row of three (2 each) then a row of two (3 each); seven ends with one
            // full-width item, eight with two half-width ones; six, nine or more use three per
            // row.
            if(pageAdapter.getItemCount() == 5
                    && position > 2) {
                return 3;
            } else if(pageAdapter.getItemCount() == 8
                    && position > 5) {
                return 3;
            } else if(pageAdapter.getItemCount() == 7
                    && position == 6) {
                return 6;
            } else {
                return 2;
            }
        }

    }
}
