/*
 * Plain data holder for one test button: the label shown on it, an optional target Activity class,
 * the callback run on tap, and the extras handed to that callback.
 */
package com.briretec.rtc.test.item;

import com.briretec.rtc.test.launch.ResultCallback;

import java.util.HashMap;

public class TestItem {

    public String label;

    public Class targetActivity;

    public ResultCallback callback;

    public HashMap<String, Object> extras = null;

    public TestItem(String label, Class clazz, ResultCallback resultCallback){
        this.label = label;
        this.targetActivity = clazz;
        this.callback = resultCallback;
    }

}
