/*
 * Carries one finished prediction from postResult onto RecDrugManager's handler thread and, when
 * run, passes it unchanged to dispatchResult. Timing, the timeout counter update and the
 * MatchCallback call therefore all happen on that thread. retryCount is the timeout count read
 * when the PredictTask started.
 */
package com.briretec.consult.drugrec;

import com.briretec.consult.data.RecDrugMatchResult;

class ResultDispatchTask implements Runnable {
    final RecDrugManager manager;
    final RecDrugMatchResult result;
    final long startTime;
    final long inferenceTime;
    final int retryCount;
    final RecDrugManager.MatchCallback callback;
    final String words;
    final String type;

    ResultDispatchTask(RecDrugManager manager, RecDrugMatchResult result, long startTime, long inferenceTime, int retryCount, RecDrugManager.MatchCallback callback, String words, String type) {
        this.manager = manager;
        this.result = result;
        this.startTime = startTime;
        this.inferenceTime = inferenceTime;
        this.retryCount = retryCount;
        this.callback = callback;
        this.words = words;
        this.type = type;
    }

    @Override
    public void run() {
        manager.dispatchResult(result, startTime, inferenceTime, retryCount, callback, words, type);
    }
}
