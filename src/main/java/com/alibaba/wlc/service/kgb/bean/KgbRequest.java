/*
 * Groups the app, SMS and URL parameter lists of one request with a full-scan flag; clone gives
 * the copy its own lists, so editing them leaves the source untouched.
 */
package com.alibaba.wlc.service.kgb.bean;

import java.util.ArrayList;
import java.util.List;

public class KgbRequest implements Cloneable {
    public boolean fullScan;
    public List<AppParameter> apps;
    public List<SmsParameter> smses;
    public List<UrlParameter> urls;

    /**
     * Deep copy: each parameter list is copied and its elements cloned.
     */
    @Override
    public KgbRequest clone() throws CloneNotSupportedException {
        // super.clone copies fullScan and at first shares the three list references with this
        // object; each one is replaced below.
        KgbRequest requestClone = (KgbRequest)super.clone();

        List<AppParameter> appsClone = null;
        // A null list stays null in the copy rather than becoming empty, and a null element throws
        // NullPointerException when it is cloned.
        if (this.apps != null) {
            appsClone = new ArrayList<AppParameter>(this.apps.size());
            for (AppParameter appParameter : this.apps) {
                // Any element's CloneNotSupportedException propagates, so no partly built copy is
                // returned.
                appsClone.add(appParameter.clone());
            }
        }
        requestClone.apps = appsClone;

        List<UrlParameter> urlsClone = null;
        if (this.urls != null) {
            urlsClone = new ArrayList<UrlParameter>(this.urls.size());
            for (UrlParameter urlParameter : this.urls) {
                urlsClone.add(urlParameter.clone());
            }
        }
        requestClone.urls = urlsClone;

        List<SmsParameter> smsesClone = null;
        if (this.smses != null) {
            smsesClone = new ArrayList<SmsParameter>(this.smses.size());
            for (SmsParameter smsParameter : this.smses) {
                smsesClone.add(smsParameter.clone());
            }
        }
        requestClone.smses = smsesClone;

        return requestClone;
    }
}
