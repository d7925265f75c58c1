// Stand-in for the WindVane web container (android.taobao.windvane.config): the UC core's high-availability switches, carried as given.
package android.taobao.windvane.config;

public class UCHASettings {
    public String appid;
    public String appSecret;
    public int configUpdateMode;
    public int logUploadMode;
    public boolean debug;
}
