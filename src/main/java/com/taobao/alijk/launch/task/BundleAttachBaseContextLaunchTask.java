/*
 * Debug-only launch task that, for each configured class name, builds a fresh instance by
 * reflection and passes the application to that instance's attachBaseContext(Context). A failure
 * is logged for that class and the loop moves on to the next name.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.Context;

import com.taobao.diandian.util.TaoLog2;

import com.taobao.selvodor.launch.task.LaunchTask;
import java.lang.reflect.Method;

public class BundleAttachBaseContextLaunchTask extends LaunchTask {

    private String[] classNames;

    public BundleAttachBaseContextLaunchTask(String[] names) {
        priority = 0;
        debugOnly = true;
        launchMode = 2;
        this.classNames = names;
    }

    @Override
    public void execute(Application context) {
        for (String classNamea : classNames) {
            TaoLog2.info(logTag, "application:" + classNamea);
            try {
                Class clazz = Class.forName(classNamea);
                Object application = clazz.newInstance();

                // getDeclaredMethod finds only a method declared on clazz itself, so a class that
                // merely inherits attachBaseContext throws here and is logged below.
                Method attachBaseContext = clazz.getDeclaredMethod("attachBaseContext", Context.class);
                attachBaseContext.setAccessible(true);

                attachBaseContext.invoke(application, context);
            } catch (Exception e) {
                TaoLog2.error(logTag, "attachBaseContext called failed:" + classNamea + ":" + e);
            }
        }
    }
}
