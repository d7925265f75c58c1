package com.briretec.imuikit.contract;

import android.view.View;

import com.briretec.imuikit.model.ConversationInfo;

/**
 * 所有视图的抽象基类
 */
public interface ConversationView {
    /**
     * 设置会话信息
     */
    void setConversationInfo(ConversationInfo conversationInfo);

    /**
     * 返回每个View的视图实体
     * @return  视图实体
     */
    View getContentView();
}
