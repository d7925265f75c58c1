/*
 * Mutable debug event record of type, subtype, domain and content; next lets events form a singly
 * linked chain.
 */
package com.briretec.imuikit.utils.debug;

import com.briretec.client.base.BaseDO;

public class DebugEvent implements BaseDO {

    public String type;
    public String subType;
    public String domain;
    public String content;

    public DebugEvent next;
}
