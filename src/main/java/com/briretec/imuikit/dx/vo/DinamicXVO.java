/*
 * Message content value that wraps another BaseMessageContentVO together with its original content
 * as a string and as JSON. It also holds three maps for extra data, which start empty rather than
 * null. It is always rendered by UiKitDinamicXProvider.
 */
package com.briretec.imuikit.dx.vo;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.dx.UiKitDinamicXProvider;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.vo.BaseMessageContentVO;

import java.util.HashMap;

public class DinamicXVO extends BaseMessageContentVO {
    public BaseMessageContentVO content;

    public String originContent;

    public JSONObject originContentJson;

    public HashMap<String, Object> extension = new HashMap<>();

    public HashMap<String, Object> localExtension = new HashMap<>();

    public HashMap<String, Object> userExtension = new HashMap<>();

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return UiKitDinamicXProvider.class;
    }
}
