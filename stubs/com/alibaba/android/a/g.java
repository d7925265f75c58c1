// Stand-in for the shared-preferences helper (callers name it g): the app's SharedPreferences file
// of a name.
package com.alibaba.android.a;

import android.content.Context;
import android.content.SharedPreferences;

public class g {

    public static SharedPreferences a(Context context, String name) {
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
