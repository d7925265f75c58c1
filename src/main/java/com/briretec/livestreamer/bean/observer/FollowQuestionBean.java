/*
 * Holds a question id, its follow flag and a view position.
 */
package com.briretec.livestreamer.bean.observer;

public class FollowQuestionBean {
    public Boolean follow;
    public String questionId;
    public int viewPosition;
}
