/*
 * An Android service that hands out one LLVOMediaServiceImpl as its binder, created on the first
 * bind. On unbind the instance gets onUnBind and is dropped, so the next bind receives a new one.
 */
package com.briretec.video.framework.component.llvo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvino.media.service.LLVOMediaServiceImpl;

public class AHMediaService extends Service {
    private LLVOMediaServiceImpl mMediaService;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (null == mMediaService)
            mMediaService = new LLVOMediaServiceImpl();
        return mMediaService;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (null != mMediaService) {
            mMediaService.onUnBind();
            mMediaService = null;
        }
        return super.onUnbind(intent);
    }
}
