package com.briretec.imkit.view;

/**
 * Scrollable.
 */
public interface Scrollable {
}
