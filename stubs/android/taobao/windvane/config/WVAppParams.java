// Stand-in for the WindVane web container (android.taobao.windvane.config): what the app tells the container about itself.
package android.taobao.windvane.config;

public class WVAppParams {
    public String appKey;
    public String appTag;
    public String appVersion;
    public String ttid;
    public boolean useGlobalUrlConfig;
    public String[] ucsdkappkeySec;
    public UCHASettings ucHASettings;
    /** Lets the web core's pages be debugged (remote inspector). */
    public boolean openUCDebug;
}
