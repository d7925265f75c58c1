/*
 * Declares a BindingX native view finder type that adds no members of its own.
 */
package com.taobao.android.dinamicx.bindingx;

import com.alibaba.android.bindingx.plugin.android.NativeViewFinder;

public class DXBindingXNativeViewFinder implements NativeViewFinder {
}
