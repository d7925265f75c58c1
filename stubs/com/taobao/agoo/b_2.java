// Stand-in for the push SDK's base of a notification-click handler, under the short name the tree
// uses: the activity that a vendor channel opens for a clicked push hands it the click intent
// (a(Context, Intent) when created, b(Intent) for a later one); both go to a(Intent), which the
// subclass implements to read the message from the intent's extras.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

public abstract class b_2 {
    protected Context context;

    public abstract void a(Intent intent);

    public void a(Context context, Intent intent) {
        this.context = context;
        a(intent);
    }

    public void b(Intent intent) {
        a(intent);
    }
}
