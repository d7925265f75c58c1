/*
 * Dims the screen and shows a double-tap guide image with a one-line white caption below it,
 * placed about 30% of the display height down from the top.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHGuideEditView extends RelativeLayout {
    LinearLayout container;
    ImageView guideImage;
    TextView guideText;
    public ALHGuideEditView(Context context) {
        super(context);

        // ARGB colour: black with alpha 0x60, about 38% opacity.
        int bgColor = 0x60000000;
        setBackgroundColor(bgColor);

        init();

    }

    private void init() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        int H = getResources().getDisplayMetrics().heightPixels;
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The offset comes from the display height, not this view's height: a 2000 px tall display
        // gives a 600 px top margin.
        containerParams.topMargin = (int)(0.3f * H);
        // The container is full width, so the image and caption are centred by their own gravity.
        containerParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(container, containerParams);

        // image
        guideImage = new ImageView(getContext());
        guideImage.setImageResource(AppResources.DrawableIds.edit_double_touch_guide);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(73), DrawableUtils2.dipToPxInt(89));
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        guideImage.setLayoutParams(imageParams);
        container.addView(guideImage);

        // text
        guideText = new TextView(getContext());
        guideText.setTextColor(Color.WHITE);
        // setText with an int loads the string resource.
        guideText.setText(AppResources.StringRes.editvideo_double_touch_guide);
        guideText.setSingleLine(true);
        guideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        guideText.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The caption sits 15 dp below the image.
        textParams.topMargin = DrawableUtils2.dipToPxInt(15);
        guideText.setLayoutParams(textParams);
        container.addView(guideText);
    }
}
