/*
 * Answers app identity queries for the platform base services. The build sequence and subversion
 * come from GlobalConfig, the version name comes from the client id, and the pfid and product
 * values are fixed strings.
 */
package com.taobao.mobile.dipei;

import com.taobao.selvodor.GlobalConfig;
import com.uc.platform.base.service.apkinfo.IApkInfoService;

class ApkInfoServiceImpl implements IApkInfoService {
    final DianApplicationLike app;

    ApkInfoServiceImpl(DianApplicationLike dianApplicationLike) {
        super();
        this.app = dianApplicationLike;
    }

    @Override
    public String getAppBuildSequence()
    {
        return GlobalConfig.getBuildSequence();
    }

    @Override
    public String getAppVersionName()
    {
        // The version name reported here is GlobalConfig's client id, not a separate version
        // field.
        return GlobalConfig.getClientId();
    }

    @Override
    public String getAppSubversion()
    {
        return GlobalConfig.getSubversion();
    }

    @Override
    public String getAppPfid()
    {
        return "10000";
    }

    @Override
    public String getAppPrd()
    {
        return "briretec";
    }
}
