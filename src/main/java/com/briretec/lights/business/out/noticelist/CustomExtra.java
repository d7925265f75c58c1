/*
 * Holds the custom_extra block of a notice message, read through getters after fastjson fills the
 * private fields. It carries the visibility condition, the categories, the notice type and the
 * question and help flags.
 */
package com.briretec.lights.business.out.noticelist;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CustomExtra {
    @JSONField(name = "notice_visible_condition")
    private NoticeVisibleCondition noticeVisibleCondition;
    @JSONField(name = "category")
    private List<String> category;
    @JSONField(name = "notice")
    private Notice notice;

    @JSONField(name = "question")
    private boolean question; //是否问题
    @JSONField(name = "help")
    private boolean help;  //是否帮助

    public boolean isHelp() {
        return help;
    }

    public boolean isQuestion() {
        return question;
    }

    public NoticeVisibleCondition getNoticeVisibleCondition() {
        return noticeVisibleCondition;
    }

    public List<String> getCategory() {
        return category;
    }

    public Notice getNotice() {
        return notice;
    }
}
