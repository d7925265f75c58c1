/*
 * Holds a lazily created single instance that maps room ids to room engines. createRoom builds an
 * AliRtcRoomEngine around a new RtcEngine starting in STATE_IDLE and records it under the id the
 * engine reports. getRoom returns a recorded engine, or creates and records one on a miss.
 */
package com.briretec.rtc.core;

import com.briretec.rtc.core.rtc.engine.RtcEngine;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.briretec.rtccore.RtcEngineApi;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * rtc会议管理类
 * 非线程安全
 */
public class AHRtcManager {

    private static final String TAG = "AHRtcManager";

    private static AHRtcManager instance;

    public static AHRtcManager getInstance() {
        if (null == instance) {
            instance = new AHRtcManager();
        }
        return instance;
    }

    private Map<String, RtcEngineApi> rooms = new HashMap<>();

    private AHRtcManager() {

    }

    public AliRtcRoomEngine createRoom(String sourceName, String roomTypeName, Map<String, String> config) {

        AliRtcRoomEngine room =
                new AliRtcRoomEngine(GlobalConfig.getApplication(), new RtcEngine(AHRtcEngineState.STATE_IDLE),
                        sourceName, roomTypeName);
        // The key is the engine's own room id, so a later getRoom with that id returns this same
        // engine.
        this.rooms.put(room.getRoomInfo2().roomId, room);
        return room;
    }

    public AliRtcRoomEngine createRoom(String sourceName, Map<String, String> config) {
        return this.createRoom(sourceName, null, config);
    }

    /**
     * On a miss the new engine is stored, so a second call with the same id finds it.
     */
    public RtcEngineApi getRoom(String sourceName, String roomId) {
        if (this.rooms.containsKey(roomId)) {
            return this.rooms.get(roomId);
        }
        return this.createRoom(sourceName, roomId, null);
    }

    enum ROOM_CREATE_TYPE {OWNER_CREATE, ON_CALLING_CREATE, JOIN_CREATE}
}
