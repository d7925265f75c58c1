package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Click on a footer's load-more target: tells the footer's listener.
 */
class FooterClickListener implements View.OnClickListener {
    private final BaseFooterLayout footer;

    FooterClickListener(BaseFooterLayout footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        footer.notifyLoadMoreClick();
    }
}
