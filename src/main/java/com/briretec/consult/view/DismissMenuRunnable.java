/*
 * Hides the long-press menu popup held by the click listener's LongClickMenuHelper.
 * MenuItemClickListener posts it to the main thread.
 */
package com.briretec.consult.view;

class DismissMenuRunnable implements Runnable {
   final  MenuItemClickListener itemClick;

    DismissMenuRunnable(MenuItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void run() {
        this.itemClick.owner.popup.hide();
    }
}
