/*
 * Holds a call message's text and a flag for whether the call succeeded.
 */
package com.briretec.imkit.message.dto;

import com.briretec.client.base.BaseDO;

public class CallDTO implements BaseDO {
    public String text;
    public boolean success;
}
