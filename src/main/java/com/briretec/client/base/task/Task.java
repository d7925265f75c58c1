/*
 * Contract for a mountable unit of work with pause, resume and rendering into a container.
 */
package com.briretec.client.base.task;

public interface Task {

    String getTaskDesc();

    boolean isFinish();

    void mount(String taskKey, String bizContext);

    void unMount();

    void resume();

    void pause();

    void showUI(TaskContainer taskContainer);

}
