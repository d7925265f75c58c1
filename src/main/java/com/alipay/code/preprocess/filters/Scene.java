/*
 * Enumerates message scenes, each with a code and a Chinese description; getByCode maps a code to
 * its constant and falls back to SCENE_OTHER when none matches.
 */
package com.alipay.code.preprocess.filters;

/**
 * @description： 预处理 - 意图场景枚举值
 */
public enum Scene {

    SCENE_FRIEND_ADD_REQUEST("friend_relation_add_request", "添加好友申请"),
    SCENE_PRIVATE_MESSAGE("send_privatechat_message", "私信场景"),
    SCENE_GROUP_CHAT_MESSAEGE("send_groupchat_message", "群聊消息"),
    SCENE_FORTUNE_VIEWPINT("send_antfortune_viewpoint", "财富观点"),
    SCENE_FORTUNE_COMMENT("send_antfortune_comment", "财富评论"),
    SCENE_IFC_FRIEND("lfcFriend", "我的生活帖子"),
    SCENE_OTHER("other", "其他场景");


    private String code;
    private String desc;

    Scene(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are shared, so a changed code affects every later getByCode lookup.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Searches values() in order; equals is called on code, so it must not be null, and an unknown
     * code gives SCENE_OTHER rather than null.
     */
    public static Scene getByCode(String code) {
        for (Scene scene : values()) {
            if (code.equals(scene.getCode())) {
                return scene;
            }
        }

        return Scene.SCENE_OTHER;
    }
}
