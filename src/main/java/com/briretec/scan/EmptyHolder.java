/*
 * Declares a package-private class with no fields or behavior.
 */
package com.briretec.scan;

class EmptyHolder {
    EmptyHolder() {
    }
}
