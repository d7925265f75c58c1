package com.briretec.client.base;

import android.app.Activity;

/**
 * Page-statistics listener of an activity, created by BaseActivity.getStaPageDelegate.
 */
public interface StaPageDelegate extends PageLifecycleListener<Activity> {
}
