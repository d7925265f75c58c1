/*
 * Callback that binds one data item to views through a ViewInjector.
 */
package com.briretec.client.compat.adapter.viewinjector;

/**
 * <p>
 * 控件与数据绑定类
 *
 */
public interface ViewBinder<T> {

    void bind(T data, ViewInjector injector);

}
