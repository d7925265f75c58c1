/*
 * Receives the on-device model's prediction and forwards it to RecDrugManager.postResult, so
 * dispatch runs on the handler thread. It passes along the regex match result, the start time and
 * the timeout count that PredictTask captured.
 */
package com.briretec.consult.drugrec;

import com.briretec.consult.data.RecDrugMatchResult;
import com.briretec.tflite.drugrec.DoctorRecDrugModelManager;

class LocalPredictCallback implements DoctorRecDrugModelManager.IPredictCallback {
    final PredictTask task;
    final RecDrugMatchResult result;
    final long startTime;
    final int retryCount;

    LocalPredictCallback(PredictTask task, RecDrugMatchResult result, long startTime, int retryCount) {
        this.task = task;
        this.result = result;
        this.startTime = startTime;
        this.retryCount = retryCount;
    }

    @Override
    public void predictDone(long isRec, int type) {
        task.manager.postResult(result, startTime, isRec, retryCount, task.callback, task.words, type + "");
    }
}
