/*
 * Holds a room's fixed and changing properties and its knowledge outline, and turns the outline
 * into a linked list with adjusted statuses. getConvertTopicList caches what makeChain builds
 * through the converted flag, so setIsPlayback has to be called before the first successful
 * conversion to take effect. Extra host info is reached through liveFixedProperties.hostInfo,
 * returning null if either link is missing.
 */
package com.briretec.client.livebase.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class AHLiveInfo {
    public LiveRoomBaseInfo liveFixedProperties;
    public LiveRoomDynamicInfo liveVaryingProperties;
    public List<Syllabus> topicList;
    public List<Syllabus> knowledgePointDTOS;
    private boolean isPlayBack;
    // 表示是否转换为了带指向的知识大纲
    private boolean converted;

    /**
     * After a successful conversion the cached topicList is returned. When the source is empty or
     * missing, each call converts again and returns null.
     */
    public List<Syllabus> getConvertTopicList() {
        if (converted) {
            return topicList;
        }
        return makeChain();
    }

    public List<Syllabus> makeChain() {
        // The JSON round trip builds fresh Syllabus objects, so the edits below leave
        // knowledgePointDTOS untouched. Any earlier topicList, linked or not, is replaced.
        topicList = JSON.parseArray(JSON.toJSONString(knowledgePointDTOS), Syllabus.class);

        if (topicList == null || topicList.isEmpty()) {
            return null;
        }

        converted = true;
        //回放支持：处理前置状态
        if (isPlayBack) {
            // In playback every status is set to NONE, and no pre or next links are made.
            for (int i = 0; i < topicList.size(); ++i) {
                Syllabus current = topicList.get(i);
                if (current != null) {
                    current.status = Syllabus.STATE.NONE;
                }
            }
            return topicList;
        }

        // 串联前后节点
        for (int i = 0; i < topicList.size(); ++i) {
            Syllabus current = topicList.get(i);
            if (i + 1 < topicList.size()) {
                current.next = topicList.get(i + 1);
                // Once a node is PENDING or NONE, the next one becomes NONE, and this carries on
                // to the end. For example, statuses [3, 2, 1, 3] end as [3, 2, 1, 0], and [0, 2,
                // 3] end as [0, 0, 0].
                if (current.status == Syllabus.STATE.PENDING) {
                    current.next.status = Syllabus.STATE.NONE;
                }

                if (current.status == Syllabus.STATE.NONE) {
                    current.next.status = Syllabus.STATE.NONE;
                }

            }
            if (i - 1 >= 0) {
                current.pre = topicList.get(i - 1);
            }
            topicList.set(i, current);
        }
        return topicList;
    }

    public void setIsPlayback(boolean isPlayBack) {
        this.isPlayBack = isPlayBack;
    }

    public boolean isPlayBack() {
        return isPlayBack;
    }

    @Nullable
    public Map<String, String> getExtraInfo() {
        if (liveFixedProperties == null) {
            return null;
        }
        if (liveFixedProperties.hostInfo == null) {
            return null;
        }
        return liveFixedProperties.hostInfo.extraInfo;
    }

    @Nullable
    public String getExtraInfo(@NonNull String key) {
        if (getExtraInfo() == null) {
            return null;
        }
        return getExtraInfo().get(key);
    }

    /**
     * 解析extra info
     * 提供外部动态添加自己的对象进行转换
     */
    @Nullable
    public <T> T paresExtraInfo(@NonNull String key, Class<T> classType) {
        // Returns null when there is no host extra info or no value for key. Otherwise the stored
        // string is parsed as JSON into classType.
        if (getExtraInfo(key) == null) {
            return null;
        }
        return JSONObject.parseObject(getExtraInfo(key), classType);
    }
}
