/*
 * Receives the server's prediction when PredictTask has stopped using the local model after too
 * many slow rounds. Like the local-model callback, it forwards the stored match result, start time
 * and timeout count to RecDrugManager.postResult.
 */
package com.briretec.consult.drugrec;

import com.briretec.consult.data.RecDrugMatchResult;
import com.briretec.tflite.drugrec.DoctorRecDrugModelManager;

class ServerPredictCallback implements DoctorRecDrugModelManager.IPredictCallback {
    final PredictTask task;
    final RecDrugMatchResult result;
    final long startTime;
    final int retryCount;

    ServerPredictCallback(PredictTask task, RecDrugMatchResult result, long startTime, int retryCount) {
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
