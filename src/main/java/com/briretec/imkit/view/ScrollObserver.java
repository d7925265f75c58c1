/*
 * Declares an empty public interface with no methods to implement.
 */
package com.briretec.imkit.view;

public interface ScrollObserver {
}
