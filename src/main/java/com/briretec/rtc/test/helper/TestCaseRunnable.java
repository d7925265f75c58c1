/*
 * Single-method contract for running a test against a client string with a parameter map.
 */
package com.briretec.rtc.test.helper;

import java.util.HashMap;

public interface TestCaseRunnable {
    void run(final String testClient, HashMap<String, Object> params);
}
