// Stand-in for the phenix image loader's success event: the decoded image.
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;

public class SuccPhenixEvent extends PhenixEvent {
    private final BitmapDrawable drawable;
    private final boolean intermediate;

    public SuccPhenixEvent(PhenixTicket ticket, String url, BitmapDrawable drawable, boolean intermediate) {
        super(ticket, url);
        this.drawable = drawable;
        this.intermediate = intermediate;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    /** True when the image came straight from the memory cache; Glide always answers later. */
    public boolean isImmediate() {
        return false;
    }
}
