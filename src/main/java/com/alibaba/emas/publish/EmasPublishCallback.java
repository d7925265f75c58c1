/*
 * Callback interface with two hooks: one receives an MTOP update-check result, the other a slide
 * full-rollout notification; @Keep stops code shrinkers from removing or renaming it.
 */
package com.alibaba.emas.publish;

import androidx.annotation.Keep;

import com.alibaba.emas.publish.channel.mtop.PublishMtopUpdateInfo;
import com.alibaba.emas.publish.channel.slide.PublishSlideUpdateInfo;

@Keep
public interface EmasPublishCallback {

    /**
     * 检查更新回调
     */
    void updateCallback(PublishMtopUpdateInfo updateInfo);

    /**
     * 全量更新回调
     */
    void fullAmountNotify(PublishSlideUpdateInfo slideUpdateInfo);
}
