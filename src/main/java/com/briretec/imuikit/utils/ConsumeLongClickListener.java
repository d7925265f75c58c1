/*
 * Long-click listener that consumes every long press by returning true.
 */
package com.briretec.imuikit.utils;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
    public boolean onLongClick(View view) {
        return true;
    }
}
