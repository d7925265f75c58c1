/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

class CameraMarker {
}
