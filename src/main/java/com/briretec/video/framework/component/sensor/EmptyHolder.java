/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.briretec.video.framework.component.sensor;

class EmptyHolder {
}
