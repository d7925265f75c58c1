// Stand-in for the crash-report adapter's config source interface: controllerConfig() gives the
// send-rate config text (AdapterControllerImpl reads it from the config center).
package com.alibaba.motu.crashreportadapter;

public interface AdapterController {
    String controllerConfig();
}
