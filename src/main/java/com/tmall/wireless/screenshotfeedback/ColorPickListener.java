/*
 * Handles a tap on one colour swatch in a single-selection palette. It first deselects every
 * swatch in the shared list and then marks the tapped one as selected. The tapped swatch's colour
 * then becomes the hand-writing stroke colour, the activity's selectedColor and the text colour of
 * the colour icon.
 */
package com.tmall.wireless.screenshotfeedback;

import android.view.View;

import com.tmall.wireless.screenshotfeedback.view.TuyaPainterView;

import java.util.ArrayList;

class ColorPickListener implements View.OnClickListener {
    final ScreenShotActivity activity;
    final ArrayList colorViews;

    ColorPickListener(ScreenShotActivity activity, ArrayList colorViews) {
        this.activity = activity;
        this.colorViews = colorViews;
    }

    @Override
    public void onClick(View v) {
        for (TuyaPainterView painterView : (ArrayList<TuyaPainterView>) colorViews) {
            painterView.setIsSelected(false);
        }
        // The clicked view must itself be a TuyaPainterView, otherwise this cast throws
        // ClassCastException.
        TuyaPainterView view = (TuyaPainterView) v;
        view.setIsSelected(true);
        activity.handWriteView.strokeColor = view.getColor();
        activity.selectedColor = activity.handWriteView.strokeColor;
        activity.selectColorIcon.setTextColor(activity.selectedColor.intValue());
    }
}
