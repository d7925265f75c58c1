// Stand-in for WindVane's common config (android.taobao.windvane.config): the switches the
// container's plugins read; with no config server they keep their defaults.
package android.taobao.windvane.config;

public class WVCommonConfig {
    public static final WVCommonConfig commonConfig = new WVCommonConfig();

    /** Check the camera permission before taking a photo. */
    public boolean fixCameraPermission = true;
}
