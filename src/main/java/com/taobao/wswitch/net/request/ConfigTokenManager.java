/*
 * Holds the config token in memory and in ConfigCache, through one lazily created instance. The
 * first read through getConfigToken or getConfigTokenValue loads the cached JSON into memory.
 * setConfigToken replaces the in-memory token and writes its JSON back to the cache. The static
 * isLoaded flag makes the cache read happen at most once per process, even when that read fails.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.ConfigCache;
import com.taobao.wswitch.util.VersionUtil;

import mtopsdk.common.util.TBSdkLog;

public class ConfigTokenManager {
    
    public static transient IpChange $ipChange;
    
    /** 单例 */
    private volatile static ConfigTokenManager mInstance = null;
    /** 是否已经加载本地token */
    private static volatile boolean isLoaded = false;
    /** 当前的网络配置cfg内存对象 */
    private ConfigToken mConfigToken = null;
    
    private ConfigTokenManager() {
        
    }

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one instance is created.
     */
    public static ConfigTokenManager getInstance() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (ConfigTokenManager)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/wswitch/net/request/ConfigTokenManager;", new Object[]{  });
        }else{
            if (mInstance == null) {
                synchronized (ConfigTokenManager.class) {
                    if (mInstance == null) {
                        mInstance = new ConfigTokenManager();
                    }
                }
            }
            return mInstance;
        }
    }
    
    /**
     * <li> 首先取内容 </li>
     * <li> 通过JSON反序列化到内存对象 </li>
     */
    private synchronized void loadConfigToken() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("loadConfigToken.()V", new Object[]{ this });
        }else{
            // Repeat calls return at once; the flag and the synchronized method together limit the
            // cache read to one.
            if (isLoaded) {
                return;
            }
            try {
                String tokenDetail = ConfigCache.getConfigToken(ConfigContainer.getInstance().mGlobalContext);
                // A blank cache leaves mConfigToken unchanged, so it stays null unless a token was
                // set earlier.
                if (!StringUtils.isBlank(tokenDetail)) {
                    mConfigToken = JSON.parseObject(tokenDetail, ConfigToken.class);
                }
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[loadConfigToken] load local configToken from cache. mConfigToken="+ mConfigToken);
                }
            } catch (Throwable e) {
                // A read or parse failure is only logged. Because the finally block still sets
                // isLoaded, the cache is not read again and the token stays as it was.
                TBSdkLog.w(TAG, "[loadConfigToken] Serialize configToken to object error,detail:", e);
            } finally {
                // 标记为已加载
                isLoaded = true;
            }
        }
    }
    
    /**
     * <li> 1.保存到内存 </li>
     * <li> 2.通过JSON序列化，保存到缓存 </li>
     * @param configToken   token
     */
    private synchronized void saveConfigToken(ConfigToken configToken){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("saveConfigToken.(Lcom/taobao/wswitch/model/ConfigToken;)V", new Object[]{ this,configToken });
        }else{
            Context context = ConfigContainer.getInstance().mGlobalContext;
            try{
                // Memory is updated before serializing, so the new token is used even if writing
                // the cache fails.
                mConfigToken = configToken;
                String configTokenContent = JSON.toJSONString(configToken);
                ConfigCache.saveConfigToken(context, configTokenContent);
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[saveConfigToken]save configToken to cache. mConfigToken="+ configToken);
                }
            }catch(Exception e){
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                    TBSdkLog.w(TAG,"[saveConfigToken]write configToken  fail!token:"+ configToken+",detail:",e);
                }
            }
        }
    }
    
    /**
     * Checks only the argument, which shadows the field. Null counts as missing; otherwise
     * VersionUtil decides from its lastUpdateTime, its cacheTime and the current time.
     */
    public boolean isLocalConfigTokenMiss(ConfigToken mConfigToken){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Boolean)ipChange.ipc$dispatch("isLocalConfigTokenMiss.(Lcom/taobao/wswitch/model/ConfigToken;)Z", new Object[]{ this, mConfigToken })).booleanValue();
        }else{
            if(mConfigToken == null){
                return true;
            }
            return VersionUtil.isCurVersionMiss(mConfigToken.lastUpdateTime, System.currentTimeMillis(), mConfigToken.cacheTime);
        }
    }
    
    /**
     * 
     * <p> 跟新内存里的配置变量 </p>
     * @param configToken
     */
    public void setConfigToken(ConfigToken configToken) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setConfigToken.(Lcom/taobao/wswitch/model/ConfigToken;)V", new Object[]{ this,configToken });
        }else{
            // A null token is ignored, so the current token and the cache are kept.
            if(configToken == null){
                return ;
            }
            
            // Saving does not set isLoaded. A later first read therefore still runs
            // loadConfigToken, which replaces the token with the cached one when the cache is not
            // blank.
            saveConfigToken(configToken);
        }
    }
    
    /**
     * 
     * <p> 获取当前的token值 </p>
     * @return
     */
    public String getConfigTokenValue() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String)ipChange.ipc$dispatch("getConfigTokenValue.()Ljava/lang/String;", new Object[]{ this });
        }else{
            // A token already in memory is returned without taking the lock or reading the cache.
            if(mConfigToken != null){
                return mConfigToken.token;
            }
    
            if (!isLoaded) {
                loadConfigToken();
            }
    
            // Null when neither memory nor the cache held a token.
            return mConfigToken == null ? null : mConfigToken.token;
        }
    }
    
    public ConfigToken getConfigToken(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (ConfigToken)ipChange.ipc$dispatch("getConfigToken.()Lcom/taobao/wswitch/model/ConfigToken;", new Object[]{ this });
        }else{
            // Unlike getConfigTokenValue, this checks isLoaded first, so the cache is read once
            // even when a token was set earlier.
            if (!isLoaded) {
                loadConfigToken();
            }
            return mConfigToken;
        }
    }
    
    public static final String TAG="wswitch.ConfigTokenManager";
}
