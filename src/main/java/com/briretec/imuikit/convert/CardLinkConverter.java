/*
 * Maps link message JSON (title, desc, picMediaId, url, parseUrl) onto a CardLinkInfoVO and
 * chooses which URL is copied.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.vo.CardLinkInfoVO;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 卡片链接消息转换
 *
 */
public class CardLinkConverter implements MessageConverter {


    @Override
    public boolean convert(AHIMMessage AHIMMessage, MessageVO uiMessageVO) {
        JSONObject jsonObject = JSON.parseObject(AHIMMessage.content);
        // Content that does not parse to an object returns false.
        if (jsonObject == null) {
            return false;
        }
        CardLinkInfoVO cardLink = new CardLinkInfoVO();
        cardLink.title = jsonObject.getString("title");
        cardLink.content = jsonObject.getString("desc");
        cardLink.imgUrl = jsonObject.getString("picMediaId");
        cardLink.originalUrl = jsonObject.getString("url");
        cardLink.parseUrl = jsonObject.getString("parseUrl");
        // The copy text is the original URL but switches to parseUrl when both title and parseUrl
        // are non-empty; for example, a title with an empty parseUrl keeps the original URL.
        uiMessageVO.copyContent = cardLink.originalUrl;
        if (!TextUtils.isEmpty(cardLink.title) && !TextUtils.isEmpty(cardLink.parseUrl)) {
            uiMessageVO.copyContent = cardLink.parseUrl;
        }
        uiMessageVO.content = cardLink;
        return true;
    }
}
