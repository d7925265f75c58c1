/*
 * Builds a standard statistics record with thirteen fixed slots, indexes 0 to 12, one per field
 * type, and fills them from app, SDK, identity, device and location sources. The constructor
 * stamps the time and registers placeholder fields for every slot. Callers then add or replace
 * fields through putField(LogField), which maps a field's type to its slot. initializeCommonField
 * fills the app, SDK, ids and device slots from global helpers. The record also carries a log file
 * path, an upload flag and a creation time that other code reads and sets.
 */
package com.alipay.android.msp.framework.statistics.record;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.msp.framework.constraints.IChannelInfo;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.framework.statistics.container.AbstractLogFieldContainer;
import com.alipay.android.msp.framework.statistics.container.LogFieldContainer;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldApp;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldCount;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldDevice;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldError;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldEvent;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldIds;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldPerformance;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldResult;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldSDK;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldTime;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldTrade;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldVid;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldWinUpdate;
import com.alipay.android.msp.framework.storage.FileUtils;
import com.alipay.android.msp.framework.sys.DeviceInfo;
import com.alipay.android.msp.framework.tid.TidStorage;
import com.alipay.android.msp.pay.service.MspInitAssistService;
import com.alipay.android.msp.plugin.engine.IWalletEngine;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.UserLocation;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 标准的统计日志格式 该类中提供从各个地方拿本地统计的通用相关数据
 *
 */
public class StandardLogRecord extends LogRecord {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Set by updateLogUpdateTag and read by isHappenUpload; nothing else in this class uses it.
     */
    private boolean isHappenUpload = false;

    public void updateLogUpdateTag(boolean update) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateLogUpdateTag.(Z)V", new Object[]{this, new Boolean(update)});
        } else {
            isHappenUpload = update;
        }
    }

    public boolean isHappenUpload() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isHappenUpload.()Z", new Object[]{this})).booleanValue() : isHappenUpload;
    }

    public String getLogPath() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getLogPath.()Ljava/lang/String;", new Object[]{this}) : logPath;
    }

    private String logPath = "";

    /**
     * LogRecord's constructor has already created the map and this class's field initializers,
     * including logInitTime, have run, so initialize can store fields at once. logPath stays ""
     * when StatisticManager.logFile is null; otherwise it is what
     * FileUtils.buildRandomFileInBasePath returns for that file's absolute path.
     */
    public StandardLogRecord() {
        initialize();
        if (StatisticManager.logFile != null) {
            logPath = FileUtils.buildRandomFileInBasePath(StatisticManager.logFile.getAbsolutePath());
        }
    }

    /**
     * isInitialize is true, so array-capable fields get an empty container with no entry, while
     * single-value fields are stored as these empty instances. The indexes match buildIndex, so a
     * later putField(LogField) for the same type lands in the same slot and keeps the order format
     * uses. Slot 0 is the only one given data here: the current time.
     */
    public void initialize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initialize.()V", new Object[]{this});
        } else {
            // 创建空field
            putField(0, true, this.getLogFieldTime());
            putField(1, true, new LogFieldTrade());
            // 初始化公共数据
            putField(2, true, new LogFieldApp());
            putField(3, true, new LogFieldSDK());
            putField(4, true, new LogFieldIds());
            putField(5, true, new LogFieldDevice());
            putField(6, true, new LogFieldResult());
            putField(7, true, new LogFieldEvent());
            putField(8, true, new LogFieldError());
            putField(9, true, new LogFieldWinUpdate());
            putField(10, true, new LogFieldPerformance());
            putField(11, true, new LogFieldCount());
            putField(12, true, new LogFieldVid());

        }

    }

    /**
     * Null fields and fields of a type buildIndex does not know, which get -1, are dropped without
     * notice.
     */
    @Override
    public void putField(LogField logField) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("putField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, logField});
            return;
        }
        if (logField == null) {
            return;
        }
        int index = buildIndex(logField);
        if (index != -1) {
            putField(index, logField);
        }
    }

    /**
     * Checked with instanceof in a fixed order, so a field matching two listed types takes the
     * first match's index. Example: a LogFieldDevice gives 5; a LogField of any other type gives
     * -1.
     */
    private int buildIndex(LogField logField) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("buildIndex.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)I", new Object[]{this, logField})).intValue() : logField instanceof LogFieldTime ? 0 : logField instanceof LogFieldTrade ? 1 : logField instanceof LogFieldApp ? 2 : logField instanceof LogFieldSDK ? 3 : logField instanceof LogFieldIds ? 4 : logField instanceof LogFieldDevice ? 5 : logField instanceof LogFieldResult ? 6 : logField instanceof LogFieldEvent ? 7 : logField instanceof LogFieldError ? 8 : logField instanceof LogFieldWinUpdate ? 9 : logField instanceof LogFieldPerformance ? 10 : logField instanceof LogFieldCount ? 11
                : logField instanceof LogFieldVid ? 12 : -1;
    }

    /**
     * Replaces slots 2 to 5 with filled-in fields. The ids field is built by updating the
     * LogFieldIds already in the record, so values set on it earlier survive unless overwritten.
     */
    public void initializeCommonField() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initializeCommonField.()V", new Object[]{this});
        } else {
            putField(this.getLogFieldApp());
            putField(this.getLogFieldSDK());
            putField(this.getLogFieldIentify());
            putField(this.getLogFieldDevice());
        }

    }

    private LogField getLogFieldTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogField) ipChange.ipc$dispatch("getLogFieldTime.()Lcom/alipay/android/msp/framework/statistics/logfield/LogField;", new Object[]{this});
        }
        // The pattern yields 19 characters in the default locale and time zone. A new formatter is
        // built on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault());
        Date curDate = new Date();
        String time = formatter.format(curDate);
        return new LogFieldTime(time);
    }

    private LogField getLogFieldApp() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (LogField) ipChange.ipc$dispatch("getLogFieldApp.()Lcom/alipay/android/msp/framework/statistics/logfield/LogField;", new Object[]{this}) : new LogFieldApp(GlobalHelper.getInstance().getPackageName(), GlobalHelper.getInstance().getPackageVersion());
    }

    private LogField getLogFieldSDK() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogField) ipChange.ipc$dispatch("getLogFieldSDK.()Lcom/alipay/android/msp/framework/statistics/logfield/LogField;", new Object[]{this});
        }
        // Platform, inner version and the default type "1" are fixed here. Only the API name and
        // type depend on the channel below.
        LogFieldSDK sdk = new LogFieldSDK();
        sdk.setSdkPlatform("android");
        sdk.setSdkType("1");
        sdk.setSdkVersion("10.8.24.1");
        sdk.setSdkInnerVersion("1.1");

        String apiname = "com.alipay.quickpay";
        MspInitAssistService sdkInstance = MspInitAssistService.getSdkInstance();
        // With no SDK instance or no channel, the API name stays "com.alipay.quickpay" and the
        // type "1". With a channel, "com.alipay.mcpay" gives "1", "com.alipay.weibopay" gives "0",
        // and any other name gives "2".
        if (sdkInstance != null) {
            IChannelInfo channel = sdkInstance.getChannelInfo();
            if (channel != null) {
                apiname = channel.getApiName();
                if ("com.alipay.mcpay".equals(channel.getApiName())) {
                    sdk.setSdkType("1");
                } else if ("com.alipay.weibopay".equals(channel.getApiName())) {
                    sdk.setSdkType("0");
                } else {
                    sdk.setSdkType("2");
                }
            }
        }

        sdk.setApiName(apiname);
        sdk.setApiVersion("5.7.2");
        return sdk;
    }

    private LogField getLogFieldIentify() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogField) ipChange.ipc$dispatch("getLogFieldIentify.()Lcom/alipay/android/msp/framework/statistics/logfield/LogField;", new Object[]{this});
        }
        Context ctx = GlobalHelper.getInstance().getContext();
        IWalletEngine iWallet = PhoneCashierMspEngine.getMspWallet();

        // Reuses the record's current ids field when getIdsField finds one, so this updates it in
        // place. tid, utdid and IMSI/IMEI are always overwritten. The user id is written only when
        // the wallet reports a non-empty one; otherwise any earlier value is kept.
        LogFieldIds ids = this.getIdsField();
        if (ids == null) {
            ids = new LogFieldIds();
        }
        // 保证为最新的tid
        ids.setTid(TidStorage.getInstance().getTid());

        ids.setUtdid(GlobalHelper.getInstance().getUtdid(ctx));
        if (!TextUtils.isEmpty(iWallet.getUserId())) {
            ids.setUserId(iWallet.getUserId());
        }
        ids.setImsiAndImei(DeviceInfo.getInstance(ctx).getIMSI(), DeviceInfo.getInstance(ctx).getIMEI());

        return ids;
    }

    private LogField getLogFieldDevice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogField) ipChange.ipc$dispatch("getLogFieldDevice.()Lcom/alipay/android/msp/framework/statistics/logfield/LogField;", new Object[]{this});
        }
        Context ctx = GlobalHelper.getInstance().getContext();
        LogFieldDevice deviceField = new LogFieldDevice();

        deviceField.setCountry(DeviceInfo.getLocal(ctx));
        deviceField.setOs(DeviceInfo.getOS());
        deviceField.setOsVersion(DeviceInfo.getOSVersion());
        deviceField.setModel(DeviceInfo.getModel());
        // The root status is stored as text through String.valueOf.
        deviceField.setRoot(String.valueOf(DeviceInfo.getRoot()));

        String network = DeviceInfo.getInstance(ctx).getAPN();
        deviceField.setNetwork(network);
        // The business network type is always "rpc", whatever the APN.
        deviceField.setNetBizType("rpc");
        deviceField.setSimType(DeviceInfo.getSIM(ctx));
        // TextUtils.equals accepts null, so a null APN just skips this step. The SSID is read only
        // when the APN is "wifi".
        if (TextUtils.equals(network, "wifi")) {
            deviceField.setWifiSsid(DeviceInfo.getWifiSSID(ctx));
        }

        // 增加经纬度信息
        if (UserLocation.isLocationSuccess()) {
            // Location is added only when UserLocation reports success, together with
            // locationMilliSinceNow and the accuracy.
            deviceField.setLocation(UserLocation.getLongitude(), UserLocation.getLatitude(), UserLocation.locationMilliSinceNow(), UserLocation.getAccuracy());
        }

        return deviceField;

    }

    /**
     * Set when the record is constructed, before initialize runs; setLogInitTime can replace it
     * later.
     */
    private long logInitTime = System.currentTimeMillis();

    public long getLogInitTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getLogInitTime.()J", new Object[]{this})).longValue() : logInitTime;
    }

    public void setLogInitTime(long logInitTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLogInitTime.(J)V", new Object[]{this, new Long(logInitTime)});
        } else {
            this.logInitTime = logInitTime;
        }
    }

    /**
     * Re-stamps slot 0 with the current time through the same call initialize uses, replacing the
     * earlier time field.
     */
    public void refreshLogTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshLogTime.()V", new Object[]{this});
        } else {
            putField(0, true, this.getLogFieldTime());
        }
    }

    /**
     * Reads the container stored under the key "ids". Returns null when there is none, when it is
     * not a single-field LogFieldContainer, or when it holds another field type. Any throwable is
     * logged and also yields null, which getLogFieldIentify answers with a new LogFieldIds.
     */
    public LogFieldIds getIdsField() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogFieldIds) ipChange.ipc$dispatch("getIdsField.()Lcom/alipay/android/msp/framework/statistics/logfield/LogFieldIds;", new Object[]{this});
        }
        LogFieldIds object = null;
        try {
            AbstractLogFieldContainer fieldContainer = fieldContainerMap.get("ids");
            if (fieldContainer instanceof LogFieldContainer) {
                LogField field = ((LogFieldContainer) fieldContainer).getLogField();
                if (field instanceof LogFieldIds) {
                    object = (LogFieldIds) field;
                }
            }
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }
        return object;
    }

}
