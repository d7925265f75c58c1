/*
 * A JS API plugin holding the progress dialog that its show and dismiss Runnables share.
 */
package com.tmall.wireless.webview.plugins;

import android.app.ProgressDialog;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMWindowPlugin extends TMJsApiPlugin {

    ProgressDialog mProgressDialog;
}
