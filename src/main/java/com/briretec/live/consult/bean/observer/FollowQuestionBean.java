/*
 * Payload recording a question's follow toggle and its position in the list.
 */
package com.briretec.live.consult.bean.observer;

public class FollowQuestionBean{
    public String questionId;//问题id
    public Boolean follow; //关注or取消
    public int viewPosition; //在列表中位于哪个位置
}
