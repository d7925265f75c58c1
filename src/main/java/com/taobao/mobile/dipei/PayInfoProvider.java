/*
 * Supplies app details to the pay client. The app id is read from the login context of a named
 * network instance, the secret comes from UcUploadManager, and the channel, display name and terms
 * address are fixed values.
 */
package com.taobao.mobile.dipei;

import com.briretec.client.pay.callback.PayAppInfo;
import com.briretec.im.upload.uc.UcUploadManager;
import com.taobao.selvodor.GlobalConfig;

import mtopsdk.mtop.intf.Mtop;

class PayInfoProvider implements PayAppInfo {
    final DianApplicationLike$1 app;

    PayInfoProvider(DianApplicationLike$1 dianApplicationLike$1) {
        super();
        this.app = dianApplicationLike$1;
    }

    @Override
    public String getAppId()
    {
        // Evaluated on each call, with the application taken from GlobalConfig; nothing is cached
        // in this class.
        return com.taobao.tao.remotebusiness.login.i.a(Mtop.instance("havana-instance-taobao", GlobalConfig.getApplication(), "", 0)).getLoginContext().a;
    }

    @Override
    public String getAppSecret()
    {
        return UcUploadManager.getInstance().getAppSecret();
    }

    @Override
    public String getChannel()
    {
        return "akdoctoralipay";
    }

    @Override
    public String getDisplayName()
    {
        return "\u533B\u8776\u8C37";
    }

    @Override
    public String getTermsUrl()
    {
        return "https://legal.example/legal-agreement/terms/suit_bu1_other/suit_bu1_other202112231016_54461.html";
    }
}
