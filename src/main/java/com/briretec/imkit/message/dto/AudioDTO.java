/*
 * Plain data holder for audio content: the radio key string and an int radioTime.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class AudioDTO implements BaseDO {
    public String radio;
    public int radioTime;
}
