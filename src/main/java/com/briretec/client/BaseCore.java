/*
 * init hands the Application to the init method of the PageStack singleton. Because init is
 * static, its ipc$dispatch call passes only the application, with no instance in the argument
 * array.
 */
package com.briretec.client;

import android.app.Application;

import com.briretec.client.global.PageStack;
import com.android.alibaba.ip.runtime.IpChange;

public class BaseCore {
    public static transient IpChange $ipChange;

    public static void init(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;)V", new Object[]{application});
        } else {
            PageStack.getInstance().init(application);
        }
    }
}
