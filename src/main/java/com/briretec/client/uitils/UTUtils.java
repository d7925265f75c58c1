/*
 * Reports a click on a page after adding a "spm-url" entry to the click's parameter map. The entry
 * is built from a fixed prefix, the activity's page identifier and two optional segments.
 */
package com.briretec.client.uitils;

import com.briretec.client.config.provider.UTHelper;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UTUtils {

    public static void viewClick(BaseActivity activity, String buttonName, String spmc, String spmd, Map<String, String> maps) {
        if (maps == null) {
            maps = new HashMap<>();
        }
        appendSpmUrl(activity, spmc, spmd, maps);
        UTHelper.viewClicked(activity.getPageName(), buttonName, maps);
    }

    public static void appendSpmUrl(BaseActivity activity, String spmC, String spmD,
                                    Map<String, String> setMap) {
        StringBuilder spmUrl = new StringBuilder();
        spmUrl.append(UTHelper.SPMA).append(".").append(activity.getPageSpmB()).append(".");
        // A null segment becomes "0", so spmC null with spmD "5" ends the value in ".0.5".
        spmUrl.append(spmC == null ? "0" : spmC);
        spmUrl.append(".").append(spmD == null ? "0" : spmD);
        setMap.put("spm-url", spmUrl.toString());
    }

}
