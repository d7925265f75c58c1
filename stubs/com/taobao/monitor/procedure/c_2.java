// Stand-in for the APM SDK's procedure globals (obfuscated name c): h = the device id the
// procedures are reported under.
package com.taobao.monitor.procedure;

public class c_2 {
    public static volatile String h;
}
