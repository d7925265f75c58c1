/*
 * Player buffer settings. LiveConfigInfo.getPlayerConstConfig treats a zero buffer value as unset
 * and fills in its default.
 */
package com.briretec.client.livebase.bean;

import java.io.Serializable;

/**
 * 播放器属性配置
 *
 */
public class PlayerConfigData implements Serializable {
    public int maxBufferDuration; //最大缓冲时长，默认50000
    public int highBufferDuration; //高水位缓冲时长，默认3000
    public int startBufferDuration; //起播缓冲时长，默认200
    public int maxDelayTime;
}
