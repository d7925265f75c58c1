// Stand-in for the APM SDK's global switches (obfuscated name d); the app turns k and r on before
// the APM starts. No APM collector is reachable here, so the switch is only kept.
package com.taobao.monitor.impl.common;

public class d {
    public static boolean k;
    /** Whether the APM runs in the app's own process set-up (turned on by the app before it starts). */
    public static boolean r;
}
