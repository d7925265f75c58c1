/*
 * Interface with no methods. DebugConfig and the upload click handler hold instances of it.
 */
package com.briretec.debug_tools.api;

public interface LogUploader {
}
