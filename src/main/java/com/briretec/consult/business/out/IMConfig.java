/*
 * Public-field settings holder with two millisecond intervals and five boolean switches; unset
 * fields keep the Java defaults of 0 and false.
 */
package com.briretec.consult.business.out;

public class IMConfig {
    //IM停拉间隔，单位毫秒，即系统每隔一段时间拉取数据的间隔
    public int loop_query_new_msg;

    //IM推送间隔，单位毫秒，使用推送时系统使用长轮询的间隔
    public int loop_query_new_notice;

    public boolean enable_monitor_log;

    //SDK是否开启DB缓存
    public boolean enable_db_cache;

    //SDK是否开启内存缓存，针对消息
    public boolean enable_memory_cache;

    public boolean quick_voice_call_debug_msg_on;

    public boolean quick_voice_call_hands_free_on;
}
