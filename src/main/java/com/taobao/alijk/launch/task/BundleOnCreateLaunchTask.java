/*
 * Debug-only launch task that, for each configured class name, creates an instance through its
 * no-argument constructor and calls that instance's own onCreate() by reflection. A failure for
 * one name is logged and the remaining names still run.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.diandian.util.TaoLog2;

import com.taobao.selvodor.launch.task.LaunchTask;
import java.lang.reflect.Method;

public class BundleOnCreateLaunchTask extends LaunchTask {

    private String[] classNames;

    public BundleOnCreateLaunchTask(String[] names) {
        priority = 1;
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

                // Only an onCreate declared directly on clazz is found; an inherited one raises
                // NoSuchMethodException, which is caught below.
                Method onCreate = clazz.getDeclaredMethod("onCreate");
                onCreate.setAccessible(true);

                onCreate.invoke(application);
            } catch (Exception e) {
                TaoLog2.error(logTag, "onCreate called failed:" + classNamea + ":" + e);
            }
        }
    }
}
