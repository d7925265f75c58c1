// Stand-in for the remote native-library loader (callers name its classes by short letters): receiver of the stage reports.
package com.youku.arch.solid.monitor;

import java.util.Map;

public interface b_2 {
    void a(SolidMonitor.Stage stage, Map<SolidMonitor.Params, String> params);
}
