/*
 * Centred TextView that tries to use a DIN Bold font from the app assets; if creating the typeface
 * throws, the error is swallowed and the default typeface stays.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * DIN Bold字体的textView
 */
public class ALHDinBoldTextView extends TextView {
    public ALHDinBoldTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        Typeface typeFace;
        try {
            typeFace = Typeface.createFromAsset(getContext().getAssets(), "UCMobile/app_external/DIN-Bold.otf");
            setTypeface(typeFace);
        } catch (Throwable t) {
        }
    }
}
