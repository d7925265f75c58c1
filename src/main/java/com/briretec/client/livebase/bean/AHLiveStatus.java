/*
 * Holds a stream's status, room id and stream name, all as strings.
 */
package com.briretec.client.livebase.bean;

public class AHLiveStatus {
    public String streamStatus;
    public String roomId;
    public String streamName;
}
