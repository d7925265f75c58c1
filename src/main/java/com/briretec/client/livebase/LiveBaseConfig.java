/*
 * Single constant switch; parsing the literal "true" makes enabled true.
 */
package com.briretec.client.livebase;

public final class LiveBaseConfig {

    public static final boolean enabled = Boolean.parseBoolean("true");
}
