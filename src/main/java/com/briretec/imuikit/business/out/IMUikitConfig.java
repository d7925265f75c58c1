/*
 * Holds the chat kit's switches and numeric settings as plain public fields, such as feature
 * toggles, cache choices, polling intervals and logging levels. Fields without an initializer take
 * Java defaults, so an unset switch reads false and an unset number reads 0.
 */
package com.briretec.imuikit.business.out;

import java.util.HashMap;
import java.util.Map;

public class IMUikitConfig {
    public boolean album_folder_selector_switch_single_chat;
    public boolean album_folder_selector_switch_group_chat;
    /**
     * Both map fields start empty instead of null, so they can be looked up without a null check
     * even when a config leaves them out.
     */
    public Map<String,String> albumFolderSelectorSwitch = new HashMap<String, String>();
    public boolean original_image_switch_single_chat;
    public boolean original_image_switch_group_chat;
    public boolean no_support_msg_switch;//不支持的消息类型开关
    public Map<String, String> unSupportMsgDomainSwitch = new HashMap<>(); //不支持消息类型的domain开关列表
    public boolean original_image_switch;
    public boolean video_msg_switch = false; //是否开启视频消息
    /**
     * Defaults to on; every other boolean here defaults to off.
     */
    public boolean earphone_mode_switch = true; //是否支持听筒模式
    public boolean allow_re_login = false; // 是否开启重登
    public boolean quick_voice_call_hands_free_on; // 发起语音电话和视频电话免提（扬声器）开关
    public boolean quick_voice_call_debug_msg_on = false; // 语音电话调试信息打开悬浮窗
    public boolean enable_monitor_log = false; // 是否开启上报
    public boolean enable_memory_cache;  //是否使用内存缓存消息
    public boolean enable_db_cache;//是否使用db缓存消息
    public boolean force_use_mixed = false;//是否强制使用合单模式
    public boolean use_mix_conv;//是否使用合单模式
    /**
     * A string flag with "1" as its default, not a boolean.
     */
    public String uc_upload_image_switch = "1"; //“0”/”1”
    public int compress_ratio; // 图片压缩的百分比（0-100）
    /**
     * The explicit 0 matches the implicit default that the other int fields also start with.
     */
    public int log_level = 0; // 日志上报级别
    public int re_edit_limit; // 消息撤回后，重新编辑的时间间隔
    public int loop_query_new_msg; // 间隔查询新消息（间隔多少秒会主动查询一次最新消息）
    public int loop_query_new_msg_battery; // 低电量时间隔查询新消息（间隔多少秒会主动查询一次最新消息）
    public int loop_query_new_notice;// 间隔查询最新的公告列表（间隔多少秒会主动查询一次最新公告）
    public int loop_query_new_notice_battery;// 低电量时间隔查询最新的公告列表（间隔多少秒会主动查询一次最新公告）
    public int loop_query_new_live_msg;// 间隔查询新直播消息（间隔多少秒会主动查询一次最新直播消息）
    public boolean show_typing_switch;
    public int typing_expire_interval;
    public boolean recall_switch; // 消息撤回开关
    public boolean audio_convert_switch; // 语音转文字开关
    public boolean link_msg_switch; // 发送消息中带超链的，开关
    public boolean reply_switch; // 开启消息回复功能
    public boolean doctor_input_sugguest_switch; // 输入框联想词功能
    public boolean emoji_switch; // 表情
}
