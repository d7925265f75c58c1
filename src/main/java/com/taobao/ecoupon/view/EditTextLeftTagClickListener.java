/*
 * Forwards a click on the left tag of an EditTextLeftTagView to its onLeftTagClickListener,
 * passing the tag's image and text views so the callback can change them.
 */
package com.taobao.ecoupon.view;

import android.view.View;
import android.widget.TextView;

import com.taobao.selvodor.view.widget.JKUrlImageView;

class EditTextLeftTagClickListener implements View.OnClickListener {
    final EditTextLeftTagView tagView;

    EditTextLeftTagClickListener(EditTextLeftTagView editTextLeftTagView) {
        this.tagView = editTextLeftTagView;
    }


    @Override
    public void onClick(View view) {
        // With no listener set, the click is ignored.
        if (this.tagView.onLeftTagClickListener != null) {
            EditTextLeftTagView.OnLeftTagClickListener listener = this.tagView.onLeftTagClickListener;
            JKUrlImageView leftTagImage = this.tagView.leftTagImage;
            TextView leftTagText = this.tagView.leftTagText;
            listener.leftTagClick(leftTagImage, leftTagText);
        }
    }
}
