// Stand-in for the WindVane web container (android.taobao.windvane.packageapp): where offline page packages come from; none here.
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
