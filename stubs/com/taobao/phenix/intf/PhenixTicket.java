// Stand-in for the phenix image loader's handle of one request: cancel() drops it.
package com.taobao.phenix.intf;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class PhenixTicket {
    private final Context context;
    private Target<?> target;
    private boolean done;

    PhenixTicket(Context context) {
        this.context = context;
    }

    void setTarget(Target<?> target) {
        this.target = target;
    }

    void done() {
        done = true;
    }

    public boolean cancel() {
        if (done || target == null || context == null) {
            return false;
        }
        Glide.with(context).clear(target);
        done = true;
        return true;
    }
}
