/*
 * One outline entry with a STATE status and pre and next links, which AHLiveInfo.makeChain fills
 * in.
 */
package com.briretec.client.livebase.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Syllabus implements Serializable {
    public String knowledgeId;
    public String description;
    public String sort;
    /**
     * Read from either the status key or the knowledgeStatus key. A missing value stays 0, which
     * is NONE.
     */
    @JSONField(alternateNames = "knowledgeStatus", name = "status")
    public int status;
    public Syllabus pre;
    public Syllabus next;
    public interface STATE {
        int NONE = 0;
        int PENDING = 1;
        int LIVING = 2;
        int DONE = 3;
        int ENDING = 4;
    }
}
