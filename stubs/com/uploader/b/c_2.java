// Stand-in for the file uploader's environment setting (obfuscated name c_2): which of the
// environments (0 online, 1 pre, 2 daily) uploads go to.
package com.uploader.b;

import android.content.Context;

public class c_2 {
    private final Context context;
    private int environment;

    public c_2(Context context) {
        this.context = context;
    }

    public void a(int environment) {
        this.environment = environment;
    }
}
