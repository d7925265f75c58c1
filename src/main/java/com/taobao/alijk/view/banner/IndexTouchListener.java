/*
 * Touch listener for an IndexBanner. It pauses auto scrolling while a finger is down and resumes
 * it on release, cancel or outside touch. The banner's content view is disabled during the
 * gesture.
 */
package com.taobao.alijk.view.banner;

import android.view.MotionEvent;
import android.view.View;

class IndexTouchListener implements View.OnTouchListener {
    final IndexBanner indexBanner;

    IndexTouchListener(IndexBanner indexBanner) {
        this.indexBanner = indexBanner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // This runs for every event, so only ACTION_UP turns the content view back on.
        if (indexBanner.contentView != null) {
            indexBanner.contentView.setEnabled(false);
        }
        switch (motionevent.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                indexBanner.stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                if (indexBanner.contentView != null) {
                    indexBanner.contentView.setEnabled(true);
                }
                indexBanner.startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                indexBanner.startAutoScroll();
                break;
        }
        // The event is still handed to the touched view itself, and returning true consumes it.
        view.onTouchEvent(motionevent);
        return true;
    }
}
