/*
 * Plain data holder for one cacheable request: how to fetch it (type, api, version, url, params),
 * flags handed to the request builders, and bookkeeping such as saveTime and expireSeconds.
 * TMCacheNetRequest reads type to choose the mtop, ya or external path.
 */
package com.tmall.wireless.cache.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class TMCacheItem {

    public static transient IpChange $ipChange;

    public boolean isAlreadyExpire;
    /**
     * needSession and needSM are passed as they are into TMCacheYaRequest's superclass
     * constructor.
     */
    public Boolean needSession;
    public Boolean needSM;
    public Future<String> futureTask;

    public String key;
    public String type; //mtop/ya/external
    public String api;
    public String api_v;
    public Boolean needEcode;
    public String url; //type == external时，url不为null
    public List<TMCacheItem> children;
    public JSONObject params;

    public String dynamicParams; //动态参数，json格式字符串
    public long saveTime;

    public int expireSeconds;
    public String triggerPage;   //不用带:xxx

    public static final String START_UP = "startup";

    /**
     * Uses ipc$dispatch when $ipChange is set, else Object's default text.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}):super.toString();
    }
}
