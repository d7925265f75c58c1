/*
 * Background job that initializes the drug recommendation model from a model path and then fetches
 * the recommendation config.
 */
package com.taobao.mobile.task;

import com.briretec.consult.drugrec.RecDrugManager;
import com.briretec.tflite.drugrec.DoctorRecDrugModelManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

final class TfLiteInitRunnable implements Runnable {
    final String modelPath;

    TfLiteInitRunnable(String modelPath) {
        this.modelPath = modelPath;
    }

    @Override
    public void run() {
        // 用多线程初始化
        DoctorRecDrugModelManager.getInstance().init(GlobalConfig.isDebuggable(), modelPath);
        RecDrugManager.getInstance().fetchConfig();
        // This line is reached only if both calls above return without throwing.
        LogFacade.warn("TfLiteInitTask", "TfLiteInitTask init success");

    }
}
