/*
 * One-shot pre-draw hook for CollapsibleViewAnimator: it records the container's measured height,
 * unregisters itself, then opens or closes according to the expanded flag and flips that flag.
 */
package com.briretec.lights.reply;

import android.view.ViewTreeObserver;

class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final CollapsibleViewAnimator owner;

    PreDrawHeightListener(CollapsibleViewAnimator owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        this.owner.height = this.owner.container.getMeasuredHeight();
        this.owner.container.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.owner.expanded) {
            this.owner.animateOpen();
            this.owner.expanded = false;
        } else {
            this.owner.animateClose();
            this.owner.expanded = true;
        }

        // Returning true lets the pending frame draw.
        return true;
    }
}
