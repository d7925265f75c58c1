/*
 * Chooses API hosts and an extra request header from the current AppEnvironment name. requestData
 * maps daily, pre and pre_dev to their own hosts and everything else to the acs-m host. getString
 * makes the same choice from a numeric index. buildParams adds a staging header only under
 * pre_dev.
 */
package com.briretec.client;

import com.briretec.client.service.spi.ApiDataProvider;
import com.taobao.selvodor.launch.AppEnvironment;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.HashMap;
import java.util.Map;

/**
 * 生效环境接口
 */
public class TopEnvProvider implements ApiDataProvider {

    @Override
    public String requestData(DianApiInData dianApiInData) {

        LogFacade.info("AHMtopProvider", "getBizEnv" + AppEnvironment.getEnv());
        String env = AppEnvironment.getEnv();
        // 65535 is a marker that matches none of the values 0, 1 or 2, so an unrecognised env
        // falls through to the acs-m host.
        char c = 65535;
        // Each case value is the hashCode of one env name; the equals check confirms the match,
        // because different strings can share a hash.
        switch (env.hashCode()) {
            //预发环境
            case -318874503:
                if (env.equals("pre_dev")) {
                    c = 2;
                    break;
                }
                break;
            case 111267:
                if (env.equals("pre")) {
                    c = 1;
                    break;
                }
                break;
            //内测环境
            case 95346201:
                if (env.equals("daily")) {
                    c = 0;
                    break;
                }
                break;
            default:
                break;
        }
        if (c == 0) {
            return "acs-waptest.service.example";
        } else if (c == 1) {
            return "acs-wapa.service.example";
        } else if (c != 2) {
            return "acs-m.service.example";
        } else {
            return "api.wapa.service.example";
        }
    }

    /**
     * 构建数据
     */
    @Override
    public Map<String, String> buildParams(DianApiInData dianApiInData) {
        //判断是否是开发环境
        if ("pre_dev".equals(AppEnvironment.getEnv())) {
            Map<String, String> params = new HashMap<>();
            params.put("EagleEye-UserData", "scm_project=default-ide-project-staging1");
            return params;
        }
        return null;
    }

    /**
     * 获取mtop地址
     */
    @Override
    public String getString(int i) {
        if (i == 0) {
            return "acs-waptest.service.example";
        } else if (i != 1) {
            return "acs-m.service.example";
        } else {
            if ("pre_dev".equals(AppEnvironment.getEnv())) {
                return "api.wapa.service.example";
            }
            return "acs-wapa.service.example";
        }
    }
}
