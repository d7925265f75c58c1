/*
 * Flips the agreement toggle on each click and copies its selected state into the owner's isDirty
 * flag, which the submit listener checks. It also sets the send button's background to coloured or
 * grey.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.View;

import com.briretec.client.live.res.R;

/**
 * @description a listener to change status of toggle
 * 
 */
class LiveBottomLinkMicToggleListener implements View.OnClickListener {

    final LiveBottomLinkMicDialogFragment owner;

    LiveBottomLinkMicToggleListener(LiveBottomLinkMicDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        // The state is read after flipping, so the first click on an unselected toggle sets
        // isDirty to true.
        if (v.isSelected()) {
            owner.isDirty = true;
            owner.sendButton.setBackgroundResource(R.drawable.btn_livestart_shape);
        } else {
            owner.isDirty = false;
            owner.sendButton.setBackgroundResource(R.drawable.btn_livestart_shape_gray);
        }
    }
}
