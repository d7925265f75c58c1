/*
 * Pairs a topic title with its outline, which is read from the knowledgePointDTOS JSON key.
 */
package com.briretec.client.livebase.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AHLiveTopicSyllabusInfo {
    public String topic;
    @JSONField(name = "knowledgePointDTOS")
    public List<Syllabus> syllabusList;
}
