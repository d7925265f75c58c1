/*
 * Holds a pull-view loading factory and a config name behind one lazily created shared instance;
 * the class has getters only and never assigns either field itself.
 */
package com.selvodor;

public class PullRefreshConfig {

    private static PullRefreshConfig instance;

    private com.handmark.pulltorefresh.library.IPullViewLoadingFactory refreshLibrary;
    private String configName;

    public static PullRefreshConfig getInstance() {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PullRefreshConfig.class) {
                if (instance == null) {
                    instance = new PullRefreshConfig();
                }
            }
        }
        return instance;
    }

    public com.handmark.pulltorefresh.library.IPullViewLoadingFactory getRefreshLibrary() {
        return refreshLibrary;
    }

    public String getConfigName() {
        return configName;
    }

}
