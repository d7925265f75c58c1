/*
 * One page of live questions, with page number, page size, total count and a string hasNext flag.
 * toString prints only the question list.
 */
package com.briretec.live.consult.bean;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

import java.util.List;

public class QuestionsListResult {

    public List<AHLiveDetailOutdata.Extensions.Question> result;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public String hasNext;

    @Override
    public String toString() {
        return "LiveQuestionsBean{" +
                "result=" + result +
                '}';
    }
}
