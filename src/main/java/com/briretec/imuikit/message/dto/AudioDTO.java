/*
 * Plain data holder with a string radio and an integer radioTime, read and written directly by
 * other code.
 */
package com.briretec.imuikit.message.dto;

import com.briretec.client.base.BaseDO;

public class AudioDTO implements BaseDO {
    public String radio;
    public int radioTime;
}
