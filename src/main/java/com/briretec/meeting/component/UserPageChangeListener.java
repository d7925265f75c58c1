/*
 * Forwards each newly selected page index of the user pager to UserPagerView.subscribePageStreams.
 */
package com.briretec.meeting.component;

import androidx.viewpager.widget.ViewPager;

class UserPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final UserPagerView pager;

    UserPageChangeListener(UserPagerView pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.subscribePageStreams(position);
    }
}
