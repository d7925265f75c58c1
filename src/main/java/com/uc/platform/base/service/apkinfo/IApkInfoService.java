/*
 * Service contract exposing five string getters for the app's version and build values.
 */
package com.uc.platform.base.service.apkinfo;

import com.uc.platform.base.service.IService;

public interface IApkInfoService extends IService {
    String getAppSubversion();
    String getAppPrd();
    String getAppPfid();
    String getAppVersionName();
    String getAppBuildSequence();
}
