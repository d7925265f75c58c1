/*
 * Declares a package-private class with no fields or methods.
 */
package com.briretec.dinamicX;

class EmptyHolder {
}
