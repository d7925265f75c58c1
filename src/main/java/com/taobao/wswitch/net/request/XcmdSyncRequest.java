/*
 * Runs on an AsyncTask background thread and, for each listed entity, downloads its resource from
 * the CDN and parses it into config units. Configs that are new or changed are applied to
 * ValidConfig objects. Receipts go out through ConfigReceiptRequest for download failures, parse
 * failures and applied updates. The updated configs are gathered into one map, which is written to
 * runtime memory and to disk. The xcmd version passed in is saved only when both writes report
 * success, and each entity's queue entry is then removed from ConfigStatusUtil.
 */
package com.taobao.wswitch.net.request;

import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;
import com.taobao.wswitch.xcmd.listener.XcmdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

/**
 * <p/>
 * 同步拉去cdn上最新的xcmd 版本
 *
 */
public class XcmdSyncRequest extends AsyncTask<Object, Object, Object> {

    public static transient IpChange $ipChange;


    /**
     * Entities to process. If the list is null or empty, doInBackground returns at once and
     * removes no queue entries.
     */
    private final List<XcmdGroupEntity> xcmdResEntities;

    /**
     * Saved through XcmdUtils only after a batch that changed at least one config has been stored
     * in both memory and disk.
     */
    private String xcmdVersion;

    public XcmdSyncRequest(List<XcmdGroupEntity> xcmdResEntityList, String xcmdVersion) {
        super();
        this.xcmdResEntities = xcmdResEntityList;
        this.xcmdVersion = xcmdVersion;
    }

    @Override
    public Object doInBackground(Object... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, params});
        } else {

            if (xcmdResEntities == null || xcmdResEntities.isEmpty()) {
                return null;
            }
            Map<String, ValidConfig> newUpdatedMap = new HashMap<String, ValidConfig>();
            for (XcmdGroupEntity cfgR : xcmdResEntities) {
                //1.下载对应的CDN资源
                final String content = CdnResourceUtil.syncCdnResource(cfgR.r, "SyncXcommandFromCdn");
                //2.解析成对应kv
                if (content == null) {
                    //file 下载失败,回执
                    ConfigReceiptRequest.doReceipt(cfgR, "CDN_FILE_DOWNLOAD_FAILED");
                    // A null download sends a failure receipt, while an empty string, checked
                    // next, is skipped with no receipt at all.
                    continue;
                }
                if (StringUtils.isEmpty(content)) {
                    continue;
                }
                //3.更新对应的配置项
                Map<String, ValidConfigUnit> cdDetailMap = EntityHelper.getConfigKeyValueDetailByJson(content);
                if (cdDetailMap == null) {
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                        StringBuilder error = new StringBuilder();
                        error.append("[doInBackground]content map is empty!")
                                .append("groupName:").append(cfgR.g)
                                .append(",")
                                .append("version:").append(cfgR.v)
                                .append(",")
                                .append("uri:").append(cfgR.r);
                        TBSdkLog.w("wswitch.XcmdSyncRequest", error.toString());
                    }
                    // file 解析失败,回执
                    ConfigReceiptRequest.doReceipt(cfgR, "CDN_FILE_PARSE_FAILED");
                    continue;
                }
                ValidConfig validConfigUnit = ConfigContainer.getInstance().getValidConfigByGroupName(cfgR.g);
                // With no local config under this entity's g, a fresh ValidConfig is created and
                // the update is always applied.
                if (validConfigUnit == null) {
                    validConfigUnit = new ValidConfig();
                    validConfigUnit.setConfigName(cfgR.g);
                } else {
                    // id为0或与本地id相同，且版本不高于本地版本时，不更新
                    if ((cfgR.i != 0 && cfgR.i != validConfigUnit.getId())
                            || (validConfigUnit.getVersion() < Long.valueOf(cfgR.v))) {
                        // 需要更新
                    } else {
                        // An existing config is updated only when the entity's i is nonzero and
                        // differs from the local id, or when its v parses to a version higher than
                        // the local one. With local id 5 and version 3: i=0, v=3 is skipped; i=0,
                        // v=4 updates; i=7, v=2 updates because the id differs.
                        continue;
                    }
                }
                // 1)发送回执
                ConfigReceiptRequest.doReceipt(cfgR, null);
                // 2)更新
                validConfigUnit.setKcfgWithTimerMap(cdDetailMap);
                validConfigUnit.setLastUpdateTime(System.currentTimeMillis());
                validConfigUnit.setVersion(Long.valueOf(cfgR.v));
                validConfigUnit.setStatus(cfgR.s);
                validConfigUnit.setId(cfgR.i);
                // An empty key leaves this config out of the batch, although by this point its
                // receipt has been sent and its fields have been set.
                String keyString = EntityHelper.getConfigNameKey(null, validConfigUnit.getConfigName());
                if (StringUtils.isEmpty(keyString)) {
                    continue;
                }
                newUpdatedMap.put(keyString, validConfigUnit);
                //打点埋点
                UserTrackUtil.commitSuccess("XcmdUpdateConfig", validConfigUnit.getConfigUniqueKey());
            }
            // 更新内存&&更新磁盘
            boolean updateSucc = false;
            if (!newUpdatedMap.isEmpty()) {
                boolean memoryUpdate = ConfigContainer.getInstance().updateRuntimeConfigs(newUpdatedMap);
                boolean timeUpdate = ConfigContainer.getInstance().saveConfigs2disk(newUpdatedMap);
                // Both writes have already run before this test. The version advances only when
                // both succeed, and never for an empty batch.
                if (memoryUpdate & timeUpdate) {
                    updateSucc = true;
                }
            }
            if (updateSucc) {
                // 更新版本
                XcmdUtils.saveXcmdVersion(xcmdVersion);
            }
            // Queue entries are removed whether or not anything was updated or saved.
            removeRequestRecord();
            return null;
        }
    }

    /**
     * <p>
     * Title: removeRequestRecord
     * </p>
     * <p>
     * Description: 从CAS队列中删除已经处理的GroupId
     * </p>
     */

    private void removeRequestRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeRequestRecord.()V", new Object[]{this});
        } else {
            if (xcmdResEntities != null && xcmdResEntities.size() > 0) {
                for (XcmdGroupEntity cfgR : xcmdResEntities) {
                    // Each entity's entry is removed by its g and v pair.
                    ConfigStatusUtil.dequeue(null, cfgR.g, cfgR.v);
                }
            }
        }
    }
}
