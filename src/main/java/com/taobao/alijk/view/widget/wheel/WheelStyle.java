/*
 * Empty package-private class that declares no fields or methods.
 */
package com.taobao.alijk.view.widget.wheel;

class WheelStyle {
}
