/*
 * Message body of a consultation answer, meant to be turned into JSON for
 * ConsultAnswerInData.content.
 */
package com.taobao.selvodor.business.in;

public class ConsultAnswerContent {
    //0 语音，1：图文
    public String radio;
    //录音时间
    public int radioTime;
    //图片列表，使用“”间隔
    public String pic;
    //文本内容，可选
    public String text;
}
