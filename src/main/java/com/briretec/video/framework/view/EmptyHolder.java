/*
 * Declares a package-private class with no fields or methods.
 */
package com.briretec.video.framework.view;

class EmptyHolder {
}
