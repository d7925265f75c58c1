/*
 * Marker interface that lets the page bridge register as a lifecycle observer.
 */
package com.briretec.scan.ui;

import androidx.lifecycle.LifecycleObserver;

interface PageUiLifecycle extends LifecycleObserver {
}
