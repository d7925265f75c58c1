/*
 * The contract a chat screen implements to customise how DinamicX renders message cards. It covers
 * which engine and tag to use, the local template file, filling the engine context for each
 * message, and registering event handlers, custom events and expression functions. Unregister
 * methods mirror the custom registrations. onDestroy ends the implementation's lifecycle.
 */
package com.briretec.imuikit.dx;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.data.TextFoldConfig;
import com.briretec.imuikit.dx.vo.DinamicContextVO;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.android.dinamicx.DinamicXEngine;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CustomMgr {
    /**
     * The chat context given here is separate from the ChatContext arguments passed to the
     * per-message methods below.
     */
    void setImContext(ChatContext context);

    TextFoldConfig getTextFoldConfig();

    String getMsgType(String event);

    // 初始化dx引擎上下文
    void fillDxCustomContext(ChatContext imContext, DinamicContextVO vo, MessageVO message);

    // 获取dx引擎标识
    String getDxEngineTag();

    // 本地dx模板文件名称
    String getLocalDxTemplateFileName();

    // 获取dx引擎
    DinamicXEngine getDxEngine();

    // 注册事件
    void registerDxEventHandler();

    // 注册自定义事件
    void registerDxCustomEvent();

    // 注册自定义表达式函数
    void registerDxCustomEvaluator();

    // 反注册自定义事件
    void unRegisterDxCustomEvent();

    // 反注册自定义表达式函数
    void unRegisterDxCustomEvaluator();

    /**
     * Works with isNeedMediaUpdate, which compares a message against already known media stored in
     * a map with string keys.
     */
    List<AHIMMediaInfo> getMediaInfoList(MessageVO messageVO);

    // 判断媒体信息是否需要刷新
    boolean isNeedMediaUpdate(MessageVO messageInfo, Map<String, AHIMMediaInfo> pairs);

    // 长按菜单项点击
    void onClickLongClickMenuItem(MessageVO message, LongClickMenuItem menuItem);

    // 获取DX的原始cardData
    JSONObject getDxOriginCardData(String dxId, DinamicXVO vo);

    // 转换为本地dx的标签
    boolean convertDx(MessageVO messageVO, AHIMMessage ahimMessage);

    /**
     * Both view getters build a View for a message card; only the interaction view also gets the
     * list position.
     */
    View getMessageCardReplyEmojiView(ChatContext imContext, MessageVO vo);

    View getMessageCardInteractionView(ChatContext imContext, MessageVO vo, int position);

    Set<String> getDisabledDXType();

    /**
     * Receives an existing MessageUserInfo together with the raw message, its view object and the
     * chat context, and returns the info to use.
     */
    MessageUserInfo getUserInfo(MessageUserInfo info, AHIMMessage ahimMessage, MessageVO vo, ChatContext imContext);

    void onDestroy();
}
