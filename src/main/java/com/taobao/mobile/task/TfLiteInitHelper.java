/*
 * Hands TfLiteInitRunnable for the given model path to ThreadDispatcher.
 */
package com.taobao.mobile.task;

import com.briretec.client.uitils.ThreadDispatcher;

public class TfLiteInitHelper {
    public static void startTfLiteInit(String modelPath) {
        ThreadDispatcher.execute(new TfLiteInitRunnable(modelPath));
    }
}
