/*
 * Empty interface that DebugTools implements and that the reflectively loaded object is cast to.
 */
package com.briretec.debug_tools;

public interface DebugToolsApi {

}
