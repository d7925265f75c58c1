/*
 * Launch task that reads a test user name and password from the app's generated BuildConfig class
 * by reflection into GlobalConfig.userNick and userId. It turns silentMode on when both are
 * non-empty. When silent mode is on and a monkey config was given, it registers LoginLaunchTask2
 * as activity lifecycle callbacks.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;

import com.taobao.selvodor.launch.task.LaunchTask;
import java.lang.reflect.Field;

public class MonkeyLaunchTask extends LaunchTask {
    String monkeyConfig;

    public MonkeyLaunchTask(String monkeyConfig) {
        priority = 1;
        this.monkeyConfig = monkeyConfig;
    }

    @Override
    public void execute(Application context) {
        try {
            // The class is found from the runtime package name; if the class or either public
            // field is missing, the stack trace is printed and the GlobalConfig values stay as
            // they were.
            Class<?> klass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field user_name = klass.getField("MONKEY_USER_NAME");
            Field user_psw = klass.getField("MONKEY_USER_PASSWORD");
            // The fields are read as static fields, so the object argument passed to get does not
            // matter.
            GlobalConfig.userNick = (String) user_name.get(klass);
            GlobalConfig.userId = (String) user_psw.get(klass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // the password itself is never written to the log
        TaoLog2.debugTagged(logTag, "GlobalConfig.MONKEY_USER_NAME=" + GlobalConfig.userNick
            + ", GlobalConfig.MONKEY_USER_PASSWORD=" + (GlobalConfig.userId != null ? "***" : null));
        // If both user name and password are configured, run silently
        if (!TextUtils.isEmpty(GlobalConfig.userNick) && !TextUtils.isEmpty(GlobalConfig.userId)) {
            GlobalConfig.silentMode = true;
        }

        // silentMode is only set to true here, never cleared, so a value set earlier also enables
        // the callbacks.
        if (GlobalConfig.silentMode && monkeyConfig != null) {
            context.registerActivityLifecycleCallbacks(new LoginLaunchTask2(this, context));
        }
    }
}
