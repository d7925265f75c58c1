/*
 * Inherits DianApiInData through ConsultApiIndata; an unset score stays 0.
 */
package com.briretec.consult.business.in;

public class CreateCommentInData extends ConsultApiIndata {


    public String visitId; //就诊ID
    public int score; // 评分
    public String comment; // 评论
    public String labels; // 印象标签

}
