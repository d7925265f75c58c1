/*
 * Holds one entry of the test-sample list: the title shown on its button, a class, and optionally
 * a TestCaseRunnable or a parameter map. Each constructor sets at most one of those two, and
 * leaves the other null.
 */
package com.briretec.rtc.test.adapter;

import com.briretec.rtc.test.helper.TestCaseRunnable;

import java.util.HashMap;

public class TestSampleItem {

    public String title;
    public Class clazz;
    public TestCaseRunnable runnable;
    public HashMap<String, Object> param = null;

    public TestSampleItem(String _title, Class _clazz) {
        title = _title;
        clazz = _clazz;
    }

    public TestSampleItem(String _title, Class _clazz, TestCaseRunnable _runnable) {
        title = _title;
        clazz = _clazz;
        runnable = _runnable;
    }

    public TestSampleItem(String _title, Class _clazz, HashMap<String, Object> _param) {
        title = _title;
        clazz = _clazz;
        param = _param;
    }
}
