/*
 * Runs one drug recommendation prediction on RecDrugManager's handler thread. It first runs the
 * configured regexes through matchDrug, and with no hit it reports false at once. Otherwise it
 * sends the words to the on-device model or, after repeated slow rounds, to the server. The chosen
 * callback later posts the result back through RecDrugManager.
 */
package com.briretec.consult.drugrec;

import android.text.TextUtils;

import com.briretec.consult.data.RecDrugMatchResult;
import com.briretec.tflite.drugrec.DoctorRecDrugModelManager;
import com.briretec.tflite.monitor.TfLiteMonitorManager;
import com.taobao.selvodor.session.DoctorPrefs;
import com.uc.prefs.PreferenceHelper;
import com.taobao.diandian.util.LogFacade;

class PredictTask implements Runnable {
    final RecDrugManager manager;
    final String words;
    final RecDrugManager.MatchCallback callback;

    PredictTask(RecDrugManager manager, String words, RecDrugManager.MatchCallback callback) {
        this.manager = manager;
        this.words = words;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogFacade.info("ConsultRecDrugManager", "startPredictRecDrugAsync run");
        final long startTime = System.currentTimeMillis();
        RecDrugMatchResult recDrugMatchResult = manager.matchDrug(words);
        if (null != recDrugMatchResult && recDrugMatchResult.findCount > 0 && !TextUtils.isEmpty(recDrugMatchResult.drugNamesStr)) {
            // Raised by dispatchResult whenever a round takes over 2000 ms; the value read here
            // travels with the callback and becomes the base for that increment.
            int timeoutTimes = PreferenceHelper.getInt("recTimeoutTimes", 0);
            boolean isMonitored = PreferenceHelper.getBoolean("monitoredFailOver", false);
            //超时5次均使用后台结果
            if (timeoutTimes < 5) {
                DoctorRecDrugModelManager.getInstance().interpret(words, new LocalPredictCallback(this, recDrugMatchResult, startTime, timeoutTimes), DoctorPrefs.getInstance().getDoctorId());
            } else {
                //超时5次后，仅首次上报切换监控
                if (!isMonitored) {
                    TfLiteMonitorManager.monitorFailOver("takeTooLongTime");
                    PreferenceHelper.putBoolean("monitoredFailOver", true);
                }
                DoctorRecDrugModelManager.getInstance().interpretByServer(words, new ServerPredictCallback(this, recDrugMatchResult, startTime, timeoutTimes));
            }
        } else {
            // Without a regex hit no model is called and the callback receives no info object.
            callback.onMatchResult(false, null);
        }
    }
}
