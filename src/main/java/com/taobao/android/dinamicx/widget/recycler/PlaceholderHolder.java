/*
 * Empty package-private class with no fields or methods.
 */
package com.taobao.android.dinamicx.widget.recycler;

class PlaceholderHolder {
}
