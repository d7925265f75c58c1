/*
 * Content that carries a name, a long version, a URL and a fastjson JSONObject of render data, and
 * is rendered by ConsultDinamicXProvider.
 */
package com.briretec.imkit.message.vo;

import com.alibaba.fastjson.JSONObject;
import com.briretec.chat.provider.ConsultDinamicXProvider;
import com.briretec.imuikit.chat.ItemViewProvider;

public class DinamicXVO extends com.briretec.imuikit.message.vo.BaseMessageContentVO {

    public String name;
    public long version;
    public String url;
    public JSONObject renderContent;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return ConsultDinamicXProvider.class;
    }
}
