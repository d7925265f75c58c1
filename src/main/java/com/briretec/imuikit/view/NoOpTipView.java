package com.briretec.imuikit.view;

import android.content.Context;
import android.view.View;

/**
 * The tip view of a page that shows no tips: it takes the tip slot above the message list and
 * stays hidden.
 */
public class NoOpTipView extends View {

    public NoOpTipView(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
