/*
 * A CompoundButton styled as a platform radio button by default. Its toggle is the plain
 * base-class flip, so a checked instance unchecks when toggled again, unlike a stock RadioButton.
 */
package com.briretec.video.business.album.view.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CheckRadioButton extends CompoundButton {

    public CheckRadioButton(Context context) {
        this(context, null);
    }

    public CheckRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public CheckRadioButton(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
    }

    @Override
    public void toggle() {
        super.toggle();
    }
}
