/*
 * Global mutable switch, false by default, that any code can read or change.
 */
package com.briretec.live.consult.flags;

public class ConsultFlags {
    public static boolean enabled = false;
}
