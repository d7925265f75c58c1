/*
 * Holds three debug settings in static fields behind a lazily created singleton, with PrefsUtil as
 * the backing store: a secure-no flag, a business environment index and a Upass test flag. load
 * fills the fields from preferences using the caller's defaults, so it must run before the
 * getters; until then they read false, 0 and false. Each setter returns early when the value is
 * unchanged; otherwise it updates the field and writes it straight to preferences.
 */
package com.briretec.debug_tools.b;

/**
 * @desc: Debug工具相关配置
 */
public class DebugToolsConfig {
    /**
     * These fields are static, so every getInstance caller shares one copy. The preference keys
     * used in load must match the ones the setters write.
     */
    private static boolean debugSecureNo;                         // debug阶段关闭登录安全认证
    private static int     bizEnv;                                // debug阶段切换业务侧环境索引
    private static boolean upassTestEnv;                          // Upass切换测试环境

    public static DebugToolsConfig getInstance() {
        return DebugToolsConfig.InstanceHolder.INSTANCE;
    }

    private DebugToolsConfig() {
    }

    /**
     * The Upass flag falls back to false when nothing is stored.
     */
    public void load(boolean defaultSecureNo, int defaultBizEvn) {
        load(defaultSecureNo, defaultBizEvn, false);
    }

    public void load(boolean defaultSecureNo, int defaultBizEvn, boolean defaultUpassTestEnv) {
        debugSecureNo = PrefsUtil.getBoolean("ah_debug_tools_enable_debug_secure_no", defaultSecureNo);
        bizEnv = PrefsUtil.getInt("ah_debug_tools_biz_evn", defaultBizEvn);
        upassTestEnv = PrefsUtil.getBoolean("ah_debug_tools_enable_upass_test_env", defaultUpassTestEnv);
    }

    public void setDebugSecureNo(boolean debugSecureNo){
        if(DebugToolsConfig.debugSecureNo == debugSecureNo){
            return;
        }
        DebugToolsConfig.debugSecureNo = debugSecureNo;
        PrefsUtil.putBoolean("ah_debug_tools_enable_debug_secure_no", DebugToolsConfig.debugSecureNo);
    }

    public boolean isDebugSecureNo() {
        return debugSecureNo;
    }

    public int getBizEnv() {
        return bizEnv;
    }

    public void setBizEnv(int env) {
        if (bizEnv == env) {
            return;
        }
        bizEnv = env;
        PrefsUtil.putInt("ah_debug_tools_biz_evn", bizEnv);
    }

    public boolean isUpassTestEnv() {
        return upassTestEnv;
    }

    public void setUpassTestEnv(boolean upassTestEnv) {
        if(DebugToolsConfig.upassTestEnv == upassTestEnv){
            return;
        }
        DebugToolsConfig.upassTestEnv = upassTestEnv;
        PrefsUtil.putBoolean("ah_debug_tools_enable_upass_test_env", DebugToolsConfig.upassTestEnv);
    }

    private static class InstanceHolder {
        private static final DebugToolsConfig INSTANCE = new DebugToolsConfig();
    }

}
