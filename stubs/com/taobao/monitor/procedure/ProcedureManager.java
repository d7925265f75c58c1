// Stand-in for the APM SDK's ProcedureManager: makes the procedure that measures a page (see
// Procedure; nothing is reported to a server).
package com.taobao.monitor.procedure;

import android.view.View;

public class ProcedureManager {
    private static final ProcedureManager INSTANCE = new ProcedureManager();

    public static ProcedureManager getInstance() {
        return INSTANCE;
    }

    public Procedure createProcedure(View view, boolean independent) {
        return new Procedure();
    }
}
