/*
 * Declares an empty callback interface with no methods.
 */
package com.alibaba.ailabs.ar.camera;

public interface CamOpenOverCallback {
}
