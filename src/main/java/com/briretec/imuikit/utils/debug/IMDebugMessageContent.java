/*
 * JSON model that fastjson fills by field name from debug send payloads. Only items with non-empty
 * content are sent.
 */
package com.briretec.imuikit.utils.debug;

import com.briretec.client.base.BaseDO;

import java.util.Map;

public class IMDebugMessageContent implements BaseDO {

    public int contentType;
    public String content;
    public Map<String, String> extension;
    public String desc;
    public String typeKey;
}
