/*
 * Receives LLVO statistics and writes each key and value to the Android log under the tag
 * statstatstat, framed by start and end lines. Entries appear in HashMap iteration order, which is
 * not fixed.
 */
package com.briretec.video.framework.component.llvo.service;

import android.util.Log;

import com.renvino.media.stat.LLVOStatistic;

import java.util.HashMap;
import java.util.Iterator;

class StatisticLogger implements LLVOStatistic {

    final MediaServiceBinder owner;

    StatisticLogger(MediaServiceBinder owner) {
        this.owner = owner;
    }

    @Override
    public void uploadStatistic(HashMap<String, String> hashMap) {
        Log.i("statstatstat", "uploadStatistic start");
        Iterator keyIt = hashMap.keySet().iterator();
        while (keyIt.hasNext()) {
            String key = (String) keyIt.next();
            String value = hashMap.get(key);
            Log.i("statstatstat", "uploadStatistic [key : " + key + ", value : " + value + " ]");
        }
        Log.i("statstatstat", "uploadStatistic end");
    }
}
