/*
 * Empty type; TMSocialPlugin holds one in its mSocialWindow field.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMSocialWindow {
}
