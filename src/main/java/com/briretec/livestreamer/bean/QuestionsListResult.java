/*
 * Wraps the list of live questions under result; toString labels its output LiveQuestionsBean
 * rather than the class name.
 */
package com.briretec.livestreamer.bean;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

import java.util.List;

public class QuestionsListResult {

    public List<AHLiveDetailOutdata.Extensions.Question> result;

    @Override
    public String
    toString() {
        return "LiveQuestionsBean{" +
                "result=" + result +
                '}';
    }
}
