/*
 * Forwards page-appear, page-disappear, click and custom tracking events to the IUTProvider
 * registered in AHProviderContainer. Each call looks the provider up afresh and does nothing when
 * none is registered. It also catches and prints any exception, so a tracking failure never
 * reaches the caller. pageAppear additionally fills in a default spm-cnt parameter built from SPMA
 * and the page's spm B value.
 */
package com.briretec.client.config.provider;

import android.text.TextUtils;

import com.briretec.client.config.AHProviderContainer;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.statistics.IJKStaPage;

import java.util.HashMap;
import java.util.Map;

public class UTHelper {
    public static transient IpChange $ipChange;
    /**
     * Read on each pageAppear, so a value set later applies only to pages that appear afterwards.
     */
    public static String SPMA = "";

    public static void pageAppear(IJKStaPage object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pageAppear.(Lcom/taobao/selvodor/statistics/IJKStaPage;)V", new Object[]{object});
        } else {
            IUTProvider provider = AHProviderContainer.getInstance().get(IUTProvider.class);
            if (provider != null) {
                // A null page, or an exception from its getters, is caught below and the event is
                // dropped.
                try {
                    Map<String, String> params = object.getPageUTParams();
                    // A page that returns no params gets a fresh map, so spm-cnt can still be
                    // added.
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    // An spm-cnt already supplied by the page wins, and with no spm B nothing is
                    // added; for example, SPMA "x" and spm B "y" give "x.y.0.0".
                    if (!params.containsKey("spm-cnt") && !TextUtils.isEmpty(object.getPageSpmB())) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(SPMA).append(".");
                        sb.append(object.getPageSpmB()).append(".");
                        sb.append(0).append(".");
                        sb.append(0);
                        params.put("spm-cnt", sb.toString());
                    }
                    provider.pageAppear(object, object.getPageName(), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void pageDisAppear(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pageDisAppear.(Ljava/lang/Object;)V", new Object[]{object});
        } else {
            IUTProvider provider = AHProviderContainer.getInstance().get(IUTProvider.class);
            if (provider != null) {
                try {
                    provider.pageDisAppear(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void viewClicked(String pageName, String arg1, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("viewClicked.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, arg1, params});
        } else {
            IUTProvider provider = AHProviderContainer.getInstance().get(IUTProvider.class);
            if (provider != null) {
                try {
                    // Params are passed through as given; no spm-cnt is added here.
                    provider.viewClicked(pageName, arg1, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void custom(String pageName, String arg1, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("custom.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageName, arg1, params});
        } else {
            IUTProvider provider = AHProviderContainer.getInstance().get(IUTProvider.class);
            if (provider != null) {
                try {
                    provider.custom(pageName, arg1, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
