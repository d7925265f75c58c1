/*
 * Empty listener type that StatGlobalInfo stores and hands out through getListener.
 */
package com.uc.base.usertrack.listener;

public interface StatListener {
}
