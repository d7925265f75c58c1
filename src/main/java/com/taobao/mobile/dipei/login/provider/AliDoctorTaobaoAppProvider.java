/*
 * Configures the login SDK's default Taobao app provider with the Taobao SSO guide and WindVane
 * init on, the password and Alipay guides and password login off, SMS login preferred and no saved
 * account history. Its daily, pre-release and online domains come from the registered
 * IMtopProvider, indexed 0, 1 and 2.
 */
package com.taobao.mobile.dipei.login.provider;

import com.briretec.client.config.AHProviderContainer;
import com.briretec.client.config.provider.IMtopProvider;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class AliDoctorTaobaoAppProvider extends DefaultTaobaoAppProvider {
    public AliDoctorTaobaoAppProvider() {
        this.needTaobaoSsoGuide = true;
        this.needPwdGuide = false;
        this.supportPwdLogin = false;
        this.needAlipaySsoGuide = false;
        this.needWindVaneInit = true;
        this.isTaobaoApp = false;
        this.alwaysSMSLoginPriority = true;
        this.site = 54;
        this.maxHistoryAccount = 0;
    }

    @Override
    public String getDailyDomain() {
        return getDomain(0);
    }

    @Override
    public String getPreDomain() {
        return getDomain(1);
    }

    @Override
    public String getOnlineDomain() {
        return getDomain(2);
    }

    private String getDomain(int env) {
        IMtopProvider mtopProvider = AHProviderContainer.getInstance().get(IMtopProvider.class);
        // Yields null when no IMtopProvider is registered in the container, so each domain getter
        // can return null.
        return mtopProvider != null ? mtopProvider.getEnvDomain(env) : null;
    }

    @Override
    public boolean isRefreshCookiesDegrade() {
        return false;
    }
}
