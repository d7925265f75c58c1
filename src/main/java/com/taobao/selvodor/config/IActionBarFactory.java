/*
 * Builds a CustomActionBar for a given Context; ConfigFactory holds the registered instance.
 */
package com.taobao.selvodor.config;

import android.content.Context;

import com.taobao.alijk.view.CustomActionBar;

public interface IActionBarFactory {
    public CustomActionBar createActionBar(Context context);
}
