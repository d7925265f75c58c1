/*
 * Statistics data model plus a reportStats callback that takes a ConnectionStats snapshot.
 * ConnectionStats holds traffic, frame sizes, audio figures and connection state, and a map of
 * PeerStats keyed by remote user id. Each PeerStats has separate VideoQualityStats for high, low
 * and screen-share streams plus a StreamIndex. Raw state strings are kept as delivered and become
 * Chinese display text only in the label getters, each falling back to 未知 for values it does not
 * list. copyMatchingFields copies same-named fields between two objects by reflection.
 */
package com.briretec.rtccore.listener;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 *  实时统计信息
 */
public interface RtcStats {
    /** 更新统计 */
    void reportStats(ConnectionStats s);

    /** 流量统计 */
    class TrafficStats2 {
        /**
         * Plain counters starting at Java's default of 0; this type sets no units or reset rule,
         * so those depend on whoever fills it.
         */
        public long sentBytes;
        public long receivedBytes;
        public long sentPackets;
        public long receivedPackets;
        /** 发送/接收码率 */
        public long sendBitrate;
        public long receiveBitrate;
    }
    /** 音频统计 */
    class AudioStats {
        /**
         * The annotated JSON names equal the field names, so serialized keys are the same as for
         * the unannotated receiveBitrate.
         */
        @JSONField(name="sampleRate")
        public int sampleRate = 0;
        public int receiveBitrate = 0;

        @JSONField(name="sendBitrate")
        public int sendBitrate = 0;
    }
    /** 视频尺寸 */
    class VideoSize {
        public int width; public int height;
    }

    class StreamIndex {
        /**
         * Starts at -1, unlike the other int fields here, so an index that was never assigned
         * differs from index 0.
         */
        public int streamIndex = -1;
        /** 音频质量 */
        public int quality;
    }

    /** 单路视频流的质量统计 */
    class VideoQualityStats {
        /** 分辨率（宽） */
        public int frameWidth;
        /** 分辨率（高） */
        public int frameHeight;
        /** 解码帧率 */
        @JSONField(name="decodeFPS")
        public int decodeFPS;
        /** 渲染帧率 */
        @JSONField(name="renderFPS")
        public int renderFPS;

        /** 卡顿累计次数 */
        @JSONField(name="freezeCount")
        public int freezeCount;
        /** 卡顿累计时长 */
        public int stallDuration;

        /** 最后一次收到视频帧的时间戳 */
        public long lastFrameTime;
        /** 网络传输延时 */
        public int networkTransportDelay;

        /**
         * Puts decodeFPS and renderFPS at -1, not the 0 a new instance has, and leaves
         * networkTransportDelay untouched, so it keeps its last value.
         */
        public void reset() {
            frameWidth = 0;
            frameHeight = 0;
            decodeFPS = -1;
            renderFPS = -1;
            freezeCount = 0;
            stallDuration = 0;
            lastFrameTime = 0;
        }
    }

    /** 单路通道（每个远端用户） */
    class PeerStats {
        /** 用户ID */
        public String userId;
        public boolean muted;
        public int networkLevel;
        /** 音频电平 */
        public int audioLevel;
        /** 视频电平 */
        public int videoLevel;
        /** 上行网络：good/poor/bad/veryBad/excellent/disconnected */
        @JSONField(name="upNetQuality")
        public String upNetQuality = "";
        /** 下行网络：同上 */
        @JSONField(name="downNetQuality")
        public String downNetQuality = "";

        /** 当前Streaming流的类型 */
        public String videoStreamType = "";
        /** 音频订阅状态：AliRtcStatsSubscribeIdle/AliRtcStatsNoSubscribe/AliRtcStatsSubscribing/AliRtcStatsSubscribed */
        public String audioSubscribeState = "";
        /** 视频订阅状态：同上 */
        public String videoSubscribeState = "";
        /** 订阅状态变化时长 */
        public int audioSubscribeCode;
        public int videoSubscribeCode;
        /** 流类型切换结果码 */
        public int streamTypeCode;
        /** 是否订阅视频 */
        public boolean videoSubscribed;
        /** 订阅到的音视频轨道 */
        public String videoTrackName = "";
        public String audioTrackName = "";
        /** 视频codec */
        public String videoCodec = "";
        /** 音频codec */
        public String audioCodec = "";


        /** 大流（视频质量） */
        public VideoQualityStats highStats = new VideoQualityStats();
        /** 小流（视频质量） */
        public VideoQualityStats lowStats = new VideoQualityStats();

        /** 屏幕分享（视频质量） */
        public VideoQualityStats screenStats = new VideoQualityStats();
        /** 多流标记 */
        public StreamIndex streamIndex = new StreamIndex();

        /**
         * Maps the raw quality string to display text, e.g. "poor" gives 一般; the initial "" or any
         * unlisted string gives 未知. A null here would throw NullPointerException, as any String
         * switch does.
         */
        public String getUpNetQualityLabel() {
            switch (upNetQuality) {
                case "excellent": return "极好";
                case "good": return "好";
                case "poor": return "一般";
                case "bad": return "差";
                case "veryBad": return "很差";
                case "disconnected": return "断开";
                default: return "未知";
            }
        }
        public String getDownNetQualityLabel() {
            switch (downNetQuality) {
                case "excellent": return "极好";
                case "good": return "好";
                case "poor": return "一般";
                case "bad": return "差";
                case "veryBad": return "很差";
                case "disconnected": return "断开";
                default: return "未知";
            }
        }
        /**
         * Unlisted values are echoed after the prefix, e.g. the initial "" gives "未知:", so
         * unexpected states remain visible.
         */
        public String getStreamTypeLabel() {
            switch (videoStreamType) {
                case "AliRtcVideoStreamTypeHigh": return "大流";
                case "AliRtcVideoStreamTypeLow": return "小流";
                case "AliRtcVideoStreamTypeNone": return "none";
                default: return "未知:" + videoStreamType;
            }
        }
        /**
         * Same four subscribe states and fallback as getVideoSubscribeLabel; an unlisted value is
         * appended to 未知: as given.
         */
        public String getAudioSubscribeLabel() {
            switch (audioSubscribeState) {
                case "AliRtcStatsSubscribeIdle": return "空闲";
                case "AliRtcStatsNoSubscribe": return "未订阅";
                case "AliRtcStatsSubscribing": return "订阅中";
                case "AliRtcStatsSubscribed": return "已订阅";
                default: return "未知:" + audioSubscribeState;
            }
        }
        public String getVideoSubscribeLabel() {
            switch (videoSubscribeState) {
                case "AliRtcStatsSubscribeIdle": return "空闲";
                case "AliRtcStatsNoSubscribe": return "未订阅";
                case "AliRtcStatsSubscribing": return "订阅中";
                case "AliRtcStatsSubscribed": return "已订阅";
                default: return "未知:" + videoSubscribeState;
            }
        }
    }

    /** RTC 连接统计 */
    class ConnectionStats {
        public String userId;
        public String roomId;
        /** 用户角色 */
        public int userRole;
        public String appVersion;
        /**
         * Nested holders are created with the object, so a reporter can write traffic, size and
         * audio fields without null checks.
         */
        public TrafficStats2 traffic = new TrafficStats2();
        public VideoSize localSize = new VideoSize();
        public VideoSize remoteSize = new VideoSize();
        public AudioStats audioStats = new AudioStats();

        /** 上行网络质量：good/poor/bad/veryBad/excellent/disconnected */
        public String upQuality = "unknow";
        /** 下行网络质量：同上 */
        public String downQuality = "unknow";
        /** 连接状态 */
        public String connectionStatus = "AliRtcConnectionStatusInit";

        /** RTC连接状态变化的原因 */
        public String disconnectReason ="";
        /** 最近一次引擎错误 */
        public int errorCode;
        public String errorMessage;
        /** 每个远端用户的上下行质量与流信息 */
        public Map<String, PeerStats> peers = new HashMap<>();

        /**
         * upQuality starts as "unknow", which no case lists, so this returns 未知 until a report
         * stores one of the listed values.
         */
        public String getUpQualityLabel() {
            switch (upQuality) {
                case "excellent": return "极好";
                case "good": return "好";
                case "poor": return "一般";
                case "bad": return "差";
                case "veryBad": return "很差";
                case "disconnected": return "断开";
                default: return "未知";
            }
        }
        public String getDownQualityLabel() {
            switch (downQuality) {
                case "excellent": return "极好";
                case "good": return "好";
                case "poor": return "一般";
                case "bad": return "差";
                case "veryBad": return "很差";
                case "disconnected": return "断开";
                default: return "未知";
            }
        }

        /**
         * The initial connectionStatus is the first case and maps to 初始化中; unlisted values come
         * back as 未知: followed by the raw string.
         */
        public String getConnectionStatusLabel() {
            switch (connectionStatus) {
                case "AliRtcConnectionStatusInit": return "初始化中";
                case "AliRtcConnectionStatusDisconnected": return "已断开";
                case "AliRtcConnectionStatusConnecting": return "连接中";
                case "AliRtcConnectionStatusConnected": return "已连接";
                case "AliRtcConnectionStatusReconnecting": return "重连中";
                case "AliRtcConnectionStatusFailed": return "链接失败";
                default: return "未知:" + connectionStatus;
            }
        }

        /**
         * disconnectReason starts as "", which yields "未知:" until a reason string is stored.
         */
        public String getDisconnectReasonLabel() {
            switch (disconnectReason) {
                case "AliRtcConnectionChangedDummyReason": return "Dummy";
                case "AliRtcConnectionSignalingGslbSucccess": return "gslb成功";
                case "AliRtcConnectionSignalingGslbFailure": return "gslb失败";
                case "AliRtcConnectionSignalingJoinRoomSuccess": return "加入成功";
                case "AliRtcConnectionSignalingJoinRoomFailure": return "加入失败";
                case "AliRtcConnectionSignalingConnecting": return "信令连接中";
                case "AliRtcConnectionSignalingHeartbeatAlive": return "心跳连接";
                case "AliRtcConnectionSignalingHeartbeatTimeout": return "心跳超时";
                case "AliRtcConnectionSignalingHttpDnsResolved": return "dns处理";
                case "AliRtcConnectionSignalingLeaveRoom": return "信令离开房间";
                case "AliRtcConnectionMediaPathChanged": return "Media路径改变";
                default: return "未知:" + disconnectReason;
            }
        }

        /**
         * Recreates the map if it was set to null, then returns the peer already stored under
         * userId or creates one with userId filled in and stores it, so repeated calls with one id
         * share a single PeerStats.
         */
        public PeerStats getOrCreatePeer(String userId) {
            if (peers == null) peers = new HashMap<>();
            PeerStats ps = peers.get(userId);
            if (ps == null) {
                ps = new PeerStats();
                ps.userId = userId;
                peers.put(userId, ps);
            }
            return ps;
        }

        /** 通过反射复制字段名一致的字段值 */
        public static Object copyMatchingFields(Object src, Object dst) {
            // getDeclaredFields covers only fields declared by each object's own class, not
            // inherited ones, so superclass fields are not copied. Each source field is matched by
            // name against every destination field, and source fields without a counterpart are
            // skipped.
            Field[] sf = src.getClass().getDeclaredFields();
            Field[] df = dst.getClass().getDeclaredFields();
            try {
                for (Field s : sf) {
                    // setAccessible lets private and package-private fields be read and written.
                    s.setAccessible(true);
                    String name = s.getName();
                    Object val = s.get(src);
                    for (Field d : df) {
                        d.setAccessible(true);
                        String dName = d.getName();
                        d.get(dst);
                        if (dName.equals(name)) {
                            // The value is assigned as is, so same-named fields need compatible
                            // types; otherwise Field.set throws IllegalArgumentException, which
                            // this method does not catch.
                            d.set(dst, val);
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                // An IllegalAccessException ends the whole copy at that field, and dst is still
                // returned with only the fields copied before it.
                e.printStackTrace();
            }
            return dst;
        }
    }
}
