/*
 * Contract for a task: a string identifier, plus work that runs with the Application.
 */
package com.taobao.selvodor.taskmanager;

import android.app.Application;

public interface BaseTask {

    public String getTaskIdentifer();

    public void run(Application application);
}
