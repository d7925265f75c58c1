/*
 * Clickable span for one detected link that hands the link's text to the listener on tap.
 */
package com.briretec.imuikit.utils;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

final class LinkClickSpan extends ClickableSpan {
    final LinkTextUtils.OnLinkClickListener listener;
    final String text;
    final int[] range;

    @SuppressWarnings("checkstyle")
    LinkClickSpan(LinkTextUtils.OnLinkClickListener listener, String text, int[] range) {
        this.listener = listener;
        this.text = text;
        this.range = range;
    }

    public void onClick(@NonNull View view) {
        if (this.listener != null) {
            // The range holds inclusive start and end indices, so end + 1 is the substring end;
            // range {4, 9} gives characters 4 through 9.
            this.listener.onLinkClick(this.text.substring(this.range[0], this.range[1] + 1));
        }
    }
}
