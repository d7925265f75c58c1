/*
 * Captures the generic type List<DCIMMsgOutData> so fastjson can parse the answer-list JSON with
 * that element type.
 */
package com.briretec.lights.activity.answer;

import com.alibaba.fastjson.TypeReference;
import com.briretec.im.dc.business.out.DCIMMsgOutData;

import java.util.List;

class MsgListTypeRef extends TypeReference<List<DCIMMsgOutData>> {
    final QuestionMessagePresenter presenter;

    MsgListTypeRef(QuestionMessagePresenter messagePresenter) {
        this.presenter = messagePresenter;
    }
}
