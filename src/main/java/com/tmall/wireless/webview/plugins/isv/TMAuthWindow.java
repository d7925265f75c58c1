/*
 * Empty type; TMIsvAuth holds one in its authWindow field.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMAuthWindow {
}
