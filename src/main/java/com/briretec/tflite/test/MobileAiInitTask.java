/*
 * Runs the tokenizer once on a sample prescription string in the background, then initializes the
 * drug model manager, and shows a toast when both have finished.
 */
package com.briretec.tflite.test;

import android.os.AsyncTask;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.tflite.drugrec.DoctorRecDrugModelManager;
import com.briretec.tflite.utils.AhTokenizeUtils;

public class MobileAiInitTask extends AsyncTask<Object, Object, Object> {

    private static final String TAG = "MobileAiInitTask";


    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        AhTokenizeUtils.googleBertTokenize("蒲地兰口服液 每次10ml 日三次", 256);
        DoctorRecDrugModelManager.getInstance().init(true, "");
        return null;
    }

    @Override
    protected void onPostExecute(Object object) {
        // onPostExecute runs only after doInBackground returns, so the toast follows both calls.
        MessageUtils.showToast("初始化完成");
    }
}
