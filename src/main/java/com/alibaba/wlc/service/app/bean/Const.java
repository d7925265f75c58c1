/*
 * Groups seven enums that each carry an integer code, reached through getCode. VirusType,
 * PluginAction, PluginType and RiskLevel also build a static map from code to constant once all
 * their constants exist. Their fromInt methods read that map and return null for any code they do
 * not know. ScanMode, ScanResultCode and ScanType have no reverse lookup.
 */
package com.alibaba.wlc.service.app.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public interface Const {

    /**
     * Codes 5 and 6 are each declared by two constants; the map keeps the constant put last.
     */
    enum VirusType {

        Invalid(0),
        Steal_Account(1),
        SMS_Intercept(2),
        Fake_App(3),
        Deduct_Money(4),
        Privacy_spy(5),
        Remote_Ctl(6),

        /**
         * values() follows declaration order, so fromInt(5) returns Privacy_Spy and fromInt(6)
         * returns Remote_Ctrl, never Privacy_spy or Remote_Ctl.
         */
        Privacy_Spy(5),
        Remote_Ctrl(6),
        System_Destroy(7),
        Fraud_Trick(8),           // 欺诈陷阱
        Rogue_Action(9),          // 流氓行为
        Others(10);                // 其他恶意

        public static transient /* synthetic */ IpChange $ipChange;

        /**
         * The map is a HashMap, so an undefined code such as 11 returns null rather than throwing.
         */
        public static VirusType fromInt(int code) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (VirusType) ipChange.ipc$dispatch("fromInt.(I)Lcom/alibaba/wlc/service/app/bean/Const$VirusType;", new Object[]{new Integer(code)}) : codeMap.get(code);
        }

        /**
         * Declared before the static block, so the map already exists when the block fills it
         * after the enum constants are created.
         */
        private static Map<Integer, VirusType> codeMap = new HashMap<>();

        static {
            for (VirusType type : values()) {
                codeMap.put(type.code, type);
            }
        }

        private int code;

        VirusType(int code) {
            this.code = code;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : code;
        }
    }

    /**
     * Codes run from 1 to 9 without gaps, so fromInt returns a constant only for 1 through 9.
     */
    enum PluginAction {

        READ_PHONE_NUMBER(1),
        READ_APP_LIST(2),
        READ_DEVICE_INFO(3),
        READ_EMAIL_ADDRESS(4),
        READ_LOCATION(5),
        CREATE_PUSH_SHORTCUT(6),
        PUSH_APPS(7),
        SILENT_INSTALL(8),

        AFFECT_USAGE(9);

        public static transient /* synthetic */ IpChange $ipChange;

        public static PluginAction fromInt(int code) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (PluginAction) ipChange.ipc$dispatch("fromInt.(I)Lcom/alibaba/wlc/service/app/bean/Const$PluginAction;", new Object[]{new Integer(code)}) : codeMap.get(code);
        }

        private static Map<Integer, PluginAction> codeMap = new HashMap<>();

        static {
            for (PluginAction action : values()) {
                codeMap.put(action.code, action);
            }
        }

        private int code;

        PluginAction(int code) {
            this.code = code;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : code;
        }
    }

    /**
     * Ad types use codes 1 to 6 and payment types use codes 101 to 104; fromInt(7) or fromInt(100)
     * returns null.
     */
    enum PluginType {

        AD_BANNER(1),
        AD_SPOT(2),
        AD_NOTIFY(3),
        AD_OFFER(4),
        AD_POPUP(5),
        AD_SPLASH(6),

        PAY_SMS(101),
        PAY_ALIPAY(102),
        PAY_WEIXIN(103),
        PAY_UNIONPAY(104)
        ;

        public static transient /* synthetic */ IpChange $ipChange;

        public static PluginType fromInt(int code) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (PluginType) ipChange.ipc$dispatch("fromInt.(I)Lcom/alibaba/wlc/service/app/bean/Const$PluginType;", new Object[]{new Integer(code)}) : codeMap.get(code);
        }

        private static Map<Integer, PluginType> codeMap = new HashMap<>();

        static {
            for (PluginType type : values()) {
                codeMap.put(type.code, type);
            }
        }

        private int code;

        PluginType(int code) {
            this.code = code;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : code;
        }
    }

    enum RiskLevel {

        // 高危
        High(1),
        // 低危
        Low(2),
        Weak(3),
        Ctu(4);

        public static transient /* synthetic */ IpChange $ipChange;

        public static RiskLevel fromInt(int code) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (RiskLevel) ipChange.ipc$dispatch("fromInt.(I)Lcom/alibaba/wlc/service/app/bean/Const$RiskLevel;", new Object[]{new Integer(code)}) : codeMap.get(code);
        }

        private static Map<Integer, RiskLevel> codeMap = new HashMap<>();

        static {
            for (RiskLevel level : values()) {
                // Reads each code through getCode instead of the field, so the dispatch hook is
                // checked once for every constant.
                codeMap.put(level.getCode(), level);
            }
        }

        private int code;

        RiskLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : code;
        }
    }

    /**
     * Has no fromInt, so turning a code back into a constant has to be done by scanning values().
     */
    enum ScanMode {

        NORMAL_SCAN(0),
        DEEP_SCAN(1);

        public static transient /* synthetic */ IpChange $ipChange;
        private int code;

        ScanMode(int code) {
            this.code = code;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : code;
        }
    }

    /**
     * Result codes 0 to 2 are scan verdicts, code 10 asks for more app info, and codes from 10001
     * up are errors.
     */
    enum ScanResultCode {

        SAFE(0),
        UNSAFE(1),
        UNKNOWN(2),

        MORE_DATA_APPINFO(10),

        ErrFileNotFound(10001),
        ErrFileOpen(10002),         // 文件打开出错
        ErrType(10003),             // 文件格式错误
        ErrVersion(10004),          // 版本号不对
        ErrLength(10005),           // 数据长度不对
        ErrPassword(10006),         // 密码错误
        ErrNullPointer(10007),      // 参数空指针出错
        ErrNotInitialized(10008),   // 未初始化

        ErrOther(10010);

        private int code;

        ScanResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : code;
        }

        public static transient /* synthetic */ IpChange $ipChange;
    }

    /**
     * Codes are not contiguous: 3 and 5 are not used.
     */
    enum ScanType {

        APK_HASH_SHA1(1),
        APK_HASH_MD5(2),
        APK_URL(4),
        MF_SHA1(6),
        APK_INFO(7);

        public static transient /* synthetic */ IpChange $ipChange;
        private int code;

        ScanType(int code) {
            this.code = code;
        }

        public int getCode() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue() : code;
        }
    }
}
