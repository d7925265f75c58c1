/*
 * Default Taobao app provider variant that turns on the Taobao SSO and password guides and
 * WindVane init, and turns off the Alipay guide.
 */
package com.taobao.mobile.dipei.login.provider;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class BrireTecDefaultTaobaoAppProvider extends DefaultTaobaoAppProvider {

    public BrireTecDefaultTaobaoAppProvider() {
        this.needTaobaoSsoGuide = true;
        this.needPwdGuide = true;
        this.needAlipaySsoGuide = false;
        this.needWindVaneInit = true;
        this.isTaobaoApp = false;
    }
}
