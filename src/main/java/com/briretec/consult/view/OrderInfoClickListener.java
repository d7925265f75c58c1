/*
 * Opens the order details for the owning dialog's visitId when the order card is clicked.
 */
package com.briretec.consult.view;

import android.view.View;

import com.briretec.consult.util.RouteNavigator;

class OrderInfoClickListener implements View.OnClickListener {
    final CommentView owner;

    OrderInfoClickListener(CommentView commentView) {
        this.owner = commentView;
    }

    @Override
    public void onClick(View v) {
        RouteNavigator.openOrderDetails(owner.getContext(), owner.visitId);
    }
}
