/*
 * Initialises push support by handing the application to the shared ActivityStack instance.
 */
package com.briretec.client;

import android.app.Application;

import com.briretec.client.activitystack.ActivityStack;

public class PushBootstrap {

    public static void init(Application application) {
        ActivityStack.getInstance().init(application);
    }
}
