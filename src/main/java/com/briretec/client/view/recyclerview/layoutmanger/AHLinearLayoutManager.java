/*
 * Thin LinearLayoutManager subclass for the AH lists that offers the default vertical constructor
 * and the orientation-and-reverse constructor.
 */
package com.briretec.client.view.recyclerview.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout of the AH lists.
 */
public class AHLinearLayoutManager extends LinearLayoutManager {
    public AHLinearLayoutManager(Context context) {
        super(context);
    }

    public AHLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
