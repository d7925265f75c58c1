/*
 * View model for an audio message that keeps playback, read, upload and download state alongside
 * the audio's locations. Only duration is set by the constructor; the other fields keep Java
 * defaults (0, false, null) until assigned. AudioProvider is returned as the renderer unless the
 * shared $ipChange is set, in which case the dispatch result is returned instead.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.AudioProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public class AudioVO extends BaseMessageContentVO {
    public static transient IpChange $ipChange;
    public int downloadProgress;
    public int downloadStatus;
    public int duration;
    public boolean isPlaying;
    public String localPath;
    public String objectKey;
    public boolean read;
    public int uploadProgress;
    public int uploadStatus;
    public String url;

    public AudioVO(int duration) {
        this.duration = duration;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this}) : AudioProvider.class;
    }
}
