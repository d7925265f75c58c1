/*
 * Which page events to ignore: none, appear, disappear or all.
 */
package com.uc.base.usertrack.viewtracker.pageview;

public enum PageViewIgnoreType {
    IGNORE_NONE,
    IGNORE_APPEAR,
    IGNORE_ALL,
    IGNORE_DISAPPEAR
}
