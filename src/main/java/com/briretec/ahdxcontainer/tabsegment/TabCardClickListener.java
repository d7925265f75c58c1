/*
 * Handles a click on one tab: it reports the stored tab position to the click listener registered
 * for the owner's container, then has the owner send its select event to that tab's card.
 */
package com.briretec.ahdxcontainer.tabsegment;

import android.view.View;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;

class TabCardClickListener implements View.OnClickListener {

    final TabSegmentWidget owner;
    final int index;
    final AHDXBaseCardView card;

    TabCardClickListener(TabSegmentWidget owner, int index, AHDXBaseCardView card) {
        this.owner = owner;
        this.index = index;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchTabClick(index);
        owner.dispatchSelectEvent(card);
    }
}
