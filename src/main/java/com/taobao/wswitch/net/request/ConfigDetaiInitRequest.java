/*
 * Starts an initial configuration sync for a list of group names. configSyncByInit is the entry
 * point: without a token it hands off to ConfigTokenRequest; otherwise it builds an instance and
 * calls syncByDefault. syncByDefault turns each usable group name into a ConfigGroup carrying the
 * locally known id and version, serializes the set to JSON and passes it to doSyncAction.
 * doSyncAction sends that JSON as an asynchronous POST and leaves the reply to a
 * ConfigDetailRequestListener built from the same group names, loop count and app version.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigDetailInputDO;
import com.taobao.wswitch.model.ConfigGroup;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 
 * @desc ConfigDetail syncByInit
 */
public class ConfigDetaiInitRequest {
    
    /**
     * When this is set, each method below hands its call and arguments to it by method signature
     * and skips its own body.
     */
    public static transient IpChange $ipChange;
    
    private final String[] requestGroupNames;

    private final String configToken;
    
    /**
     * Retry counter passed on to ConfigDetailRequestListener; configSyncByInit always passes 0.
     */
    private int loopTime = 0;
    
    private String appVersion = "";
    
    public ConfigDetaiInitRequest(String[] requestGroupNames,String configToken,int loopTime,String appVersion){
        this.requestGroupNames = requestGroupNames;
        this.configToken = configToken;
        this.loopTime = loopTime;
        this.appVersion = appVersion;
    }
    
    /**
     * Builds the request entry for one group. The name is always set; the id and version come from
     * the config ConfigContainer holds for that group, so a stored version 12 is sent as "12". If
     * nothing is stored, only the name is set, and this path never returns null.
     */
    private ConfigGroup initRequestConfigGroups(String configName){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (ConfigGroup)ipChange.ipc$dispatch("initRequestConfigGroups.(Ljava/lang/String;)Lcom/taobao/wswitch/model/ConfigGroup;", new Object[]{ this, configName });
        }else{
            ConfigGroup configGroup = new ConfigGroup();
            configGroup.name = configName;

            Config latestConfig = ConfigContainer.getInstance().getConfigByGroupName(configName);
            if (latestConfig != null) {
                configGroup.id = latestConfig.getId();
                configGroup.version = String.valueOf(latestConfig.getVersion());
            }

            return configGroup;
        }
    }

    /**
     * syncByInit
     */
    private synchronized void syncByDefault(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("syncByDefault.()V", new Object[]{ this });
        }else{
            // With no names there is nothing to request, so no network call is made.
            if (requestGroupNames == null || requestGroupNames.length <= 0) {
                return;
            }
            try {
                Set<ConfigGroup> configGroups = new HashSet<ConfigGroup>();
                for (String groupName : requestGroupNames) {
                    if (StringUtils.isEmpty(groupName)) {
                        continue;
                    }
                    // A group is requested only when enqueueIfAbsent returns false; any other
                    // result skips it.
                    if (!ConfigStatusUtil.enqueueIfAbsent(null, groupName, null)) {
                        ConfigGroup configGroup = initRequestConfigGroups(groupName);
                        if (configGroup != null) {
                            configGroups.add(configGroup);
                        }
                    }
                }
                // If every name was empty or skipped, no request is sent.
                if (configGroups.size() > 0) {
                    String groupNames = JSON.toJSONString(configGroups);
                    doSyncAction(groupNames);
                }
            } catch (Throwable e) {
                // Any failure while building or sending is logged and swallowed, so the caller
                // never sees it.
                TBSdkLog.w(TAG, "[syncByDefault]syncByDefault error,detail:",e);
            }
        }
    }
    
    public static void configSyncByInit(String[] gNames,String token){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("configSyncByInit.([Ljava/lang/String;Ljava/lang/String;)V", new Object[]{ gNames,token });
        }else{
            if (gNames == null || gNames.length <= 0) {
                return;
            }
            String appVersion = ConfigContainer.getInstance().mAppVersion;
            // The detail request cannot go out without a token, so a token request is started
            // instead with loop count 0, and the groups are not synced in this call.
            if(StringUtils.isEmpty(token)){
                TBSdkLog.w(TAG, "[configSyncByInit]configToken is null! configSyncByInit is blocked!");
                ConfigTokenRequest.synConfigTokenRequest(gNames,0,appVersion);
            }else{
                try {
                    ConfigDetaiInitRequest cdir = new ConfigDetaiInitRequest(gNames,token,0,appVersion);
                    cdir.syncByDefault();
                } catch (Exception e) {
                    TBSdkLog.w(TAG, "[configSyncByInit]init sync config content error,detail:",e);
                }
            }
        }
    }
    
    private void doSyncAction(String groupNames){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("doSyncAction.(Ljava/lang/String;)V", new Object[]{ this,groupNames });
        }else{
            ConfigDetailInputDO configDetailModel = new ConfigDetailInputDO(groupNames, configToken);
            // The receipt JSON taken from ReceiptUtil is sent along with this request.
            configDetailModel.receipt = ReceiptUtil.getAndClearReceiptInfoListInJson();
            // A blank app version leaves the model's own value unchanged.
            if(!StringUtils.isBlank(appVersion)){
                configDetailModel.appVersion = appVersion;
            }
            // The listener gets every requested name, not only those sent, so it can refresh all
            // of them after the reply.
            ConfigDetailRequestListener configListener = new ConfigDetailRequestListener(requestGroupNames,loopTime,appVersion);
            Context context = ConfigContainer.getInstance().mGlobalContext;
            // Returns without waiting; the result arrives later in
            // ConfigDetailRequestListener.onFinished.
            Mtop.instance(context).build(configDetailModel, null).addListener(configListener).reqMethod(MethodEnum.POST).setBizId(4097).asyncRequest();
            
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                StringBuilder requestLog = new StringBuilder();
                requestLog.append("[doSyncAction] appVersion:").append(appVersion).append(",groupNames:").append(groupNames);
                TBSdkLog.i(TAG,requestLog.toString());
            }
        }
    }
    
    private static final String TAG = "wswitch.ConfigDetaiInitRequest";
}
