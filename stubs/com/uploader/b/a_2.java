// Stand-in for the file uploader's dependencies (obfuscated name a_2): context, environment, log
// and statistics hooks together.
package com.uploader.b;

import android.content.Context;

public class a_2 {
    private final Context context;
    private final c_2 environment;
    private final d log;
    private final e statistics;

    public a_2(Context context, c_2 environment, d log, e statistics) {
        this.context = context;
        this.environment = environment;
        this.log = log;
        this.statistics = statistics;
    }
}
