/*
 * Declares a BindingX native view updater type that adds no members of its own.
 */
package com.taobao.android.dinamicx.bindingx;

import com.alibaba.android.bindingx.plugin.android.INativeViewUpdater;

public class DXBindingXViewUpdateManager implements INativeViewUpdater {
}
