/*
 * Receives xcmd push events from mtopsdk and decides which switch-config groups must be
 * re-fetched. onEvent hands the raw payload to the default scheduled executor, where
 * xcmdActionCenter parses it as JSON into an XcmdContent and builds an "av|cv" version string.
 * Only the "u" action is acted on. Its entities are filtered by getMissedXcmdEntities against
 * ConfigContainer state. If nothing is left, the version is saved at once through XcmdUtils.
 * Otherwise the filtered entities and the version go to an XcmdSyncRequest.
 */
package com.taobao.wswitch.xcmd.listener;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.XcmdContent;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.XcmdSyncRequest;
import com.taobao.wswitch.util.ConfigCenterExecutorFactory;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.xcommand.NewXcmdEvent;
import mtopsdk.mtop.xcommand.NewXcmdListener;

/**
 * 无线开关资源信息xcmd指令数据扩展监听器,用于接收mtopsdk xcmd指令回调并进行预处理，最终交由
 * wswitch引擎实现资源更新
 */
public class WswitchXcmdExListener implements IMTOPDataObject, NewXcmdListener {
    private static final String         TAG = "wswitch.WswitchXcmdExListener";

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * never returns null.
     */
    private static WswitchXcmdExListener listenerInstance = new WswitchXcmdExListener();

    public static WswitchXcmdExListener getInstance() {
        return listenerInstance;
    }

    /* (non-Javadoc)
     * @see mtopsdk.mtop.xcommand.NewXcmdListener#onEvent(mtopsdk.mtop.xcommand.NewXcmdEvent)
     */
    @Override
    public void onEvent(final NewXcmdEvent newXcmd) {
        if (null == newXcmd) {
            TBSdkLog.e(TAG, "[onEvent]xcmd obj is blank!");
            return;
        }
        try {
            // The parse, filter and sync steps run on the shared executor, not the caller's
            // thread. A failure to submit is only logged, so the event is then dropped.
            ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    xcmdActionCenter(newXcmd.getValue());
                }
            });
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[onEvent]WswitchXcmdExListener submit onEvent Task error", e);
        }
    }

    /**
     * 根据xcmd的更新类型执行相应的更新动作
     */
    public void xcmdActionCenter(String xcmdContents) {
        if (StringUtils.isBlank(xcmdContents)) {
            TBSdkLog.w(TAG, "[xcmdActionCenter]xcmd content is blank!");
            return;
        }

        XcmdContent xcmdContent = getXcmdContent(xcmdContents);
        if (xcmdContent == null) {
            return;
        }
        String x_cmd_v = getXcmdVersion(xcmdContent);
        String action = xcmdContent.f;
        // A missing or blank "f" field counts as an update, so a payload without an action still
        // triggers checkUpdate.
        if (StringUtils.isBlank(action)) {
            action = "u";// 默认为u
        }
        List<XcmdGroupEntity> xcmdResEntities = xcmdContent.d;
        // The empty case is only logged here; checkUpdate then returns without doing anything for
        // a null or empty list.
        if (null == xcmdResEntities || xcmdResEntities.isEmpty()) {
            TBSdkLog.w(TAG, "[xcmdActionCenter]xcmd action entities is blank!");
        }

        if ("u".equalsIgnoreCase(action)) {
            checkUpdate(xcmdResEntities, x_cmd_v);
        }
    }

    /**
     * 从xcmd内容中获取version
     */
    private String getXcmdVersion(XcmdContent xcmdContent) {
        String xcmdVersion = null;

        // Both parts must be non-blank. For example, av "12" and cv "34" give "12|34", while a
        // blank cv yields null, which saveXcmdVersion later ignores.
        if (!StringUtils.isBlank(xcmdContent.av) && !StringUtils.isBlank(xcmdContent.cv)) {
            StringBuilder strBuilder = new StringBuilder(xcmdContent.av);
            strBuilder.append("|").append(xcmdContent.cv);
            xcmdVersion = strBuilder.toString();
        }

        return xcmdVersion;
    }

    /**
     * 从字符串中解析XcmdContent对象
     */
    private XcmdContent getXcmdContent(String xcmdContents) {
        XcmdContent xcmdContent = null;

        if (StringUtils.isEmpty(xcmdContents)) {
            return xcmdContent;
        }
        try {
            // Any parse exception is swallowed and null is returned, so the caller simply drops
            // the event. The warning is logged under the "ConfigContainer" tag and only when warn
            // logging is enabled.
            xcmdContent = JSON.parseObject(xcmdContents, XcmdContent.class);
        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                TBSdkLog.w("ConfigContainer", ("xcmd response to Object list error,content:" + xcmdContents + "detail:"), e);
            }
        }

        return xcmdContent;
    }

    private void checkUpdate(List<XcmdGroupEntity> xcmdResEntities, String xcmdVersion) {
        if (null == xcmdResEntities || xcmdResEntities.isEmpty()) {
            return;
        }
        // The version is persisted directly only when no entity needs fetching. When some do, the
        // version is handed to the sync request instead and is not saved here.
        List<XcmdGroupEntity> xcmdEntitiesUpdate = getMissedXcmdEntities(xcmdResEntities);
        if (null == xcmdEntitiesUpdate || xcmdEntitiesUpdate.isEmpty()) {
            XcmdUtils.saveXcmdVersion(xcmdVersion);
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "[checkUpdate]xcmd update entities is blank");
            }
        } else {
            try {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG, "[checkUpdate]XcmdSyncRequest run");
                }
                XcmdSyncRequest xcmdSR = new XcmdSyncRequest(xcmdEntitiesUpdate, xcmdVersion);
                // Exceptions from building or running the request are logged and not rethrown,
                // since this runs inside the executor task.
                xcmdSR.execute(new Object());
            } catch (Exception e) {
                TBSdkLog.w(TAG, "[checkUpdate]sync resources from cdn error,detail:", e);
            }
        }
    }

    /**
     * 获取本次要处理的Xcmd实体
     *
     * @param xcmdResEntities 所有Xcmd实体
     *
     * @return 本次要处理的Xcmd实体
     */
    private List<XcmdGroupEntity> getMissedXcmdEntities(List<XcmdGroupEntity> xcmdResEntities) {
        if (xcmdResEntities == null || xcmdResEntities.isEmpty()) {
            return null;
        }
        List<XcmdGroupEntity> xcmdResEntitiesUpdate = new ArrayList<XcmdGroupEntity>();
        for (XcmdGroupEntity xcmdEntity : xcmdResEntities) {
            // Entities failing EntityHelper's legality check are skipped. So are groups this
            // process has never requested, because there is no local copy to refresh.
            if (!EntityHelper.isXcmdGroupEntityLegal(xcmdEntity)) {
                continue;
            }
            String groupName = xcmdEntity.g;
            if (!ConfigContainer.getInstance().isGroupEverRequested(groupName)) {
                //1)ConfigContainer模块标志是否已经请求过该组的数据
                continue;
            }
            // 强制update或者根据Groupname和entityid来判断
            if (EntityHelper.isForceUpdateNeeded(xcmdEntity.s)) {
                //2)是否是强制更新
                xcmdResEntitiesUpdate.add(xcmdEntity);
            } else {
                //3)策略组id是否包含在本地缓存的策略组id中
                ValidConfig validConfig = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
                // An entity is considered only when its "oi" list holds the id of the cached
                // ValidConfig. An empty version string leaves cacheVersion at 0.
                if (validConfig != null && xcmdEntity.isOiContainsId(validConfig.getId())) {
                    long cacheVersion = 0;
                    String version = xcmdEntity.v;
                    if (!StringUtils.isEmpty(version)) {
                        cacheVersion = Long.valueOf(version);
                    }
                    // When ConfigStatusUtil.enqueueIfAbsent returns true for this group and raw
                    // version string, the entity is skipped before the cache check.
                    if (ConfigStatusUtil.enqueueIfAbsent(null, groupName, version)) {
                        //4)根据该组配置的请求状态判断是否跳过
                        continue;
                    }
                    //5)开关资源版本号是否在该策略组对应的资源版本列表中
                    if (ConfigContainer.getInstance().isGroupCacheMiss(groupName, xcmdEntity.i, cacheVersion)) {
                        // The entity is kept only if ConfigContainer reports a miss for this
                        // group, entity id "i" and numeric version.
                        xcmdResEntitiesUpdate.add(xcmdEntity);
                    }
                }
            }
        }
        return xcmdResEntitiesUpdate;
    }
}
