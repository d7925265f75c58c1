/*
 * When triggered, forces an immediate log upload through TLogUploader2 using the global
 * application context.
 */
package com.briretec.client;

import com.selvodor.log.UploadTrigger;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TLogUploader2;

/**
 * 日志上报触发类
 */
public class LaunchCallback implements UploadTrigger {

    @Override
    public void trigger() {
        TLogUploader2.upload(GlobalConfig.getApplication(), true, TLogUploader2.TYPE_FORCE);
    }
}
