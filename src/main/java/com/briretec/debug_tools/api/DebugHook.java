/*
 * Public interface that declares no methods.
 */
package com.briretec.debug_tools.api;

public interface DebugHook {
}
