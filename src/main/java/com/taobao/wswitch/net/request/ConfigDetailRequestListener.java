/*
 * Handles the reply to the config detail request sent by ConfigDetaiInitRequest. onFinished checks
 * the response and sends failures to handleErrorResponse. On success it turns each returned
 * ConfigFile into a ValidConfig through getConfigByConfigFile, which takes the content inline or
 * from a CDN and sends a receipt for the outcome. The collected configs go to configsUpdate, which
 * applies the changed ones to ConfigContainer's runtime set. It then saves them to disk together
 * with the unchanged requested groups, stamped with the current time. The group names, loop count
 * and app version fixed at construction drive both this refresh and the token retry.
 */
package com.taobao.wswitch.net.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public class ConfigDetailRequestListener extends DefaultMtopCallback {
    
    public static transient IpChange $ipChange;
    
    /**
     * Names from the original request. configsUpdate does nothing when this is null or empty,
     * which is the case for listeners made with the no-argument constructor.
     */
    private String[] requestGroupNames;
    
    /**
     * Token retry count, raised in handleErrorResponse; once it reaches 2, no further retry is
     * made.
     */
    private int loopTime;
    
    private String appVersion = "";
    
    public ConfigDetailRequestListener() {
        
    }
    
    public ConfigDetailRequestListener(String[] requestGroupNames,int loopTime,String appVersion) {
        this.requestGroupNames = requestGroupNames;
        this.loopTime = loopTime;
        this.appVersion = appVersion;
    }
    
    @Override
    public void onFinished(MtopFinishEvent event, Object object) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{ this,event,object });
        }else{
            // The base class handling runs first, before any of the checks below.
            super.onFinished(event,object);
            if (event == null || event.getMtopResponse() == null) {
                TBSdkLog.e(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
                return;
            }
            
            MtopResponse res = event.getMtopResponse();
            if (res == null) {
                TBSdkLog.w(TAG, "[onFinished]init config request mtopResponse is null!");
                return;
            }
            
            // A failed API call never reaches configsUpdate, so stored configs and their
            // timestamps stay as they were.
            if (!res.isApiSuccess()) {
                handleErrorResponse(res);
                return;
            }
            
            //遍历结果
            try {
                String resultDetail = null;
                
                BaseOutDo outputDo = MtopConvert.mtopResponseToOutputDO(res,ConfigMtopResponse.class);
                resultDetail = EntityHelper.getMtopResultDetail(outputDo);
                
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG,"[onFinished]mtop result content:"+resultDetail);
                }
                
                // Gets one entry per usable returned config, keyed by getConfigNameKey.
                Map<String,ValidConfig> currentConfigMap=new HashMap<String, ValidConfig>();
                // An empty result still runs configsUpdate with an empty map, so every requested
                // group that already has a stored config gets its last update time refreshed and
                // is saved again.
                if(StringUtils.isEmpty(resultDetail)){
                    configsUpdate(currentConfigMap);
                    return;
                }
                
                List<ConfigFile> configFiles = EntityHelper.result2CfgFileList(resultDetail);
                if(configFiles == null || configFiles.isEmpty()){
                    configsUpdate(currentConfigMap);
                    return;
                }
                
                for (ConfigFile cfile : configFiles) {
                    ValidConfig cfg = getConfigByConfigFile(cfile);
                    // Files that could not be fetched or parsed are skipped; getConfigByConfigFile
                    // has already sent their failure receipt.
                    if(cfg == null){
                        continue;
                    }
                    
                    String configNameKey = EntityHelper.getConfigNameKey(null, cfg.getConfigName());
                    if(StringUtils.isEmpty(configNameKey)){
                        continue;
                    }
                    
                    currentConfigMap.put(configNameKey, cfg);
                    // Each accepted config is removed from ConfigStatusUtil's queue and counted as
                    // a success before the batch update runs.
                    ConfigStatusUtil.dequeue(null,cfg.getConfigName(),null);
                    UserTrackUtil.commitSuccess("SynconfigUpdateConfig", cfg.getConfigUniqueKey());
                }
                
                configsUpdate(currentConfigMap);
            } catch (Exception e) {
                // An exception during parsing or updating is only logged, and configs not yet
                // handed to configsUpdate are not applied.
                TBSdkLog.e(TAG,"[onFinished]handle mtopResponse error",e);
            }
        }
    }
    
    /**
     * Applies and saves one reply. Example: requested groups are a and b, and the reply carries a
     * changed a. Then a goes into the runtime set and into ctAllMap as returned, b is taken from
     * ConfigContainer with lastUpdateTime set to now, and both are saved in one call.
     */
    private void configsUpdate(Map<String,ValidConfig> currentConfigMap){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("configsUpdate.(Ljava/util/Map;)V", new Object[]{ this,currentConfigMap });
        }else{
            if (requestGroupNames == null || requestGroupNames.length <= 0) {
                return;
            }
            
            // Only the configs that getNeedUpdateConfigs reports are pushed to the runtime set; a
            // null result is treated as no changes.
            Map<String, ValidConfig> ctChangedMap = ConfigContainer.getInstance().getNeedUpdateConfigs(currentConfigMap);
            if (ctChangedMap == null) {
                ctChangedMap = new HashMap<String, ValidConfig>();
            } else if (!ctChangedMap.isEmpty()) {
                ConfigContainer.getInstance().updateRuntimeConfigs(ctChangedMap);
            }

            Map<String, ValidConfig> ctAllMap = new HashMap<String, ValidConfig>();
            ctAllMap.putAll(ctChangedMap);

            long currentTimeMills = System.currentTimeMillis();
            // Requested groups missing from the changed map are saved again from the container
            // with one shared timestamp. Blank names, blank keys and groups with no stored config
            // are skipped.
            for (String groupName : requestGroupNames) {
                if (StringUtils.isBlank(groupName)) {
                    continue;
                }

                String configNameKey = EntityHelper.getConfigNameKey(null, groupName);
                if (StringUtils.isBlank(configNameKey)) {
                    continue;
                }

                if (ctAllMap.get(configNameKey) != null) {
                    continue;
                }

                ValidConfig cfg = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
                if (cfg == null) {
                    continue;
                }
                cfg.setLastUpdateTime(currentTimeMills);
                ctAllMap.put(configNameKey, cfg);
            }
            // The map passed here may be empty when no requested group had a stored config and
            // nothing changed.
            ConfigContainer.getInstance().saveConfigs2disk(ctAllMap);
        }
    }

    /**
     * Returns a ValidConfig with its key-value units filled in, or null in four cases: the file is
     * null, the CDN fetch returns null, the content cannot be parsed, or an exception occurs. Only
     * the null-file and exception cases send no receipt.
     */
    private ValidConfig getConfigByConfigFile(ConfigFile cfile){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (ValidConfig)ipChange.ipc$dispatch("getConfigByConfigFile.(Lcom/taobao/wswitch/model/ConfigFile;)Lcom/taobao/wswitch/model/ValidConfig;", new Object[]{ this,cfile });
        }else{
            ValidConfig retCfg = null;
            if(cfile == null){
                return null;
            }
            
            // The third constructor argument is null here; the content is attached later through
            // setKcfgWithTimerMap.
            retCfg = new ValidConfig(cfile.id, cfile.name, null, cfile.refer, cfile.version, cfile.status);
            retCfg.setSyncPeriod(cfile.syncPeriod);

            try{
                String cfgContent = null;
                String refer = cfile.refer;
                // An empty refer means the content came inline in data. Otherwise refer is fetched
                // from the CDN synchronously, on this callback's thread.
                if (StringUtils.isEmpty(refer)) {
                    cfgContent = cfile.data;
                } else {
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                        StringBuilder cdnReqLog = new StringBuilder();
                        cdnReqLog.append("[getConfigByConfigFile]get content from cdn:cfgName:").append(cfile.name).append(";refer:").append(refer);
                        TBSdkLog.i(TAG, cdnReqLog.toString());
                    }
                    
                    // 从CDN获取配置内容
                    String tempCdnCtx = CdnResourceUtil.syncCdnResource(refer,"SyncReferFromCdn");
                    if(tempCdnCtx == null){
                        ConfigReceiptRequest.doReceipt(cfile, "CDN_FILE_DOWNLOAD_FAILED");
                        return null;
                    }
                    cfgContent = tempCdnCtx;
                }

                //将KeyValue拆分
                Map<String, ValidConfigUnit> cfgContentMap = EntityHelper.getConfigKeyValueDetailByJson(cfgContent);
                // Inline content that fails to parse is reported with the same CDN parse-failure
                // code.
                if (cfgContentMap == null) {
                    ConfigReceiptRequest.doReceipt(cfile, "CDN_FILE_PARSE_FAILED");
                    return null;
                } else {
                    retCfg.setKcfgWithTimerMap(cfgContentMap);
                    // A null error marks a successful receipt.
                    ConfigReceiptRequest.doReceipt(cfile, null);
                    return retCfg;
                }
            } catch (Exception e) {
                TBSdkLog.e(TAG,"[getConfigByConfigFile]getConfigByConfigFile failed,cfgName:"+cfile.name,e);
            }
            
            return null;
        }
    }
    
    /**
     * handle Mtop result fail
     * @param res MtopResponse
     */
    private void handleErrorResponse(MtopResponse res){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("handleErrorResponse.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{ this,res });
        }else{
            String errorCode = res.getRetCode();
            // The tracking detail joins code and message: code MC_BIZ_EXCEPTION with message busy
            // gives "MC_BIZ_EXCEPTION::busy".
            String errorDetail = errorCode + "::" + res.getRetMsg();
            UserTrackUtil.commitFail("SyncConfigsFromApi",errorDetail,null);
            StringBuilder failLog = new StringBuilder("[handleErrorResponse]init config request fail,detail:");
            // Codes are compared ignoring case.
            if ("MC_BIZ_UNREGISTER".equalsIgnoreCase(errorCode)) {
                failLog.append("configToken is unregistered or has expired!");
                // 再次获取token
                loopTime++;
                // From loopTime 0 it becomes 1, and a new token request is sent with 1. From 1 it
                // becomes 2, and the method returns here, which also skips the warning log below.
                if(loopTime >= 2){
                    return;
                }
                TBSdkLog.w(TAG, "[handleErrorResponse]synConfigTokenRequest retry,loopTime:"+loopTime);
                ConfigTokenRequest.synConfigTokenRequest(requestGroupNames,loopTime,appVersion);
            } else if ("MC_BIZ_NORESULTS".equalsIgnoreCase(errorCode)) {
                failLog.append("there is no available result matched on server side!");
            } else if ("MC_BIZ_EXCEPTION".equalsIgnoreCase(errorCode)) {
                failLog.append("there is something exception on server!");
            } else {
                failLog.append("unKnown error occured on server!");
            }
            failLog.append("; retError:").append(errorDetail);
            TBSdkLog.w(TAG,failLog.toString());
        }
    }
    
    /**
     * Lets the forwarding target call this class's super methods by name. Only the onFinished
     * super call is supported; any other name throws InstantReloadException carrying the name and
     * its hash.
     */
    public static Object ipc$super(ConfigDetailRequestListener listener, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case 1932400608:
                    listener.super$onFinished((MtopFinishEvent) args[0], args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/wswitch/net/request/ConfigDetailRequestListener"));
            }
        } catch (Throwable t) {
            // Caught throwables are rethrown as they are, not wrapped.
            throw rethrow$(t);
        }
    }
    
    /**
     * Throws any Throwable, checked or not, through an unchecked generic cast. It never returns;
     * its return type only lets callers write throw rethrow$(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    /**
     * Gives ipc$super access to DefaultMtopCallback.onFinished, which it cannot call directly on
     * another object.
     */
    private void super$onFinished(MtopFinishEvent event, Object object) {
        super.onFinished(event, object);
    }
    
    private static final String TAG="wswitch.ConfigDetailRequestListener";
}
