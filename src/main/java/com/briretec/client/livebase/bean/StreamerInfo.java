/*
 * Holds a host's name, id and a string map of extra info. toString prints only the name and id,
 * leaving extraInfo out.
 */
package com.briretec.client.livebase.bean;

import java.util.Map;

/**
 * 主播信息
 *
 */
public class StreamerInfo {

    public String nickName;
    public String userId;
    public Map<String, String> extraInfo;


    @Override
    public String toString() {
        return "{" +
                "nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
