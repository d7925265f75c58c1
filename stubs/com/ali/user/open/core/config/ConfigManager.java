// Stand-in for the account-center SDK's settings: app key index and the gateway domains per
// environment, which the app hands over at start.
package com.ali.user.open.core.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static int appKeyIndex;
    private static int dailyAppKeyIndex;
    public String dailyDomain;
    public String preDomain;
    public String onlineDomain;
    private boolean registerSidToMtopDefault = true;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static void setAppKeyIndex(int index, int dailyIndex) {
        appKeyIndex = index;
        dailyAppKeyIndex = dailyIndex;
    }

    public void setRegisterSidToMtopDefault(boolean register) {
        registerSidToMtopDefault = register;
    }

    public boolean isRegisterSidToMtopDefault() {
        return registerSidToMtopDefault;
    }
}
