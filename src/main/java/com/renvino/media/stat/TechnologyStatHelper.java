/*
 * Keeps one process-wide statistic sink and routes maps to it. setLLVOIStatistic stores the sink
 * and, unless service is true, registers a Binder callback with the media service so that its
 * statistics come back to this process. Each returned map is posted to the main thread, enriched
 * with device and app details, and passed to the sink.
 */
package com.renvino.media.stat;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.renvino.media.LLVOInternal;
import com.renvino.media.service.IStatistic;

import java.util.HashMap;
import java.util.Map;

/**
 * Stat helper
 */
public class TechnologyStatHelper {

    /**
     * This handler is created at class load, so it always targets the main looper, whichever
     * thread first touches the class.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static TechnologyStatHelper helper = new TechnologyStatHelper();

    public static TechnologyStatHelper getInstance() {
        return helper;
    }

    private TechnologyStatHelper() {

    }

    private LLVOStatistic mLLVOIStatistic;

    /**
     * If the media service is not set, no callback is registered even when service is false. A
     * RemoteException from registration is only printed.
     */
    public void setLLVOIStatistic(LLVOStatistic LLVOIStatistic, boolean service) {
        mLLVOIStatistic = LLVOIStatistic;
        if (!service && null != LLVOInternal.MediaService) {
            try {
                LLVOInternal.MediaService.setIStatistic(new IStatistic.Stub() {
                    @Override
                    public void uploadStatistic(Map map) throws RemoteException {
                        TechnologyStatHelper.this.uploadStatistic((HashMap<String, String>) map);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public LLVOStatistic getLLVOIStatistic() {
        return mLLVOIStatistic;
    }

    /**
     * 数据统计
     */
    final void uploadStatistic(final HashMap<String, String> statMap) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The sink is read again when the task runs, so the map is dropped if the sink was
                // set to null in the meantime.
                if (null == TechnologyStatHelper.getInstance().getLLVOIStatistic()) {
                    return;
                }
                if (null != statMap) {
                    // 设备信息
                    statMap.putAll(LLVOStatHelper.getDeviceInfoStatMap());
                    // APP信息
                    statMap.putAll(LLVOStatHelper.getAppInfoStatMap());
                    // putAll changes the caller's map in place and overwrites any keys of the same
                    // name with device and app values before the upload.
                    TechnologyStatHelper.getInstance().getLLVOIStatistic().uploadStatistic(statMap);
                }
            }
        });
    }


}
