/*
 * Chooses the API host for network requests from the environment, and adds a request header while
 * the backup environment switch is on. getCustomDomain reads GlobalConfig.environment, while
 * getEnvDomain maps an integer environment code. Both read BackupEnvStorage.isOpen() on every call
 * to choose between the pre host and the pre-backup host. Each method defers to ipc$dispatch when
 * $ipChange is set.
 */
package com.briretec.client;

import com.briretec.client.config.provider.IMtopProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.test.BackupEnvStorage;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.HashMap;
import java.util.Map;

public class AHMtopProvider implements IMtopProvider {
    public static transient IpChange $ipChange;
    /**
     * These are bare host names with no scheme. The online host is the fallback for any
     * environment not matched below.
     */
    public static final String ALI_DOCTOR_ONLINE_DOMAIN = "api-online.example";
    public static final String ALI_DOCTOR_PRE_DOMAIN = "api-pre.example";
    public static final String ALI_DOCTOR_PRE_BACKUP_DOMAIN = "api-pre-backup.example";
    public static final String ALI_DOCTOR_DAILY_DOMAIN = "api-daily.example";

    @Override
    public String getCustomDomain(DianApiInData dianApiInData) {
        String domain;
        String customDomain;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCustomDomain.(Lcom/taobao/ecoupon/network/DianApiInData;)Ljava/lang/String;", new Object[]{this, dianApiInData});
        }
        // Any environment other than DAILY and PREVIEW falls through to the online domain.
        switch (GlobalConfig.environment) {
            case DAILY:
                customDomain = ALI_DOCTOR_DAILY_DOMAIN;
                break;
            case PREVIEW:
                if (BackupEnvStorage.getInstance().isOpen()) {
                    // These two literals repeat the values of the PRE constants, so editing a
                    // constant does not change what this branch returns.
                    domain = "api-pre-backup.example";
                } else {
                    domain = "api-pre.example";
                }
                customDomain = domain;
                break;
            default:
                customDomain = ALI_DOCTOR_ONLINE_DOMAIN;
                break;
        }
        return customDomain;
    }

    @Override
    public String getEnvDomain(int envType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getEnvDomain.(I)Ljava/lang/String;", new Object[]{this, new Integer(envType)});
        }
        String domain = ALI_DOCTOR_ONLINE_DOMAIN;
        // Code 0 gives the daily host, and code 1 gives the pre or pre-backup host. Any other
        // value keeps the online default set above; for example, getEnvDomain(2) returns the
        // online host.
        switch (envType) {
            case 0:
                domain = ALI_DOCTOR_DAILY_DOMAIN;
                break;
            case 1:
                if (BackupEnvStorage.getInstance().isOpen()) {
                    domain = "api-pre-backup.example";
                    break;
                } else {
                    domain = "api-pre.example";
                    break;
                }
        }
        return domain;
    }

    @Override
    public Map<String, String> getCustomHeaders(DianApiInData dianApiInData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getCustomHeaders.(Lcom/taobao/ecoupon/network/DianApiInData;)Ljava/util/Map;", new Object[]{this, dianApiInData});
        }
        // The header is sent only while the backup switch is on. Otherwise the method returns null
        // rather than an empty map, so callers must handle null.
        if (BackupEnvStorage.getInstance().isOpen()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("EagleEye-UserData", "scm_project=default-ide-project-staging1");
            return headers;
        }
        return null;
    }
}
