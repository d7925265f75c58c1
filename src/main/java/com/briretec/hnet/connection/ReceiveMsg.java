/*
 * Fastjson fills these fields from a text frame; WebSocketHandler then sets timestamp.
 */
package com.briretec.hnet.connection;

import java.util.List;
import java.util.Map;

public class ReceiveMsg {
    public Map<String, List<String>> Header;
    public String Body;
    public String StatusCode;
    public String URL;
    public long timestamp;//使用开机时间
}
