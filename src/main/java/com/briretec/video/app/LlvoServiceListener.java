/*
 * Handles changes in the LLVO media service connection. On connect it points LLVO at libLLVO.so in
 * the app's private "dyso" directory if that file exists, and otherwise logs an error. On
 * disconnect it re-runs media initialization, which binds the service again with a fresh listener.
 * If a direct transcode path is pending, it schedules a retry through TranscodeRestarter four
 * seconds later.
 */
package com.briretec.video.app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvino.media.LLVO;
import com.renvino.media.service.LLVOIMediaConnectListener;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.io.File;

final class LlvoServiceListener implements LLVOIMediaConnectListener {

    @Override
    public void onServiceConnected() {
        LogFacade.warn(MediaProcessor.TAG, "LLVOServiceManager|startService|onServiceConnected");
        // 设置LLVO动态库的路径
        File soDir = GlobalConfig.getApplication().getDir("dyso", Context.MODE_PRIVATE);
        if (soDir.exists()) {
            String soPath = soDir.getAbsolutePath() + "/libLLVO.so";
            if (new File(soPath).exists()) {
                LLVO.setSoFilePath(soDir.getAbsolutePath() + "/libLLVO.so");
                LogFacade.warn(MediaProcessor.TAG, "LLVO: " + soDir.getAbsolutePath() + "/libLLVO.so");
            } else {
                LogFacade.error(MediaProcessor.TAG, "LLVO: not found" + soDir.getAbsolutePath() + "/libLLVO.so");
            }
        } else {
            LogFacade.error(MediaProcessor.TAG, "LLVO: not found" + soDir.getAbsolutePath());
        }
    }

    @Override
    public void onServiceDisconnected() {
        LogFacade.warn(MediaProcessor.TAG, "LLVOServiceManager|startService|onServiceDisconnected");
        MediaProcessor.initMediaProcess();
        // new Handler() binds to the calling thread's Looper and throws if that thread has none.
        // The delayed retry runs on that same thread.
        Handler handler = new Handler();
        if (MediaProcessor.pendingPath != null && !TextUtils.isEmpty(MediaProcessor.pendingPath)) {
            handler.postDelayed(new TranscodeRestarter(this), 4000);
        }
    }
}
