/*
 * An empty class with no fields or methods.
 */
package com.taobao.ecoupon.view.widget.TagLayout;

public class TagItem {
}
