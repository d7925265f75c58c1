/*
 * View host that a task renders into and that can be cleared.
 */
package com.briretec.client.base.task;

import android.view.ViewGroup;

public interface TaskContainer {

    void clear();

    ViewGroup getContainerView();

}
