/*
 * Wraps a task's return value with a status message; ofSuccess sets the message to SUCCESS, and
 * the setters return this so they can be chained.
 */
package com.taobao.selvodor.db;

class TaskResult<T> {
    private T value;
    private String message;

    public T getValue() {
        return value;
    }

    public TaskResult<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public TaskResult<T> setValue(T value) {
        this.value = value;
        return this;
    }

    public static <T> TaskResult<T> ofSuccess(T value) {
        return new TaskResult<T>().setValue(value).setMessage("SUCCESS");
    }
}
